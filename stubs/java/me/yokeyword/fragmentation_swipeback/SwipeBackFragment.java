// Stand-in for Fragmentation-SwipeBack (me.yokeyword:fragmentationx-swipeback), not served by any registry: only the members this project calls.
package me.yokeyword.fragmentation_swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A SupportFragment whose view can be swiped away to the right from the left edge; a swipe past a
 * third of the width pops the fragment, a shorter one springs back.
 */
public class SwipeBackFragment extends SupportFragment {

    /** Wraps the fragment's view in the swipe layout; return its result from onCreateView. */
    public View attachToSwipeBack(View view) {
        SwipeBackLayout layout = new SwipeBackLayout(view.getContext());
        layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (view.getBackground() == null) {
            view.setBackgroundColor(0xFFFFFFFF);
        }
        return layout;
    }

    private class SwipeBackLayout extends FrameLayout {
        private final int edge;
        private final int touchSlop;
        private float downX;
        private boolean fromEdge;
        private boolean dragging;

        SwipeBackLayout(Context context) {
            super(context);
            edge = (int) (20 * context.getResources().getDisplayMetrics().density);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private View content() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    fromEdge = downX <= edge;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (fromEdge && ev.getX() - downX > touchSlop) {
                        dragging = true;
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            View content = content();
            if (content == null) return false;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return fromEdge;
                case MotionEvent.ACTION_MOVE:
                    if (dragging || (fromEdge && ev.getX() - downX > touchSlop)) {
                        dragging = true;
                        content.setTranslationX(Math.max(0, ev.getX() - downX));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging && content.getTranslationX() > getWidth() / 3f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        content.animate().translationX(getWidth()).setDuration(150).withEndAction(() -> {
                            if (isAdded()) pop();
                        });
                    } else {
                        content.animate().translationX(0).setDuration(150);
                    }
                    dragging = false;
                    fromEdge = false;
                    return true;
                default:
                    return true;
            }
        }
    }
}
