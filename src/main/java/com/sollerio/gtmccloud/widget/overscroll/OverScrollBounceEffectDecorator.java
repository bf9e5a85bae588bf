package com.sollerio.gtmccloud.widget.overscroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.sollerio.gtmccloud.widget.overscroll.adapters.IOverScrollDecoratorAdapter;

/**
 * Gives a scrolling view an elastic edge: once its content is at the start (or end) and the finger
 * keeps dragging that way, the whole view follows the finger at a third of its distance; on
 * release it springs back. Works by watching the view's touch events; normal scrolling is left to
 * the view itself.
 */
public class OverScrollBounceEffectDecorator implements View.OnTouchListener {
    private static final float DRAG_RATIO = 3f;
    private static final int BOUNCE_BACK_MS = 300;

    private final IOverScrollDecoratorAdapter adapter;
    private final boolean vertical;
    private float lastPosition;
    private boolean hasLast;
    /** Current over-scroll offset: positive past the start, negative past the end, 0 when none. */
    private float offset;

    public OverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter adapter, boolean vertical) {
        this.adapter = adapter;
        this.vertical = vertical;
        View view = adapter.getView();
        view.setOnTouchListener(this);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float position = vertical ? event.getRawY() : event.getRawX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().cancel();
                offset = vertical ? v.getTranslationY() : v.getTranslationX();
                lastPosition = position;
                hasLast = true;
                return false;
            case MotionEvent.ACTION_MOVE: {
                if (!hasLast) {
                    lastPosition = position;
                    hasLast = true;
                    return false;
                }
                float delta = (position - lastPosition) / DRAG_RATIO;
                lastPosition = position;
                boolean atStart = adapter.isInAbsoluteStart();
                boolean atEnd = adapter.isInAbsoluteEnd();
                if (offset > 0 || (offset == 0 && delta > 0 && atStart)) {
                    offset = Math.max(0, offset + delta);
                } else if (offset < 0 || (offset == 0 && delta < 0 && atEnd)) {
                    offset = Math.min(0, offset + delta);
                } else {
                    return false;
                }
                apply(v, offset);
                // While displaced, the view must not scroll its content as well.
                return offset != 0;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hasLast = false;
                if (offset != 0) {
                    offset = 0;
                    if (vertical) {
                        v.animate().translationY(0);
                    } else {
                        v.animate().translationX(0);
                    }
                    v.animate().setDuration(BOUNCE_BACK_MS).setInterpolator(new DecelerateInterpolator()).start();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void apply(View v, float value) {
        if (vertical) {
            v.setTranslationY(value);
        } else {
            v.setTranslationX(value);
        }
    }
}
