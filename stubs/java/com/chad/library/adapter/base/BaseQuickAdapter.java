// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper), not served by any registry: only the members this project calls.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, bound by convert(). It can append a load-more
 * footer that asks its listener for the next page when it comes into view, and can fade rows in
 * the first time they appear.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int LOADING_VIEW = 0x00000222;

    private static final int LOAD_MORE_DEFAULT = 1;
    private static final int LOAD_MORE_LOADING = 2;
    private static final int LOAD_MORE_END = 3;

    protected List<T> mData;
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mNextLoadEnable = false;
    private int mLoadMoreStatus = LOAD_MORE_DEFAULT;
    private RecyclerView mRecyclerView;

    private boolean mOpenAnimationEnable = false;
    private int mLastPosition = -1;
    private static final int ANIMATION_DURATION = 300;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Replaces the list (the given instance is kept) and re-enables loading more.
     */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
        }
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void remove(int position) {
        // An out-of-range position is silently ignored here, while the library calls
        // mData.remove(position) without a check, so a List such as ArrayList throws
        // IndexOutOfBoundsException.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    public void setData(int index, @NonNull T data) {
        mData.set(index, data);
        notifyItemChanged(index);
    }

    // ---------------------------------------------------------------- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        this.mNextLoadEnable = true;
        this.mLoadMoreStatus = LOAD_MORE_DEFAULT;
        notifyDataSetChanged();
    }

    /**
     * The current page is in: the footer goes back to waiting and asks again when it is next
     * bound.
     */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * There are no more pages: the footer is removed and no further requests are made.
     */
    public void loadMoreEnd() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        int position = getLoadMoreViewPosition();
        mNextLoadEnable = false;
        mLoadMoreStatus = LOAD_MORE_END;
        // The footer is always removed here, whereas the library's loadMoreEnd() keeps the footer
        // and switches it to its end state, removing it only when loadMoreEnd(true) is called.
        notifyItemRemoved(position);
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mNextLoadEnable || mData.size() == 0) {
            return 0;
        }
        return 1;
    }

    private int getLoadMoreViewPosition() {
        return mData.size();
    }

    // ---------------------------------------------------------------- animation

    public void openLoadAnimation() {
        this.mOpenAnimationEnable = true;
    }

    /**
     * Rows at positions up to count appear without the fade-in.
     */
    public void setNotDoAnimationCount(int count) {
        mLastPosition = count;
    }

    // ---------------------------------------------------------------- adapter

    @Override
    public int getItemCount() {
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == LOADING_VIEW) {
            // The footer here is a fixed 40dp frame holding a spinner; the library inflates its
            // load-more view, which also has failed and end states.
            return createBaseViewHolder(createLoadMoreView(parent));
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // This always builds a plain BaseViewHolder and casts it, whereas the library uses
        // reflection to instantiate the adapter's own BaseViewHolder subclass K when it can find
        // one.
        return (K) new BaseViewHolder(view);
    }

    private View createLoadMoreView(ViewGroup parent) {
        FrameLayout footer = new FrameLayout(parent.getContext());
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        int size = (int) (24 * parent.getResources().getDisplayMetrics().density);
        footer.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return footer;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            autoLoadMore();
            return;
        }
        convert(holder, getItem(position));
    }

    private void autoLoadMore() {
        if (getLoadMoreViewCount() == 0 || mLoadMoreStatus != LOAD_MORE_DEFAULT) {
            return;
        }
        mLoadMoreStatus = LOAD_MORE_LOADING;
        // The request runs after the current layout pass, so the listener may change the data.
        if (mRecyclerView != null) {
            mRecyclerView.post(this::requestLoadMore);
        } else {
            requestLoadMore();
        }
    }

    private void requestLoadMore() {
        if (mRequestLoadMoreListener != null) {
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        // Footer rows get no full-span setting here, whereas the library makes them span every
        // column under a StaggeredGridLayoutManager.
        if (holder.getItemViewType() != LOADING_VIEW) {
            addAnimation(holder);
        }
    }

    private void addAnimation(RecyclerView.ViewHolder holder) {
        if (!mOpenAnimationEnable) {
            return;
        }
        if (holder.getLayoutPosition() > mLastPosition) {
            Animator animator = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
            animator.setDuration(ANIMATION_DURATION);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            mLastPosition = holder.getLayoutPosition();
        }
    }
}
