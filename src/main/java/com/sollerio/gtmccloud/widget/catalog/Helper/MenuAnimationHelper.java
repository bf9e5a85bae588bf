/*
 * Runs a floating menu in which a toggle button spreads its menu items out from its own center and
 * gathers them back, rotating the button and spinning each item. On the first click,
 * moveItemsToButton measures screen positions and stores, for each item, the translation that puts
 * it on the button's center. Opening animates those translations to zero, and closing animates
 * them back to the stored offsets. One shared listener sets visibility at the start and end of
 * every animation and keeps ids in hiddenIds invisible. close() jumps to the closed state without
 * animation.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MenuAnimationHelper {
    /**
     * True between the start of an opening animation and the start of a closing one (or a call to
     * close), and checked to keep the animations from repeating.
     */
    private boolean opened = false;
    /**
     * Set on the first click, once the views have been laid out and measured; the animators do
     * nothing before then.
     */
    private boolean initialized = false;
    private LinearLayout parentLayout;
    private View toggleButton;
    private View[] menuItems;
    /**
     * Length in milliseconds of both the open and the close animation set.
     */
    private int duration = 500;
    /**
     * Absolute rotation in degrees that the toggle button animates to when the menu opens;
     * menuCloseRotation is the angle it returns to.
     */
    private int menuOpenRotation = 45;
    private int menuCloseRotation = 0;
    /**
     *按钮旋转动画角度（正数）
     */
    int spinAngle = 720;
    /**
     * 按钮收回动画角度（负数）
     */
    int reverseSpinAngle = -spinAngle;
    /**
     * Per-item translation in pixels that places each item's center on the toggle button's center.
     * It is indexed like menuItems and stays zero until moveItemsToButton fills it.
     */
    int[] offsetX;
    int[] offsetY;
    /**
     * Ids of menu items that stay invisible while the menu is open; duplicates are filtered out by
     * addHideId.
     */
    private ArrayList<Integer> hiddenIds = new ArrayList<>();

    /**
     * Shared by the open and close animations, so the visibility and button enabling it performs
     * happen for both directions.
     */
    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // When an animation starts, each item becomes visible unless its id is in hiddenIds,
            // so items can be seen while they fly out and while they fly back.
            for (View child : MenuAnimationHelper.this.menuItems) {
                boolean has = false;
                for (int id : MenuAnimationHelper.this.hiddenIds) {
                    if (child.getId() == id) {
                        has = true;
                        break;
                    }
                }
                child.setVisibility(has ? View.INVISIBLE : View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // After the animation, collapsed items are hidden and disabled, and the button is
            // re-enabled for the next click.
            MenuAnimationHelper.this.updateVisibility();
            MenuAnimationHelper.this.toggleButton.setEnabled(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };

    /**
     * 是否初始化
     *
     * @return 返回是否初始化
     */
    public boolean isInit() {
        return this.initialized;
    }

    /**
     * 菜单打开过程中旋转角度
     *
     * @param openRoation 菜单打开过程中旋转角度
     */
    public void setMenuBtnOpenRoation(int openRoation) {
        this.menuOpenRotation = openRoation;
    }

    /**
     * All views must carry LinearLayout.LayoutParams, or the casts below throw. Pivots start from
     * the declared layout size: a width of 96 gives a pivot of 48, while WRAP_CONTENT (-2) gives
     * -1. The first click sets them to the measured center.
     */
    public MenuAnimationHelper(LinearLayout parentLayout, View toggleButton, View... menuItems) {
        this.parentLayout = parentLayout;
        this.toggleButton = toggleButton;
        this.menuItems = menuItems;

        // 获取到底部进入按钮的父容器的布局参数
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) this.toggleButton.getLayoutParams();
        this.toggleButton.setPivotX(btnParams.width / 2);
        this.toggleButton.setPivotY(btnParams.height / 2);

        for (View item : this.menuItems) {
            // 更新布局参数
            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) item.getLayoutParams();
            // 设置旋转中心点
            item.setPivotX(itemParams.width / 2);
            item.setPivotY(itemParams.height / 2);
        }

        // Both arrays are sized to the item count and hold zeros until the first click measures
        // them.
        this.offsetX = new int[this.menuItems.length];
        this.offsetY = new int[this.menuItems.length];

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until onAnimationEnd enables it again, so repeated taps cannot
                // start overlapping animations.
                toggleButton.setEnabled(false);
                if (!initialized) {
                    initialized = true;
                    // Measuring waits for the first click, because getLocationOnScreen and
                    // getWidth only return real values for a view that has been laid out.
                    moveItemsToButton();
                }
                if (!opened) {
                    openAnimator(null);
                } else {
                    closeAnimator(null);
                }
            }
        });
    }

    private void moveItemsToButton() {
        int[] rawLocation = new int[2];
        this.toggleButton.getLocationOnScreen(rawLocation);

        int toggleButtonX = rawLocation[0];
        int toggleButtonY = rawLocation[1];
        // 进入按钮的中心位置
        int endX = toggleButtonX + this.toggleButton.getWidth() / 2;
        int endY = toggleButtonY + this.toggleButton.getHeight() / 2;
        this.toggleButton.setPivotX(this.toggleButton.getWidth() / 2f);
        this.toggleButton.setPivotY(this.toggleButton.getHeight() / 2f);

        for (int i = 0; i < this.menuItems.length; i++) {
            View menuItem = this.menuItems[i];
            // 获取到控制按钮的宽度
            int width = menuItem.getWidth();
            int height = menuItem.getHeight();
            menuItem.setPivotX(width / 2f);
            menuItem.setPivotY(height / 2f);

            int[] rawMenuLocation = new int[2];
            menuItem.getLocationOnScreen(rawMenuLocation);

            // 恢复动画初始位置
            int dX = endX - rawMenuLocation[0] - width / 2;
            int dY = endY - rawMenuLocation[1] - height / 2;
            menuItem.setTranslationX(dX);
            menuItem.setTranslationY(dY);
            menuItem.setVisibility(View.VISIBLE);

            this.offsetX[i] = dX;
            this.offsetY[i] = dY;
        }
    }

    private void openAnimator(final Animator.AnimatorListener listener) {
        if (!this.initialized) {
            return;
        }
        if (this.opened) {
            return;
        }
        // The flag is set before the animation starts, so a second call during the animation
        // returns at once.
        this.opened = true;

        AnimatorSet animSetXY = new AnimatorSet();

        // Slot 0 holds the toggle button's animator and slots 1 to n hold the items, so the array
        // is one longer than menuItems.
        ObjectAnimator[] animators = new ObjectAnimator[this.menuItems.length + 1];
        PropertyValuesHolder rz = PropertyValuesHolder.ofFloat(View.ROTATION, menuOpenRotation);
        animators[0] = ObjectAnimator.ofPropertyValuesHolder(this.toggleButton, rz);

        for (int i = 0; i < this.menuItems.length; i++) {
            View menuItem = this.menuItems[i];

            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0);
            // With a single value, the animator runs from the item's current rotation to this
            // absolute angle; closing runs to reverseSpinAngle.
            PropertyValuesHolder r1 = PropertyValuesHolder.ofFloat(View.ROTATION, this.spinAngle);
            ObjectAnimator xy = ObjectAnimator.ofPropertyValuesHolder(menuItem, pvhX, pvhY, r1);

            animators[i + 1] = xy;
        }
        animSetXY.playTogether(animators);
        animSetXY.setDuration(this.duration);
        animSetXY.addListener(this.animationListener);
        if (listener != null) {
            animSetXY.addListener(listener);
        }
        animSetXY.start();
    }

    /**
     * 封闭动画
     *
     * @param listener 接口状态监听
     */
    public void closeAnimator(final Animator.AnimatorListener listener) {
        if (!this.initialized) {
            return;
        }
        if (!this.opened) {
            return;
        }
        // When the last item's stored Y offset is 0, the offsets are measured again, and the items
        // are then set back to zero translation so the closing animation starts from the open
        // layout.
        if (this.offsetY[this.offsetY.length - 1] == 0) {
            this.moveItemsToButton();
            for (View item : this.menuItems) {
                item.setTranslationX(0);
                item.setTranslationY(0);
            }
        }
        this.opened = false;
        AnimatorSet animSetXY = new AnimatorSet();
        ObjectAnimator[] animators = new ObjectAnimator[this.menuItems.length + 1];

        PropertyValuesHolder rz = PropertyValuesHolder.ofFloat(View.ROTATION, menuCloseRotation);
        animators[0] = ObjectAnimator.ofPropertyValuesHolder(this.toggleButton, rz);

        for (int i = 0; i < this.menuItems.length; i++) {
            View menuItem = this.menuItems[i];

            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, this.offsetX[i]);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, this.offsetY[i]);
            PropertyValuesHolder r1 = PropertyValuesHolder.ofFloat(View.ROTATION, this.reverseSpinAngle);
            ObjectAnimator xy = ObjectAnimator.ofPropertyValuesHolder(menuItem, pvhX, pvhY, r1);

            animators[i + 1] = xy;
        }

        animSetXY.playTogether(animators);
        animSetXY.setDuration(this.duration);
        animSetXY.addListener(this.animationListener);
        if (listener != null) {
            animSetXY.addListener(listener);
        }
        animSetXY.start();
    }

    /**
     * 关闭菜单（无动画）
     */
    public void close() {
        this.opened = false;

        // Applies the closed rotation and offsets immediately, without an animator, so the
        // listener does not run and visibility and enabling are set here.
        this.toggleButton.setRotation(this.menuCloseRotation);

        for (int i = 0; i < this.menuItems.length; i++) {
            View menuItem = this.menuItems[i];

            menuItem.setTranslationX(this.offsetX[i]);
            menuItem.setTranslationY(this.offsetY[i]);
        }

        this.updateVisibility();
        this.toggleButton.setEnabled(true);
    }

    /**
     * 更新元素可见性（动画结束）
     */
    private void updateVisibility() {
        for (View imageView : this.menuItems) {
            // Items are enabled only while the menu is open, so collapsed, invisible items take no
            // clicks.
            imageView.setEnabled(this.opened);
            if (this.opened) {
                boolean has = false;
                for (int id : this.hiddenIds) {
                    if (imageView.getId() == id) {
                        has = true;
                        break;
                    }
                }
                imageView.setVisibility(has ? View.INVISIBLE : View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 判断当前是否处于打开状态
     */
    public boolean isOpen() {
        return this.opened;
    }

    /**
     * 添加将被隐藏的ID
     */
    public void addHideId(Integer id) {
        // A repeated id is ignored, and visibility is refreshed at once rather than at the next
        // animation.
        if (this.hiddenIds.indexOf(id) == -1) {
            this.hiddenIds.add(id);
        }
        this.updateVisibility();
    }

    /**
     * 移除被隐藏的ID
     */
    public void removeHideId(Integer id) {
        // Because id is an Integer, List.remove(Object) removes the id by value instead of
        // treating it as an index.
        this.hiddenIds.remove(id);
        this.updateVisibility();
    }
}
