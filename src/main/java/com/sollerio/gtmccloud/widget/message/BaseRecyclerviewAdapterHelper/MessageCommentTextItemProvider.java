/*
 * Binds a reply row that has no files. It is registered for the text view type with the text-only
 * layout, and only the shared header is bound.
 */
package com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.adapter.CommentMultipleAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetComment.LatestItem;

/**
 * A reply without files (view type 100).
 */
public class MessageCommentTextItemProvider extends MessageCommentItemProvider {

    public MessageCommentTextItemProvider(Activity activity, CommentMultipleAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    public int viewType() {
        return CommentMultipleAdapter.TYPE_TEXT;
    }

    @Override
    public int layout() {
        return R.layout.item_message_comment_text;
    }

    @Override
    public void convert(BaseViewHolder helper, LatestItem item, int position) {
        // No pager or files are bound for this row type; deleting by long press comes from the
        // base class.
        bindHeader(helper, item);
    }
}
