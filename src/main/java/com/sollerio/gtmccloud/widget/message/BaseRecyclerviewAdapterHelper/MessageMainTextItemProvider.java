/*
 * Binds one text message row of the home list and runs the actions a tap on that row can start.
 * convert fills the author, time, subject, avatar, a colored status button and a body capped at
 * three lines, then wires taps. The status button opens a bubble menu, and the comment bar opens
 * the comments as a dialog on tablets or as a pushed page elsewhere. From the menu,
 * showStatusPopup and changeStatus send the new status through a dialog and repaint the button on
 * success; entry 1 opens a permission dialog; entry 3 confirms and then deleteMessage removes the
 * row from the shared HomeAdapter.
 */
package com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.MessageServiceActivity;
import com.sollerio.gtmccloud.message.MessageTools;
import com.sollerio.gtmccloud.message.adapter.HomeAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.DataItem;
import com.sollerio.gtmccloud.message.module.PromptDialog.PromptButton;
import com.sollerio.gtmccloud.message.module.PromptDialog.PromptDialog;
import com.sollerio.gtmccloud.message.ui.dialog.ChangeStatusDialogFragment;
import com.sollerio.gtmccloud.message.ui.dialog.DeleteDialogFragment;
import com.sollerio.gtmccloud.message.ui.fragment.CommentArticleFragment;
import com.sollerio.gtmccloud.message.ui.fragment.HomeFragment;
import com.sollerio.gtmccloud.message.ui.fragment_dialog.ChangePermissionDialogFragment;
import com.sollerio.gtmccloud.message.ui.fragment_dialog.CommentArticleDialogFragment;
import com.sollerio.gtmccloud.message.ui.popView.MorePopupView;
import com.sollerio.gtmccloud.message.ui.popView.StatusPopupView;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.message.EllipsizeTextView;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

import org.jetbrains.annotations.Nullable;

public class MessageMainTextItemProvider extends BaseItemProvider<DataItem, BaseViewHolder> {

    /**
     * Supplies the Activity, resources, strings, fragment manager and navigation for every action;
     * convert calls getActivity() without a check, so the fragment must be attached while rows
     * bind.
     */
    HomeFragment fragment;
    /**
     * The list whose data indexOfItem searches and from which a deleted message's row is removed.
     */
    private HomeAdapter adapter;

    public MessageMainTextItemProvider(HomeFragment fragment, HomeAdapter adapter) {
        super();
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        // The owning multi-type adapter sends rows whose type key is 100 to this provider.
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.item_message_text;
    }


