/*
 * Static factories that wrap a RecyclerView, ScrollView or HorizontalScrollView in the matching
 * edge adapter and build an OverScrollBounceEffectDecorator around it. Building the decorator is
 * what installs the effect: its constructor makes itself the view's touch listener, which replaces
 * any earlier one, and turns off the view's own over-scroll.
 */
package com.sollerio.gtmccloud.widget.overscroll;

import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.widget.overscroll.adapters.HorizontalScrollViewOverScrollDecorAdapter;
import com.sollerio.gtmccloud.widget.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;
import com.sollerio.gtmccloud.widget.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

/**
 * Sets up the elastic over-scroll effect on the common scrolling views.
 */
public class OverScrollDecoratorHelper {
    /**
     * The RecyclerView overload treats any value other than ORIENTATION_VERTICAL as horizontal.
     */
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    private OverScrollDecoratorHelper() {
    }

    public static OverScrollBounceEffectDecorator setUpOverScroll(RecyclerView recyclerView, int orientation) {
        boolean vertical = orientation == ORIENTATION_VERTICAL;
        return new OverScrollBounceEffectDecorator(new RecyclerViewOverScrollDecorAdapter(recyclerView, vertical), vertical);
    }

    public static OverScrollBounceEffectDecorator setUpOverScroll(ScrollView scrollView) {
        // A ScrollView always scrolls vertically and a HorizontalScrollView always horizontally,
        // so these overloads pass fixed axis flags.
        return new OverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(scrollView), true);
    }

    public static OverScrollBounceEffectDecorator setUpOverScroll(HorizontalScrollView scrollView) {
        return new OverScrollBounceEffectDecorator(new HorizontalScrollViewOverScrollDecorAdapter(scrollView), false);
    }
}
