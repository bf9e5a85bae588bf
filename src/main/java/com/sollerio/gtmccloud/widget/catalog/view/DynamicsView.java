/*
 * Rebuilds its children for one catalog page and places them in the bean's coordinate space.
 * addNewView clears the layout, derives a scale from its own width over the bean width, reads the
 * objects stored under page + 1 in CatlogReaderHelper.pageHashMap, and adds an ImageView,
 * HorizontalAutoScrollView or Surround360View for each object type it knows. Each child is
 * positioned by layoutItem, which rewrites the layout's ConstraintSet with the scaled size and
 * offsets. setScale works separately, only writing this view's pivot and scale into a
 * ConstraintSet the caller supplies and applies.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.sollerio.gtmccloud.widget.catalog.DataObject.InfoBean;
import com.sollerio.gtmccloud.widget.catalog.Helper.CatlogReaderHelper;

import java.util.List;

/**
 * 动态view
 */
public class DynamicsView extends ConstraintLayout {
    private int viewWidth, viewHeight;
    private OnEventListener eventListener;

    /**
     * Callbacks for a popup with a URL and for a jump to a page number; the listener is stored by
     * setOnEventListener.
     */
    public interface OnEventListener {
        void onPopEvent(View view, String url);

        void onJumpPage(View view, int page);
    }

    public DynamicsView(Context context) {
        super(context);
        init();
    }

    public void setSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    private void init() {


    }

    public DynamicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DynamicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only changes the given set, so the caller must apply it; the pivot at the top-left corner
     * makes scaling grow right and down from that corner.
     */
    public void setScale(ConstraintSet set, float scale) {
        set.setTransformPivotX(getId(), 0f);
        set.setTransformPivotY(getId(), 0f);
        set.setScaleX(getId(), scale);
        set.setScaleY(getId(), scale);
    }

    /**
     * x是x坐标 y是y坐标 w是宽 h是高
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addNewView(int page, InfoBean bean) {
        // Children are removed before the width check, so a call before layout leaves the view
        // empty.
        removeAllViews();
        // A width of 0 means the view has not been laid out yet, and any scale derived from it
        // would be 0.
        if (getWidth() == 0) return;
        // Example: a width of 1080, a bean width of 540 and scaleX 1 give 2; with scaleX 2 the
        // result is 1, so children are laid out at 540 and the view's own scale brings them to
        // 1080 on screen.
        float scale = (float) getWidth() / (float) bean.getWidth() / getScaleX();
        // The page argument is zero-based while map keys and item pages are one-based, so page 0
        // reads key 1; with no entry nothing is added.
        List<InfoBean.ObjectBean> list = CatlogReaderHelper.pageHashMap.get(page + 1);
        if (list == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            InfoBean.ObjectBean item = list.get(i);
            // Items in the list whose own page differs from page + 1 are skipped.
            if (page + 1 == item.getPage()) {
                // These three types get the same single-image handling; types not matched by any
                // branch are ignored.
                if (item.getType().equals("page") || item.getType().equals("pop") || item.getType().equals("photo")) {
                    //添加imageView
                    ImageView child = new ImageView(getContext());
                    // The id is set before layoutItem, which addresses the child only by id.
                    child.setId(generateViewId());
                    addView(child);
                    // If starting the load throws, the child stays blank but is still sized and
                    // positioned.
                    try {
                        Glide.with(getContext())
                                .load(item.getFile_url().getUrl())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(child);
                    } catch (Exception e) {

                    }
                    // Runs after addView because layoutItem clones the constraints of the children
                    // already present.
                    layoutItem(child.getId(), item, scale);
                } else if (item.getType().equals("collection")) {
                    //组合
                    List<InfoBean.ObjectBean.FileUrlBean> file_array = item.getFile_array();
                    if (file_array == null || file_array.size() == 0) {
                        // This skips only this item; items after it in the list are still added.
                        continue;
                    }
                    Object[] paths = new Object[file_array.size()];
                    for (int x = 0; x < file_array.size(); x++) {
                        paths[x] = file_array.get(x).getUrl();
                    }
                    HorizontalAutoScrollView child = new HorizontalAutoScrollView(getContext());
                    // Size and the other settings must come before addView, because that view
                    // builds its image strip on its first attach.
                    child.setSize((int) (item.getW() * scale), (int) (item.getH() * scale));
                    child.setImagePaths(paths);
                    // The count is how many images share the visible width at once.
                    child.setDivision_num(item.getCount());
                    child.setId(generateViewId());
                    addView(child);
                    layoutItem(child.getId(), item, scale);

                } else if (item.getType().equals("cycle")) {
                    List<InfoBean.ObjectBean.FileUrlBean> file_array = item.getFile_array();
                    if (file_array == null || file_array.size() == 0) {
                        continue;
                    }
                    Object[] paths = new Object[file_array.size()];
                    for (int x = 0; x < file_array.size(); x++) {
                        paths[x] = file_array.get(x).getUrl();
                    }

                    // The one-argument constructor starts this view's rotation task immediately.
                    Surround360View child = new Surround360View(getContext());
                    child.setSize((int) (item.getW() * scale), (int) (item.getH() * scale));
                    child.setImagePaths(paths);
                    child.setId(generateViewId());
                    child.setVisibility(VISIBLE);
                    addView(child);
                    layoutItem(child.getId(), item, scale);
                }
            }
        }
    }

    /**
     * Cloning the current layout keeps the constraints of earlier children; scaled values are
     * truncated to int. Example: x 100, y 50, w 200, h 100 at scale 2 gives a 400 by 200 child
     * with a start margin of 200 and a top margin of 100.
     */
    private void layoutItem(int id, InfoBean.ObjectBean item, float scale) {
        ConstraintSet set = new ConstraintSet();
        set.clone(DynamicsView.this);
        set.constrainWidth(id, (int) (item.getW() * scale));
        set.constrainHeight(id, (int) (item.getH() * scale));
        set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, (int) (item.getX() * scale));
        set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, (int) (item.getY() * scale));
        set.applyTo(DynamicsView.this);
    }

    /**
     * Unlike addNewView, this removes children without any width check.
     */
    public void clear() {
        removeAllViews();
    }

    /**
     * 点击事件封装
     */
    public void setOnEventListener(OnEventListener listener) {
        this.eventListener = listener;
    }
}
