package com.sollerio.gtmccloud.message.ui.popView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sollerio.gtmccloud.R;
import com.xujiaji.happybubble.BubbleDialog;

/**
 * The bubble menu of a thread: 0 change status, 1 change who can see it, 2 e-mail, 3 delete. The
 * listener gets the index of the tapped entry; entries can be hidden before show().
 */
public class MorePopupView extends BubbleDialog {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener clickListener;
    private final View permissionView;
    private final View emailView;

    public MorePopupView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.view_message_more_popup, null);
        View statusView = root.findViewById(R.id.more_status);
        permissionView = root.findViewById(R.id.more_permission);
        emailView = root.findViewById(R.id.more_email);
        View deleteView = root.findViewById(R.id.more_delete);
        statusView.setOnClickListener(v -> onItemClick(0));
        permissionView.setOnClickListener(v -> onItemClick(1));
        emailView.setOnClickListener(v -> onItemClick(2));
        deleteView.setOnClickListener(v -> onItemClick(3));
        addContentView(root);
    }

    private void onItemClick(int position) {
        if (clickListener != null) {
            clickListener.onClick(position);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Hides entry 1, changing who can see the thread.
     */
    public void removeEditPermissiomView() {
        permissionView.setVisibility(View.GONE);
    }

    /**
     * Hides entry 2, e-mail.
     */
    public void removeEmailView() {
        emailView.setVisibility(View.GONE);
    }
}
