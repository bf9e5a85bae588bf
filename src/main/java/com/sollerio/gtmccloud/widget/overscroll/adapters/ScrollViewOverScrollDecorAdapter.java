package com.sollerio.gtmccloud.widget.overscroll.adapters;

import android.view.View;
import android.widget.ScrollView;

/**
 * An implementation of the {@link IOverScrollDecoratorAdapter} interface that adapts the behavior of a given {@link android.widget.ScrollView}.
 */
@SuppressWarnings("WeakerAccess")
public class ScrollViewOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {

    protected final ScrollView scrollView;

    public ScrollViewOverScrollDecorAdapter(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public View getView() {
        return scrollView;
    }

    @Override
    public boolean isInAbsoluteStart() {
        return !(scrollView.canScrollVertically(-1));
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !(scrollView.canScrollVertically(1));
    }
}