    @Override
    public void convert(BaseViewHolder helper, @Nullable DataItem bean, int position) {
        String mAuthorName = "";
        String mAvatarUrl = "";
        String mCreatedAt = "";
        String mSubject = "";
        String mBody = "";
        String mCommentCount = "";
        // Subject, date, body and count are filled only when an author exists; without one, every
        // text on the row stays empty, the subject included.
        if (bean.getAuthor() != null) {
            mAuthorName = bean.getAuthor().getName();
            mAvatarUrl = bean.getAuthor().getAvatar() != null ? bean.getAuthor().getAvatar().getPublicUrl() : "";
            mSubject = bean.getSubject();
            mCreatedAt = MessageTools.formatDate(fragment.getActivity(), bean.getCreatedAt());
            mBody = (bean.getMessage() != null && bean.getMessage().getBody() != null) ? bean.getMessage().getBody() : "";
            // The count leaves out the opening message, so messagesCount 5 gives "4".
            mCommentCount = (bean.getMessagesCount() - 1) + "";
        }

        if (bean.getAuthor() != null) {
            helper.setText(R.id.tv_name, mAuthorName);
        } else {
            helper.setText(R.id.tv_name, "");
        }
        helper.setText(R.id.tv_time, mCreatedAt);
        helper.setText(R.id.tv_title, mSubject);
        //头像
        ImageView imageViewAvatar = helper.itemView.findViewById(R.id.avatar);
        // Clearing the view in the else branch stops a recycled row from keeping the previous
        // message's avatar.
        if (bean.getAuthor() != null&& bean.getAuthor().getAvatar()!=null) {
            Glide.with(mContext.getApplicationContext()).load(mAvatarUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageViewAvatar);

        } else {
            Glide.with(mContext.getApplicationContext()).clear(imageViewAvatar);
        }
        StateButton stateButton = helper.itemView.findViewById(R.id.state);
        {
            int[] mStatusNameColor = fragment.getActivity().getResources().getIntArray(R.array.status_colors);  //文字颜色组
            int[] mStatusNameColorsPress = fragment.getActivity().getResources().getIntArray(R.array.status_colors_press);  //点击文字颜色组
            String[] mStatusName = fragment.getActivity().getResources().getStringArray(R.array.message_status);  //文字组

            // Status ids start at 1: status 2 reads index 1 of each of the three arrays, so
            // statusId must lie between 1 and the shortest array's length.
            int statusId = bean.getStatusId();
            stateButton.setNormalStrokeWidth(4);
            stateButton.setNormalStrokeColor(mStatusNameColor[statusId - 1]);
            stateButton.setTextColor(mStatusNameColor[statusId - 1]);
            stateButton.setNormalBackgroundColor(Color.WHITE);
            stateButton.setPressedBackgroundColor(mStatusNameColorsPress[statusId - 1]);
            stateButton.setText(mStatusName[statusId - 1]);

            // Both the "role" and "userid" keys must already be stored, since equals is called on
            // what Hawk returns. For the two listed roles, only the author gets the owner menu.
            // Other users with those roles get a null listener, which also clears one left on a
            // recycled row. Every other role gets the manager menu.
            if (Hawk.get("role").equals("職員")||Hawk.get("role").equals("一般會員")) {
                // The stored user id is text, so the numeric author id is turned into a string
                // before comparing.
                if (Hawk.get("userid").equals("" + bean.getUserId())) {
                    stateButton.setOnClickListener(v -> {
                        onOwnerStateClick(stateButton, bean, position, helper, statusId, v);
                    });
                } else {
                    stateButton.setOnClickListener(null);
                }

            } else {
                //非職員及一般會員可操作
                stateButton.setOnClickListener(v ->{
                    onManagerStateClick(stateButton, bean, position, helper, statusId, v);
                });
            }
        }


        // 設置內容 多行 省略號的地方
        EllipsizeTextView tvContent = helper.itemView.findViewById(R.id.tv_content);
        // The gray span covers the whole suffix text shown where the body is cut.
        SpannableString ellipsizeContent = new SpannableString(fragment.getString(R.string.message_read_more));
        ellipsizeContent.setSpan(new ForegroundColorSpan(Color.GRAY),
                0, ellipsizeContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setEllipsizeText(ellipsizeContent, 1);  // 限制行数及后缀文本

        tvContent.setMaxLines(3);  // 最大显示多少行文本

        tvContent.setTextColor(0xff484848);
        // Any exception while setting the body, listeners or comment label is caught and ignored,
        // so the row keeps whatever had already been bound.
        try {
            tvContent.setText(mBody);
            tvContent.setOnClickListener(view -> {
                //顯示更多
                expandContent(tvContent, view);
            });
            ((TextView) (helper.itemView.findViewById(R.id.tv_write))).setText((bean.getMessagesCount() - 1) + " " + fragment.getString(R.string.message_comment_));
            // 跳转到评论页
            helper.itemView.findViewById(R.id.layout_write).setOnClickListener(v ->{
                openComments(bean, v);
            });
        } catch (Exception e) {

        }

    }


    /**
     * Differs from onManagerStateClick only in passing isOwner true, which makes the menu drop the
     * edit-permission entry.
     */
    private void onOwnerStateClick(StateButton stateButton, DataItem bean, int position, BaseViewHolder helper, int statusId, View v) {
        showMorePopup(stateButton, bean.getId(), position, true, helper.itemView, statusId);
    }

    private void onManagerStateClick(StateButton stateButton, DataItem bean, int position, BaseViewHolder helper, int statusId, View v) {
        showMorePopup(stateButton, bean.getId(), position, false, helper.itemView, statusId);
    }

    private static void expandContent(EllipsizeTextView tvContent, View view) {
        // Each tap raises the limit by ten lines, 3 to 13 to 23; nothing lowers it again.
        tvContent.setMaxLines(tvContent.getMaxLines() + 10);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, DataItem bean, int position) {

        // Returning true marks long presses as handled, so no further long-press handling runs.
        return true;
    }

    private void openComments(DataItem bean, View v) {

        // Stops all video playback before the comment view opens.
        GSYVideoManager.releaseAllVideos();
        // Tablets show the comments as a dialog over the list; other devices push a full-screen
        // fragment through fragment.start.
        if (StaticMethodPack.isPad(mContext)) {
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            // Any dialog already under the "dialog" tag is removed in the same transaction, so
            // only one shows; the back stack entry lets Back close the new one.
            Fragment prev = fragment.getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack(null);
            CommentArticleDialogFragment newFragment = new CommentArticleDialogFragment(bean.getId());
            newFragment.show(transaction, "dialog");
        }else{
            fragment.start(CommentArticleFragment.newInstance(bean.getId()));
        }

    }

    // 點更多：彈出更多操作選單，stateButton 用於之後更新狀態顯示
    private void showMorePopup(StateButton stateButton, int messageId, int position, boolean isOwner, View view, int statusId) {
        // The bubble is anchored below the tapped status button; the cast is needed because the
        // chained setters return a more general type.
        MorePopupView bubbleLayout = (MorePopupView) new MorePopupView(fragment.getActivity())
                // 设置气泡位置
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setClickedView(stateButton);
        bubbleLayout.setClickListener(menuIndex -> {

            // The lambda passes every argument through, so the menu handler acts on the same
            // message, row and status.
            onMoreItemClick(stateButton, messageId, position, isOwner, view, statusId, bubbleLayout, menuIndex);

        });

        // isOwner is true for the owner path and false for the manager path, and each removes a
        // different entry.
        if (isOwner) {
            bubbleLayout.removeEditPermissiomView();
        } else {
            bubbleLayout.removeEmailView();
        }

        // 自动调整气泡位置以保证完整展示
        bubbleLayout.autoPosition(Auto.UP_AND_DOWN);
        // 真实模拟位置和大小
        bubbleLayout.calBar(true);
        // 设置pop是否可以穿透
        bubbleLayout.setThroughEvent(false, true);
        // Shown only after the entries are pruned and the layout options are set.
        bubbleLayout.show();
    }

    // 更多選單：0 更改狀態，1 更改權限，3 刪除
    private void onMoreItemClick(StateButton stateButton, int messageId, int position, boolean isOwner, View view, int statusId, MorePopupView bubbleLayout, int menuIndex) {
        // With no connection every entry is blocked, and the menu stays open because return skips
        // the dismiss at the end.
        if (!StaticMethodPack.isNetworkConnecting(mContext)) {
            T.showShort(mContext.getApplicationContext(), mContext.getText(R.string.Message_please_connect_to_internet));
            return;
        }
        if (menuIndex == 0) {
            // The status bubble is anchored on the same button and starts with the row's current
            // status.
            showStatusPopup(stateButton, messageId, position, isOwner, view, statusId);
            bubbleLayout.dismiss();
        } else if (menuIndex == 1) {
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            // Removing an earlier "more_dialog" in the same transaction keeps at most one
            // permission dialog.
            Fragment prev = fragment.getActivity().getSupportFragmentManager().findFragmentByTag("more_dialog");
            if (prev != null) {
                transaction.remove(prev);
            }
            ChangePermissionDialogFragment newFragment = new ChangePermissionDialogFragment(messageId);
            newFragment.setCancelable(true);
            newFragment.show(transaction, "more_dialog");

        } else if (menuIndex == 2) {

        } else if (menuIndex == 3) {
            // The delete button calls deleteMessage with this message's id when tapped.
            PromptButton ok = new PromptButton(mContext.getResources().getString(R.string.message_delete), button -> deleteMessage(messageId, position, button));
            // The cast needs the adapter's context to be a MessageServiceActivity.
            PromptDialog promptDialog = new PromptDialog((MessageServiceActivity) mContext);
            promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(2000);
            ok.setTextColor(Color.parseColor("#CA202F"));
            ok.setFocusBacColor(Color.parseColor("#E5E5E5"));
            ok.setDelyClick(true);
            // Shows the warning with a cancel button whose handler, onCancelClick, has an empty
            // body.
            promptDialog.showWarnAlert(mContext.getResources().getString(R.string.message_sure_delete), new PromptButton(mContext.getResources().getString(R.string.message_cancel), MessageMainTextItemProvider::onCancelClick), ok);
        }

        bubbleLayout.dismiss();
    }

    private static void onCancelClick(PromptButton button) {

    }

    private void deleteMessage(int messageId, int position, PromptButton button) {


        // Any earlier "delete_dialog" is removed first; the delete request and its result arrive
        // through the callback below.
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = fragment.getActivity().getSupportFragmentManager().findFragmentByTag("delete_dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        DeleteDialogFragment newFragment = new DeleteDialogFragment(messageId, new DeleteDialogFragment.RequestCallBack() {
            @Override
            public void success() {
                // If the fragment has lost its Activity by the time the request ends, the list is
                // left untouched.
                if (fragment != null && fragment.getActivity() != null) {
                    int index = indexOfItem(messageId);
                    if (index >= 0) {
                        // The row is looked up by its id, since earlier removals shift positions.
                        adapter.remove(index);
                    }

                } else {
                    return;
                }

            }

            @Override
            public void fail() {
                return;
            }
        });
        newFragment.show(transaction, "delete_dialog");

    }

