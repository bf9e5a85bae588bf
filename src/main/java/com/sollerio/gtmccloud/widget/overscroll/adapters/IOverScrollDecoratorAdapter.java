package com.sollerio.gtmccloud.widget.overscroll.adapters;

import android.view.View;

/**
 * Tells an over-scroll decorator which view it moves and whether that view's content is scrolled
 * all the way to its start or end, where a further drag turns into over-scroll.
 */
public interface IOverScrollDecoratorAdapter {
    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
