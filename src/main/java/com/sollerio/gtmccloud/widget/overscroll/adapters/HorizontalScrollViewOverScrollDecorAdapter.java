/*
 * Lets the over-scroll decoration drive a HorizontalScrollView: it returns the wrapped view and
 * reports when that view cannot scroll any further left or right.
 */
package com.sollerio.gtmccloud.widget.overscroll.adapters;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * An implementation of the {@link IOverScrollDecoratorAdapter} interface that adapts the behavior of a given {@link android.widget.HorizontalScrollView}.
 */
@SuppressWarnings("WeakerAccess")
public class HorizontalScrollViewOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {

    protected final HorizontalScrollView scrollView;

    public HorizontalScrollViewOverScrollDecorAdapter(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public View getView() {
        return scrollView;
    }

    @Override
    public boolean isInAbsoluteStart() {
        // Direction -1 asks about scrolling toward the start, so no room left that way means the
        // view sits at its absolute start.
        return !(scrollView.canScrollHorizontally(-1));
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !(scrollView.canScrollHorizontally(1));
    }
}
