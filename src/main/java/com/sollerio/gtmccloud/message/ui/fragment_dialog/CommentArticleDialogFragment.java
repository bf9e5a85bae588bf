/*
 * Hosts the shared thread screen on tablets as a dialog. The one-argument constructor puts the
 * thread id into the arguments, and onCreate reads it back with requireArguments, so a recreated
 * instance gets the same id. onCreateView builds a CommentPanel with dismiss as its close action,
 * onStart sizes the window, and onDestroyView releases the panel.
 */
package com.sollerio.gtmccloud.message.ui.fragment_dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.ui.fragment.CommentPanel;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * A thread with its replies on tablets, as a dialog over the board list. See CommentPanel.
 */
@SuppressLint("ValidFragment")
public class CommentArticleDialogFragment extends DialogFragment {

    private int threadId;
    private CommentPanel panel;

    /**
     * Used by the system when it recreates the fragment; threadId comes back from the arguments.
     */
    public CommentArticleDialogFragment() {
    }

    public CommentArticleDialogFragment(int threadId) {
        Bundle args = new Bundle();
        args.putInt("thread_id", threadId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);
        threadId = requireArguments().getInt("thread_id");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null || getActivity() == null) {
            return;
        }
        // 80% of the shorter screen side wide and 90% of the screen high.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1200x1920 screen gives a 960-pixel width and a 1728-pixel height, in both
        // orientations for the width.
        int width = Math.min(dm.widthPixels, dm.heightPixels) * 8 / 10;
        dialog.getWindow().setLayout(width, dm.heightPixels * 9 / 10);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is made transparent, so only the inflated layout draws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back leaves a full-screen video first.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP && GSYVideoManager.backFromWindowFull(getActivity()));
        View view = inflater.inflate(R.layout.fragment_message_comment, container, false);
        // The panel is built after threadId was read in onCreate; dismiss serves both the back
        // button and a deleted thread.
        panel = new CommentPanel(getActivity(), view, threadId, this::dismiss);
        return view;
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
