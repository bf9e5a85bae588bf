/*
 * Shows one frame of an image sequence at a time, cycling through the frames like a turntable. A
 * Handler task advances currentIndex every second and loads that frame into this view with Glide.
 * A horizontal drag pauses the task and steps frames by the distance moved divided by dragStep. A
 * touch that moves less than 10px opens a preview of the current frame, and window focus and
 * detach stop or restart the task. No frame appears until setImagePaths is called.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 环绕图
 */
public class Surround360View extends AppCompatImageView implements View.OnTouchListener {
    /**
     * Null until setImagePaths; the rotate task skips loading while it is null.
     */
    private Object[] imagePaths;
    //第几张
    private int currentIndex = 0, viewWidth, viewHeight;
    /**
     * Press position, used on release to tell a tap from a drag.
     */
    float downX, downY;
    /**
     * Reset after every frame step, so each step is measured from the last one.
     */
    private float lastTouchX = 0;
    /**
     * Pixels of horizontal drag per frame, derived in setImagePaths.
     */
    private float dragStep;

    private Handler handler = new Handler();

    public Surround360View(Context context) {
        super(context, null);
        setOnTouchListener(this);
        // Only this constructor starts rotating at once; the task shows no frame until
        // setImagePaths is called.
        handler.post(autoRotateTask);
    }

    /**
     * This constructor posts nothing, so rotation starts only when the window gains focus.
     */
    public Surround360View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastTouchX = event.getX();
                handler.removeCallbacks(autoRotateTask);
                break;
            case MotionEvent.ACTION_MOVE:
                float xHasMove = event.getX() - lastTouchX;
                // Smaller moves build up, because lastTouchX is not updated until a step happens.
                if (Math.abs(xHasMove) > dragStep) {
                    // The compound subtraction truncates to int. Example: dragStep 20 and a move
                    // of 45 give 2.25, so index 5 becomes 2; dragging right lowers the index and
                    // dragging left raises it.
                    float i = xHasMove / dragStep;
                    currentIndex -= i;
                    // Example: with 8 frames an index of -3 becomes 5, and the modulo on the next
                    // line caps the upper end.
                    while (currentIndex < 0)
                        currentIndex = currentIndex + imagePaths.length;
                    currentIndex = currentIndex % imagePaths.length;
                    loadCurrentImage();
                    // Distance beyond the whole steps taken is dropped here.
                    lastTouchX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                int moveX = (int) (event.getX() - downX);
                int moveY = (int) (event.getY() - downY);
                // 几乎未移动时视为点击，打开预览
                if (Math.abs(moveX) < 10 && Math.abs(moveY) < 10) {
                    List<UserViewInfo> datas = new ArrayList<>();
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect, new Point(0, -UtilTool.dp2px(getContext(), 52)));
                    rect.offset(0, -UtilTool.dp2px(getContext(), 52));
                    datas.add(new UserViewInfo(rect, imagePaths[currentIndex].toString(), "", false, false, ""));
                    GPreviewBuilder.from((Activity) getContext())
                            .setData(datas)
                            .setCurrentIndex(0)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                    // A tap returns before rotation is reposted, so rotation stays paused until
                    // the next focus change.
                    return true;
                }

                // After a drag, rotation resumes at once from the dragged frame.
                handler.post(autoRotateTask);
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.post(autoRotateTask);
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this
        // listener.
        return true;
    }

    @SuppressLint("CheckResult")
    private void loadCurrentImage() {
        Glide.with(this).load(imagePaths[currentIndex]).into(this);
    }


    private Runnable autoRotateTask = new Runnable() {
        @Override
        public void run() {
            // Even without paths the task reposts, so it polls every second until paths arrive.
            if (imagePaths != null) {
                currentIndex++;
                currentIndex = currentIndex % imagePaths.length;
                loadCurrentImage();
            }
            handler.postDelayed(autoRotateTask, 1000);
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Removing first stops repeated focus gains from stacking several rotation chains.
        handler.removeCallbacks(autoRotateTask);
        if (hasWindowFocus)
            handler.postDelayed(autoRotateTask, 300);
        else
            handler.removeCallbacks(autoRotateTask);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(autoRotateTask);
    }

    public void setImagePaths(Object[] imagePaths) {
        this.imagePaths = imagePaths;
        // Integer division: 8 frames give 1024 / 40 = 25px per frame; an empty array throws
        // ArithmeticException here.
        dragStep = 1024 / (imagePaths.length * 5);
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }
}
