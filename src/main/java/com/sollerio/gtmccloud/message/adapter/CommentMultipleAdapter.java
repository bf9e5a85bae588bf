/*
 * Shows a list of comments in a RecyclerView, choosing each row's view type from the MIME type of
 * the comment's first file. Binding is done by three registered item providers: text, video and
 * image.
 */
package com.sollerio.gtmccloud.message.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetComment.LatestItem;
import com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper.MessageCommentImageItemProvider;
import com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper.MessageCommentTextItemProvider;
import com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper.MessageCommentVideoItemProvider;

import java.util.List;

public class CommentMultipleAdapter extends MultipleItemRvAdapter<LatestItem, BaseViewHolder> {

    Activity activity ;
    LinearLayoutManager layoutManager;


    public CommentMultipleAdapter(@Nullable List<LatestItem> data,Activity activity, LinearLayoutManager layoutManager) {
        super(data);
        this.activity = activity ;
        this.layoutManager = layoutManager ;

        // registerItemProvider reads activity and layoutManager, so both fields are assigned
        // before finishInitialize.
        finishInitialize();
    }

    public static final int TYPE_TEXT = 100;
    public static final int TYPE_VIDEO = 200;
    public static final int TYPE_FILE = 300;

    @Override
    protected int getViewType(LatestItem item){

        // Only the first file is examined. Video gives TYPE_VIDEO, and both images and any other
        // file give TYPE_FILE. Example: files ["video/mp4", "image/png"] give TYPE_VIDEO, and no
        // files gives TYPE_TEXT.
        if(item.getFiles() != null && item.getFiles().size() != 0) {
            if (item.getFiles().get(0).getMimeType().contains("image"))
                return TYPE_FILE;
            else if (item.getFiles().get(0).getMimeType().contains("video"))
                return TYPE_VIDEO;
            else
                return TYPE_FILE;
        }else{
            return TYPE_TEXT;
        }
    }

    @Override
    public void registerItemProvider() {

        mProviderDelegate.registerProvider(new MessageCommentTextItemProvider(activity, this));

        mProviderDelegate.registerProvider(new MessageCommentVideoItemProvider(activity, this));

        mProviderDelegate.registerProvider(new MessageCommentImageItemProvider(activity,layoutManager, this));
    }

    @Override
    protected void convert(BaseViewHolder helper, LatestItem item){

        super.convert(helper,item);

    }
}
