/*
 * Hosts the shared thread screen on phones. newInstance stores the thread id in the arguments,
 * onCreate reads it back, and onCreateView builds a CommentPanel over the inflated layout, with
 * pop as its close action, before wrapping the view for swipe-back. onDestroyView releases the
 * panel so late loads and playing videos stop with the view.
 */
package com.sollerio.gtmccloud.message.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.base.BaseSwipeBackFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * A thread with its replies on phones, started over the board list. See CommentPanel.
 */
public class CommentArticleFragment extends BaseSwipeBackFragment {

    private int threadId;
    private CommentPanel panel;

    /**
     * The id goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment; onCreate reads it under the same "thread_id" key.
     */
    public static CommentArticleFragment newInstance(int threadId) {
        CommentArticleFragment fragment = new CommentArticleFragment();
        Bundle args = new Bundle();
        args.putInt("thread_id", threadId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, threadId stays 0 and the panel loads that id.
        if (getArguments() != null) {
            threadId = getArguments().getInt("thread_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_comment, container, false);
        // threadId was already set in onCreate. Passing pop as Host.close means both the back
        // button and a deleted thread pop this fragment.
        panel = new CommentPanel(_mActivity, view, threadId, this::pop);
        return attachToSwipeBack(view);
    }

    @Override
    public boolean onBackPressedSupport() {
        // A full-screen video is left first.
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        // panel is null when the view was never created.
        if (panel != null) {
            panel.release();
        }
        super.onDestroyView();
    }
}
