/*
 * Binds the parts every reply row shares and handles deleting a reply. Subclasses call bindHeader
 * and, for rows with files, one of the bindFiles overloads from their convert. The overload that
 * takes a FileOpener lets a subclass choose how a tapped file opens; the other opens it from the
 * bound pager. A long press checks the row position and the stored role and user id, then asks for
 * confirmation. After that it sends the delete request and removes the reply from the shared
 * adapter once the server reports success.
 */
package com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.MessageTools;
import com.sollerio.gtmccloud.message.adapter.CommentMultipleAdapter;
import com.sollerio.gtmccloud.message.adapter.FileViewPagerAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetComment.LatestItem;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.FilesItem;
import com.sollerio.gtmccloud.message.api.Parser.DeleteCommentMessageApiParser;
import com.sollerio.gtmccloud.message.module.PromptDialog.PromptButton;
import com.sollerio.gtmccloud.message.module.PromptDialog.PromptDialog;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.message.MessageFileOpener;
import com.sollerio.gtmccloud.widget.view_tool.Ruler;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * What the reply rows share: the writer, time and text, a pager for the files, and deleting a
 * reply with a long press. The first message of a thread is the post itself and is not deleted
 * here. A reply can be deleted by its writer, and by any role other than staff and member.
 */
public abstract class MessageCommentItemProvider extends BaseItemProvider<LatestItem, BaseViewHolder> {

    protected final Activity activity;
    protected final CommentMultipleAdapter adapter;

    protected MessageCommentItemProvider(Activity activity, CommentMultipleAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * A missing author gives an empty name and a missing body gives empty text, so a recycled row
     * never keeps the previous reply's values.
     */
    protected void bindHeader(BaseViewHolder helper, LatestItem item) {
        String name = item.getAuthor() != null ? item.getAuthor().getName() : "";
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_time, MessageTools.formatDate(activity, item.getCreatedAt()))
                .setText(R.id.tv_content, item.getBody() == null ? "" : item.getBody());
        ImageView avatar = helper.getView(R.id.avatar);
        if (item.getAuthor() != null && item.getAuthor().getAvatar() != null) {
            Glide.with(activity.getApplicationContext())
                    .load(item.getAuthor().getAvatar().getPublicUrl())
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.message_avatar_default).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(avatar);
        } else {
            // Clearing first cancels any load still pending for this recycled view, so an earlier
            // reply's avatar cannot arrive after the default image is set.
            Glide.with(activity.getApplicationContext()).clear(avatar);
            avatar.setImageResource(R.drawable.message_avatar_default);
        }
    }

    /**
     * Shows the item's files in the row's pager at a 14:9 shape. A tap on a page opens the file,
     * zooming the preview out of the pager.
     */
    protected void bindFiles(BaseViewHolder helper, LatestItem item) {
        bindFiles(helper, item, (pager, file, files) -> MessageFileOpener.open(activity, file, files, pager));
    }

    protected interface FileOpener {
        void open(ViewPager pager, FilesItem file, List<FilesItem> files);
    }

    protected void bindFiles(BaseViewHolder helper, LatestItem item, FileOpener opener) {
        ViewPager pager = helper.getView(R.id.view_pager);
        int width;
        if (StaticMethodPack.isPad(activity)) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // On a tablet the pager is 80% of the shorter screen side, so its size does not change
            // with rotation; for example, a shorter side of 1200 px gives 960.
            width = Math.min(dm.widthPixels, dm.heightPixels) * 8 / 10;
        } else {
            width = new Ruler(activity).getW(96.0);
        }
        // The height is width * 9 / 14 in integer pixels, so a width of 960 gives 617.
        pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 14));
        List<FilesItem> files = item.getFiles();
        FileViewPagerAdapter pagerAdapter = new FileViewPagerAdapter(activity, files, true);
        // The listener captures this row's pager and file list, so the opener receives the list
        // that was bound along with the tapped file.
        pagerAdapter.setOpenListener((position, file) -> opener.open(pager, file, files));
        // Keeps one page on each side of the current one alive while paging.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, LatestItem item, int position) {
        // Position 0 is the thread's post. Returning false leaves the long press unhandled, here
        // and when the reply may not be deleted.
        if (position <= 0 || !mayDelete(item)) {
            return false;
        }
        PromptDialog promptDialog = new PromptDialog(activity);
        promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(2000);
        // Deleting only starts from the confirmation dialog's delete button; the cancel button has
        // no action.
        PromptButton delete = new PromptButton(activity.getString(R.string.message_delete), button -> deleteReply(item));
        delete.setTextColor(Color.parseColor("#CA202F"));
        delete.setFocusBacColor(Color.parseColor("#E5E5E5"));
        delete.setDelyClick(true);
        promptDialog.showWarnAlert(activity.getString(R.string.message_comment_sure_delete),
                new PromptButton(activity.getString(R.string.message_cancel), null), delete);
        // True marks the long press as handled.
        return true;
    }

    private static boolean mayDelete(LatestItem item) {
        String role = Hawk.get("role", "");
        if (!"職員".equals(role) && !"一般會員".equals(role)) {
            return true;
        }
        // The two named roles may delete only their own replies. The reply's user id is turned
        // into text to compare it with the stored id.
        return ("" + item.getUserId()).equals(Hawk.get("userid", ""));
    }

    private void deleteReply(LatestItem item) {
        // Without a connection nothing is sent and only a short message is shown.
        if (!StaticMethodPack.isNetworkConnecting(activity)) {
            T.showShort(activity.getApplicationContext(), activity.getText(R.string.Message_please_connect_to_internet));
            return;
        }
        PromptDialog promptDialog = new PromptDialog(activity);
        promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(2000);
        promptDialog.showLoading(activity.getString(R.string.message_delete_loading));
        new DeleteCommentMessageApiParser(activity, item.getId(), new DeleteCommentMessageApiParser.RequestCallBack() {
            @Override
            public void success() {
                promptDialog.showSuccess(activity.getString(R.string.message_delete_success));
                // The reply is looked up again rather than using the long-pressed position,
                // because the list may have changed while the request ran. If it is already gone,
                // nothing is removed.
                int index = adapter.getData().indexOf(item);
                if (index >= 0) {
                    adapter.remove(index);
                }
            }

            @Override
            public void fail() {
                promptDialog.showError(activity.getString(R.string.message_delete_fail));
            }
        }).run();
    }
}
