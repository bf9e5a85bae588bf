/*
 * Lets a view be dragged with one finger while still passing ordinary clicks and long clicks to
 * the callbacks given at construction. The constructor puts its own touch, click and long-click
 * listeners on the view. The touch listener moves the view with layout as the finger travels and
 * records in a shared drag state whether the view moved. That state then decides whether the
 * wrapped click callbacks run. An optional DrayListener hears every touch-down and the end of any
 * gesture that actually moved the view, which is where a caller can record the new position.
 */
package com.sollerio.gtmccloud.widget.catalog.notes_view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class DragViewUtil {
    private DrayListener drayListener;
    private View.OnClickListener userClickListener;
    private View.OnLongClickListener userLongClickListener;

    /**
     * Callbacks for one gesture: onTouchDown fires on every ACTION_DOWN, and onDrayFinish fires
     * only on an ACTION_UP that ended a drag.
     */
    public interface DrayListener {
        void onTouchDown(View view);

        void onDrayFinish(View draggedView);
    }


    /**
     * Either user listener may be null, and its wrapper then does nothing. Any touch, click or
     * long-click listener already on the view is replaced.
     */
    public DragViewUtil(View view, View.OnClickListener userClickListener, View.OnLongClickListener userLongClickListener) {
        this.userClickListener = userClickListener;
        this.userLongClickListener = userLongClickListener;
        view.setOnTouchListener(touchListener);
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);
    }

    public void setDrayListener(DrayListener drayListener) {
        this.drayListener = drayListener;
    }

    // 0: touched, 1: dragging, 2: clicked, 3: long clicked
    private int dragState = 0;
    /**
     * Finger position at ACTION_DOWN in the view's own coordinates; each move is measured from it.
     */
    private float downX;
    private float downY;

    private View.OnTouchListener touchListener
            = new View.OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (drayListener != null) {
                        drayListener.onTouchDown(view);
                    }
                    dragState = 0;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragState == 0 || dragState == 1) {
                        // getX is relative to the view, and each layout call shifts the view, so
                        // the difference from the fixed down point is the step since the last
                        // move, not the total. Example: down at x 10, the finger moves 5 right, so
                        // dx is 5 and the view shifts 5; a further 3 then reads as x 13, so dx is
                        // 3.
                        float dx = event.getX() - downX;
                        float dy = event.getY() - downY;

                        // Moves of one pixel or less leave the state at 0, so a slightly shaky tap
                        // still counts as a click.
                        if (Math.abs(dx) > 1 || Math.abs(dy) > 1) {
                            dragState = 1;
                            int left = (int) (view.getLeft() + dx);
                            int top = (int) (view.getTop() + dy);
                            int right = (int) (view.getRight() + dx);
                            int bottom = (int) (view.getBottom() + dy);
                            // layout places the view directly, but the parent's constraints can
                            // place it again on a later layout pass, so the final position has to
                            // be stored elsewhere, for example in onDrayFinish.
                            view.layout(left, top, right, bottom);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragState == 1 && drayListener != null) {
                        drayListener.onDrayFinish(view);
                    }

                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own handling still runs
            // and can raise the click and long-click callbacks below.
            return false;
        }
    };

    /**
     * The click arrives after ACTION_UP and is forwarded only when the gesture did not drag, so
     * ending a drag never counts as a tap.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dragState != 1 && userClickListener != null) {
                dragState = 2;
                userClickListener.onClick(view);
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // Uses the same drag check as clicks. Returning false when no callback runs leaves the
            // long press unhandled.
            if (dragState != 1 && userLongClickListener != null) {
                dragState = 3;
                return userLongClickListener.onLongClick(view);
            }
            return false;
        }
    };

}
