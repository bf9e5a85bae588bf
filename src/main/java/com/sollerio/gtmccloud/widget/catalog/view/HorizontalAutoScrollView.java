/*
 * Shows a horizontal strip of images that advances one slot at a time on its own. Each image is
 * itemWidth / divisionNum wide, so divisionNum images fill the width set by setSize. On first
 * attach it builds a LinearLayout holding one ImageView per path, and tapping any image opens a
 * preview of it. A Handler-posted task animates scrollX to the next slot every two seconds and
 * wraps to the start; touch, window focus and detach stop or reschedule it. A scroll listener
 * keeps currentIndex in step with manual scrolling, so auto-advance resumes from the slot the user
 * left.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.sollerio.gtmccloud.widget.overscroll.OverScrollDecoratorHelper;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 可传多张图片
 * 自动分割样式
 * 横向滚动 不循环
 * 支持放大
 */
public class HorizontalAutoScrollView extends HorizontalScrollView {
    /**
     * Total strip size from setSize; it must be set before attach, because setupLayout reads it.
     */
    private int itemWidth, itemHeight;
    private LinearLayout container;
    /**
     * Replaced by setImagePaths; its length bounds the auto-scroll index.
     */
    private Object[] imagePaths = new Object[1];
    /**
     * Number of images visible at once; the default of 3 applies until a positive count is set.
     */
    private int divisionNum = 3;

    public HorizontalAutoScrollView(Context context) {
        super(context, null);
    }

    public HorizontalAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout is built on the first attach, so setSize, setImagePaths and setDivision_num
        // must be called before the view is added.
        if (container == null) {
            setupLayout();
        }
        // The scroll bar stays hidden while idle; onTouchEvent shows it only during a touch.
        setHorizontalScrollBarEnabled(false);
        setFocusable(false);
        // Added on each attach and removed in onDetachedFromWindow, so a re-attached view keeps a
        // single listener.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        // The first advance happens half a second after attach.
        handler.postDelayed(autoScrollTask, 500);
    }

    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = () -> {
        updateCurrentIndex();
    };

    private void updateCurrentIndex() {
        // Maps the scroll offset to a slot. Example: itemWidth 900 and divisionNum 3 give slots of
        // 300, so scrollX 650 gives index 2.
        currentIndex = getScrollX() / (itemWidth / divisionNum);
    }

    private void setupLayout() {
        OverScrollDecoratorHelper.setUpOverScroll(this);

        container = new LinearLayout(getContext());

        container.setId(generateViewId());

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);

        container.setLayoutParams(linearLayoutParams);

        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);

        populateImages();
    }

    private void populateImages() {
        for (Object imagePath : imagePaths) {
            ImageView imageView = new ImageView(getContext());
            imageView.setId(generateViewId());
            // Integer division, so a width of 1000 split three ways gives slots of 333.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth / divisionNum, itemHeight));
            container.addView(imageView);
            loadImage(imageView, imagePath);
            // The lambda captures this image's own path, so a tap previews only that image.
            imageView.setOnClickListener(v -> {
                showPreview(imagePath, v);
            });
        }
    }

    private void showPreview(Object imagePath, View v) {
        List<UserViewInfo> datas = new ArrayList<>();
        Rect rect = new Rect();
        // The Point is only an output of getGlobalVisibleRect; the upward shift comes from the
        // offset on the next line, which moves the rect 52dp up.
        v.getGlobalVisibleRect(rect, new Point(0, -UtilTool.dp2px(getContext(), 52)));
        rect.offset(0, -UtilTool.dp2px(getContext(), 52));
        // The preview gets a single-item list holding the view's shifted bounds and the path as a
        // string.
        datas.add(new UserViewInfo(rect, imagePath.toString(), "", false, false, ""));
        // The cast requires this view to have been created with an Activity context.
        GPreviewBuilder.from((Activity) getContext())
                .setData(datas)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    private void loadImage(ImageView imageView, Object imagePath) {
        Glide.with(this)
                .load(imagePath)
                .into(imageView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Removing first keeps a single chain of ticks; posting twice would give two advances per
        // interval.
        if (hasWindowFocus) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, 300);
        } else
            handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
        // Pending ticks are removed, so no scroll runs after detach.
        handler.removeCallbacks(autoScrollTask);
    }

    public void setSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    private Handler handler = new Handler();
    //当前显示的图片索引
    int currentIndex = 0;
    //自动滚动的间隔时间（毫秒）
    int autoScrollInterval = 2000;

    /**
     * Advances one slot, animates scrollX there over 500ms, then reposts itself every 2000ms. With
     * 5 images and divisionNum 3 the index runs 1, 2, then wraps to 0, so the last screen shows
     * images 2 to 4. With no more images than slots, the index is always reset to 0.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int singleImageWidth = itemWidth / divisionNum;
            if (currentIndex >= imagePaths.length - divisionNum) {
                currentIndex = 0;
            } else {
                currentIndex++;
            }
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(HorizontalAutoScrollView.this, "scrollX", singleImageWidth * currentIndex);
            objectAnimator.setDuration(500);
            objectAnimator.start();
            handler.postDelayed(autoScrollTask, autoScrollInterval);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 停止滚动
                setHorizontalScrollBarEnabled(true);

                // A press stops auto-advance for as long as the finger is down.
                handler.removeCallbacks(autoScrollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 开始滚动
                setHorizontalScrollBarEnabled(false);
                handler.removeCallbacks(autoScrollTask);
                // After release, advancing resumes after half the interval, 1000ms.
                handler.postDelayed(autoScrollTask, autoScrollInterval / 2);
                break;
            default:
                break;
        }
        Log.e("getPointerCount", "" + ev.getPointerCount());
        // Passing the event on keeps the normal drag and fling scrolling.
        return super.onTouchEvent(ev);
    }

    public void setImagePaths(Object[] imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setDivision_num(int divisionNum) {
        // A missing count (0) keeps the default of three slots.
        if (divisionNum > 0) this.divisionNum = divisionNum;
    }
}
