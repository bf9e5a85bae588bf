/*
 * Keeps a view's height equal to the bottom edge of its window's visible display frame, so the
 * view shrinks when the soft keyboard covers part of the screen. A global layout listener calls
 * resizeContent on every layout pass. The listener keeps the instance alive, which is why
 * assistActivity can discard the object it creates.
 */
package com.sollerio.gtmccloud.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AndroidBug5497Workaround {

    public static void assistActivity(View activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View contentView;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int lastVisibleBottom;
    private ViewGroup.LayoutParams contentLayoutParams;

    public AndroidBug5497Workaround(View view) {
        if (view != null) {
            contentView = view;
            ViewTreeObserver observer = contentView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A view that has left its window stops listening, so the window keeps no hold on it.
                    if (!contentView.isAttachedToWindow()) {
                        observer.removeOnGlobalLayoutListener(this);
                        return;
                    }
                    resizeContent();
                }
            });
            contentLayoutParams = contentView.getLayoutParams();
        }
    }

    private void resizeContent() {
        int bottom = getVisibleBottom();
        if (bottom != lastVisibleBottom) {
            // The frame's bottom is a y coordinate used directly as the height. For example,
            // bottom falling from 2000 to 1200 when the keyboard opens sets the height to 1200.
            contentLayoutParams.height = bottom;
            contentView.requestLayout();
            lastVisibleBottom = bottom;
        }
    }

    private int getVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

}