    private int indexOfItem(int id) {
        // Linear scan by message id; it returns -1 when no row has that id, for example when the
        // list was reloaded meanwhile.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    // 彈出狀態選單，更改状态
    private void showStatusPopup(StateButton stateButton, int messageId, int position, boolean isOwner, View view, int statusId) {
        StatusPopupView bubbleLayout = (StatusPopupView) new StatusPopupView(fragment.getActivity())
                // 设置气泡位置
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setClickedView(stateButton);
        // Marks the row's current status in the menu.
        bubbleLayout.setState(statusId);
        // The chosen index goes straight to changeStatus, together with the row view that will be
        // repainted.
        bubbleLayout.setClickListener(menuIndex -> changeStatus(messageId, bubbleLayout, view, menuIndex));

        // 自动调整气泡位置以保证完整展示
        bubbleLayout.autoPosition(Auto.UP_AND_DOWN);
        // 真实模拟位置和大小
        bubbleLayout.calBar(true);
        // 设置pop是否可以穿透
        bubbleLayout.setThroughEvent(false, true);
        bubbleLayout.show();


    }

    // 用戶更改狀態，成功後更新列表中的狀態按鈕
    private void changeStatus(int messageId, StatusPopupView bubbleLayout, View view, int menuIndex) {
        if (!StaticMethodPack.isNetworkConnecting(mContext)) {
            T.showShort(mContext.getApplicationContext(), mContext.getText(R.string.Message_please_connect_to_internet));
            return;
        }
        // Any earlier "status_dialog" is removed first, so only one status request dialog shows at
        // a time.
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = fragment.getActivity().getSupportFragmentManager().findFragmentByTag("status_dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        // Menu indexes start at 0 and status ids at 1, so the second entry (index 1) sends status
        // 2.
        ChangeStatusDialogFragment newFragment = new ChangeStatusDialogFragment(messageId, menuIndex + 1, new ChangeStatusDialogFragment.RequestCallBack() {
            @Override
            public void success() {
                if (fragment != null && fragment.getActivity() != null) {

                } else {
                    return;
                }
                // The status bubble closes only on success; on failure it stays open so another
                // choice can be made.
                bubbleLayout.dismiss();
                // view is the row captured when the menu opened; its button is repainted in place
                // with the same 1-based color and name mapping as convert, without rebinding the
                // row.
                if (view != null) {
                    //改变状态
                    StateButton stateButton = view.findViewById(R.id.state);
                    {
                        int[] mStatusNameColor = fragment.getActivity().getResources().getIntArray(R.array.status_colors);  //文字颜色组
                        int[] mStatusNameColorsPress = fragment.getActivity().getResources().getIntArray(R.array.status_colors_press);  //点击文字颜色组
                        String[] mStatusName = fragment.getActivity().getResources().getStringArray(R.array.message_status);  //文字组

                        int statusId = menuIndex + 1;
                        stateButton.setNormalStrokeWidth(4);
                        stateButton.setNormalStrokeColor(mStatusNameColor[statusId - 1]);
                        stateButton.setTextColor(mStatusNameColor[statusId - 1]);
                        stateButton.setNormalBackgroundColor(Color.WHITE);
                        stateButton.setPressedBackgroundColor(mStatusNameColorsPress[statusId - 1]);
                        stateButton.setText(mStatusName[statusId - 1]);
                    }

                }

            }

            @Override
            public void fail() {
                return;
            }
        });
        newFragment.show(transaction, "status_dialog");
    }


}
