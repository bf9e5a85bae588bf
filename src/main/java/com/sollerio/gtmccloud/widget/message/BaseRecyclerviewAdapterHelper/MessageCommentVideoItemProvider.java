package com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.adapter.CommentMultipleAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetComment.LatestItem;

/**
 * A reply whose first file is a video (view type 200). Videos play in the pager; the full-screen
 * button opens the player.
 */
public class MessageCommentVideoItemProvider extends MessageCommentItemProvider {

    public MessageCommentVideoItemProvider(Activity activity, CommentMultipleAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    public int viewType() {
        return CommentMultipleAdapter.TYPE_VIDEO;
    }

    @Override
    public int layout() {
        return R.layout.item_message_comment_file;
    }

    @Override
    public void convert(BaseViewHolder helper, LatestItem item, int position) {
        bindHeader(helper, item);
        bindFiles(helper, item);
    }
}
