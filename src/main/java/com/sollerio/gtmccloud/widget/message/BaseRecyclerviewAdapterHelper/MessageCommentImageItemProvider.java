package com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.adapter.CommentMultipleAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetComment.LatestItem;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.FilesItem;
import com.sollerio.gtmccloud.widget.message.MessageFileOpener;

import java.util.List;

/**
 * A reply with images or documents (view type 300). A tap on a page opens the file: images in the
 * preview, PDFs in the viewer, other documents in an app or the web viewer.
 */
public class MessageCommentImageItemProvider extends MessageCommentItemProvider {

    private final LinearLayoutManager layoutManager;

    public MessageCommentImageItemProvider(Activity activity, LinearLayoutManager layoutManager, CommentMultipleAdapter adapter) {
        super(activity, adapter);
        this.layoutManager = layoutManager;
    }

    @Override
    public int viewType() {
        return CommentMultipleAdapter.TYPE_FILE;
    }

    @Override
    public int layout() {
        return R.layout.item_message_comment_file;
    }

    @Override
    public void convert(BaseViewHolder helper, LatestItem item, int position) {
        bindHeader(helper, item);
        bindFiles(helper, item, (pager, file, files) -> openFile(helper, pager, file, files));
    }

    /**
     * The preview zooms out of the row's pager where it is on screen now, found through the
     * list's layout manager; the bound pager stands in when the row is not laid out.
     */
    private void openFile(BaseViewHolder helper, ViewPager pager, FilesItem file, List<FilesItem> files) {
        View row = layoutManager.findViewByPosition(helper.getAdapterPosition());
        View shown = row != null ? row.findViewById(R.id.view_pager) : null;
        MessageFileOpener.open(activity, file, files, shown != null ? shown : pager);
    }
}
