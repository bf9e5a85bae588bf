// Stand-in for SlidingRootNav (com.yarolegovich:sliding-root-nav), not served by any registry: only the members this project calls.
package com.yarolegovich.slidingrootnav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.List;

/**
 * The menu (full size, behind) and the root view over it. Opening moves the root view sideways by
 * the drag distance, scales it down and lifts it; a horizontal drag on the root view moves it with
 * the finger (from the screen edge on the menu's side when closed, anywhere when open) and settles
 * open or closed on release. While open and not clickable, a tap on the root view closes the menu.
 */
public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {
    private final SlideGravity gravity;
    private final int dragDistance;
    private final float endScale;
    private final float endElevation;
    private final float endTranslationY;
    private final boolean contentClickableWhenOpened;
    private final List<DragStateListener> listeners;
    private final int touchSlop;
    private final int edgeSize;

    private View menuView;
    private View rootView;
    private float progress;
    private ValueAnimator animator;
    private boolean moving;

    private float downX;
    private float downProgress;
    private boolean dragging;
    private boolean trackingGesture;

    SlidingRootNavLayout(Context context, SlideGravity gravity, int dragDistance, float endScale,
                         float endElevation, float endTranslationY, boolean contentClickableWhenOpened,
                         List<DragStateListener> listeners) {
        super(context);
        this.gravity = gravity;
        this.dragDistance = dragDistance;
        this.endScale = endScale;
        this.endElevation = endElevation;
        this.endTranslationY = endTranslationY;
        this.contentClickableWhenOpened = contentClickableWhenOpened;
        this.listeners = listeners;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.edgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    void setViews(View menu, View root) {
        this.menuView = menu;
        this.rootView = root;
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isMenuOpened() {
        return progress >= 1f;
    }

    @Override
    public boolean isMenuClosed() {
        return progress <= 0f;
    }

    @Override
    public void openMenu() {
        openMenu(true);
    }

    @Override
    public void closeMenu() {
        closeMenu(true);
    }

    @Override
    public void openMenu(boolean animated) {
        settleTo(1f, animated);
    }

    @Override
    public void closeMenu(boolean animated) {
        settleTo(0f, animated);
    }

    private void settleTo(float target, boolean animated) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        if (!animated) {
            applyProgress(target);
            if (moving) endMove();
            return;
        }
        if (progress == target) {
            return;
        }
        startMove();
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration((long) (250 * Math.abs(target - progress)) + 50);
        animator.addUpdateListener(a -> applyProgress((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                applyProgress(target);
                endMove();
            }
        });
        animator.start();
    }

    private void startMove() {
        if (moving) return;
        moving = true;
        for (DragStateListener listener : listeners) listener.onDragStart();
    }

    private void endMove() {
        moving = false;
        for (DragStateListener listener : listeners) listener.onDragEnd(isMenuOpened());
    }

    private void applyProgress(float value) {
        progress = Math.max(0f, Math.min(1f, value));
        if (rootView == null) return;
        float direction = gravity == SlideGravity.LEFT ? 1f : -1f;
        rootView.setPivotX(gravity == SlideGravity.LEFT ? 0f : rootView.getWidth());
        rootView.setPivotY(rootView.getHeight() / 2f);
        rootView.setTranslationX(direction * dragDistance * progress);
        rootView.setTranslationY(endTranslationY * progress);
        float scale = 1f - (1f - endScale) * progress;
        rootView.setScaleX(scale);
        rootView.setScaleY(scale);
        rootView.setElevation(endElevation * progress);
        menuView.setAlpha(progress);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) applyProgress(progress);
    }

    /** Whether the point lies on the root view as it is moved and scaled now. */
    private boolean onRootView(float x, float y) {
        float left = rootView.getX() + (rootView.getWidth() - rootView.getWidth() * rootView.getScaleX()) * (rootView.getPivotX() / Math.max(1, rootView.getWidth()));
        float right = left + rootView.getWidth() * rootView.getScaleX();
        float top = rootView.getY() + (rootView.getHeight() - rootView.getHeight() * rootView.getScaleY()) / 2f;
        float bottom = top + rootView.getHeight() * rootView.getScaleY();
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downProgress = progress;
                dragging = false;
                boolean fromEdge = gravity == SlideGravity.LEFT ? downX <= edgeSize : downX >= getWidth() - edgeSize;
                trackingGesture = isMenuClosed() ? fromEdge : onRootView(ev.getX(), ev.getY());
                // An open menu over an unclickable root: the root view's touches are ours.
                return !isMenuClosed() && !contentClickableWhenOpened && onRootView(ev.getX(), ev.getY());
            case MotionEvent.ACTION_MOVE:
                if (trackingGesture && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    startMove();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return trackingGesture;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && trackingGesture && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    startMove();
                }
                if (dragging) {
                    float dx = ev.getX() - downX;
                    float delta = (gravity == SlideGravity.LEFT ? dx : -dx) / dragDistance;
                    applyProgress(downProgress + delta);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settleOrEnd(progress > 0.5f ? 1f : 0f);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !isMenuClosed()
                        && onRootView(ev.getX(), ev.getY())) {
                    closeMenu();
                }
                trackingGesture = false;
                return true;
            default:
                return true;
        }
    }

    private void settleOrEnd(float target) {
        if (progress == target) {
            applyProgress(target);
            endMove();
        } else {
            settleTo(target, true);
        }
    }
}
