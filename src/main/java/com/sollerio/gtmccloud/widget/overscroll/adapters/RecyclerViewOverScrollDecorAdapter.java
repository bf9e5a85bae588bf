/*
 * Answers the over-scroll decorator's edge questions for a RecyclerView by asking whether it can
 * still scroll backward (-1) or forward (1) along the chosen axis. It negates the answer, because
 * at an edge the view cannot scroll further.
 */
package com.sollerio.gtmccloud.widget.overscroll.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An implementation of the {@link IOverScrollDecoratorAdapter} interface for a
 * {@link RecyclerView} scrolling vertically or horizontally.
 */
public class RecyclerViewOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {

    protected final RecyclerView recyclerView;
    /**
     * Fixed at construction; it picks the axis that both edge checks query.
     */
    protected final boolean vertical;

    public RecyclerViewOverScrollDecorAdapter(RecyclerView recyclerView, boolean vertical) {
        this.recyclerView = recyclerView;
        this.vertical = vertical;
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    @Override
    public boolean isInAbsoluteStart() {
        // When the content is shorter than the view, it cannot scroll either way, so start and end
        // are both reported true.
        return vertical ? !recyclerView.canScrollVertically(-1) : !recyclerView.canScrollHorizontally(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return vertical ? !recyclerView.canScrollVertically(1) : !recyclerView.canScrollHorizontally(1);
    }
}
