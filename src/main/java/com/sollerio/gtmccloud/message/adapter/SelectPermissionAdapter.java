/*
 * Shows a list of Permission rows, each with a name, an icon and a SmoothCheckBox, and keeps each
 * row's check state in its Permission object rather than in the view. convert binds a row each
 * time BaseQuickAdapter shows it and installs a click handler on the row. onRowClick flips the
 * item's select flag, updates the box to match, and then calls the listener set through
 * setCallBackListener, if there is one. Because the flag lives in the item, a recycled row shows
 * the right state when it is bound again.
 */
package com.sollerio.gtmccloud.message.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.message.ui.view.SmoothCheckBox;

import java.util.List;

/**
 * Rows of groups or people, each with a check box. A tap on a row toggles its Permission's
 * selection and then tells the listener. The list given is the one shown and changed.
 */
public class SelectPermissionAdapter extends BaseQuickAdapter<Permission, BaseViewHolder> {

    /**
     * Fixed at construction; it picks which of the two icons convert puts on every row.
     */
    private final boolean isGroup;
    private OnCallBackListener callBackListener;

    public interface OnCallBackListener {
        void onClickCallBack(BaseViewHolder helper, Permission permission);
    }

    public SelectPermissionAdapter(@Nullable List<Permission> data, boolean isGroup) {
        super(R.layout.item_message_select_permission, data);
        this.isGroup = isGroup;
    }

    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Permission item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView icon = helper.getView(R.id.icon);
        icon.setImageResource(isGroup ? R.drawable.ic_message_man_user : R.drawable.ic_message_multiple_users_silhouette);
        SmoothCheckBox checkBox = helper.getView(R.id.checkbox);
        // The box takes no taps itself, so every tap reaches the row handler and the flag is
        // toggled in one place only; otherwise the box could change state apart from the item.
        checkBox.setClickable(false);
        checkBox.setChecked(item.isSelect());
        // A new handler is set on each bind, replacing the one from the row's previous item, so a
        // recycled view toggles the item it now shows.
        helper.itemView.setOnClickListener(v -> onRowClick(helper, item, checkBox));
    }

    private void onRowClick(BaseViewHolder helper, Permission item, SmoothCheckBox checkBox) {
        // The item is updated before the box and before the listener, so the callback sees the new
        // select value.
        item.setSelect(!item.isSelect());
        checkBox.setChecked(item.isSelect(), true);
        // With no listener set, the toggle still happens and only the notice is skipped.
        if (callBackListener != null) {
            callBackListener.onClickCallBack(helper, item);
        }
    }
}
