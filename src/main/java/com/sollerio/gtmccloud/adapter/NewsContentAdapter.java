/*
 * Renders a news article's content entries in a RecyclerView as text, image or video rows.
 * getItemViewType picks a row kind from each entry's type and extension, onCreateViewHolder
 * inflates the matching layout and holder for that kind, and onBindViewHolder fills it in: text is
 * set directly, images are loaded through Glide with a loading animation, and videos go into a
 * SmartPickVideo player whose fullscreen button opens a separate play activity. The activity and
 * width given to the constructor are shared by all holders: width sizes the image requests and the
 * video rows.
 */
package com.sollerio.gtmccloud.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.sollerio.gtmccloud.Database.Table_News_Content;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.gsy_video.SmartPickVideo;
import com.sollerio.gtmccloud.widget.gsy_video.SwitchVideoModel;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.util.ArrayList;
import java.util.List;

public class NewsContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list.
     */
    private List<Table_News_Content> items;
    private Activity activity;
    private RequestOptions requestOptions;
    private int width;

    /**
     * Each value is a view type int returned by getItemViewType and compared in onCreateViewHolder
     * and onBindViewHolder, so the three values must stay distinct.
     */
    private enum ItemTpye {
        TEXT(0), IMAGE(1), VIDEO(2);
        private final int value;

        private ItemTpye(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public NewsContentAdapter(Activity activity, List<Table_News_Content> data, int width) {
        this.activity = activity;
        this.items = data;
        this.width = width;
        // Images are requested at the given width; the height argument Integer.MIN_VALUE is the
        // value of Glide's Target.SIZE_ORIGINAL.
        requestOptions = new RequestOptions().override(width, Integer.MIN_VALUE).priority(Priority.HIGH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the int from getItemViewType; any value other than IMAGE or VIDEO falls
        // through to the text layout. Each branch also stores the new holder as the parent's tag,
        // replacing the one stored before.
        if (viewType == ItemTpye.IMAGE.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_content_image, parent, false);
            ViewHolder_Image viewHolder = new ViewHolder_Image(parent, view);
            parent.setTag(viewHolder);
            return viewHolder;
        } else if (viewType == ItemTpye.VIDEO.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_content_video, parent, false);
            ViewHolder_Video viewHolder = new ViewHolder_Video(view);
            parent.setTag(viewHolder);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_content_text, parent, false);
            ViewHolder_Text viewHolder = new ViewHolder_Text(parent, view);
            parent.setTag(viewHolder);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Binding dispatches on the holder's own view type, which is the type it was created for,
        // so each cast matches the holder class built in onCreateViewHolder.
        final Table_News_Content model = items.get(position);
        if(holder.getItemViewType() == ItemTpye.TEXT.getValue()) {
            ViewHolder_Text viewHolder_text = (ViewHolder_Text) holder;
            if(model.getContent() != null){
                viewHolder_text.text.setText(model.getContent());
            } else {
                // Holders are recycled, so a null content must still overwrite the text left by
                // the row bound before.
                viewHolder_text.text.setText("");
            }
        } else if(holder.getItemViewType() == ItemTpye.IMAGE.getValue()) {
            ViewHolder_Image viewHolder_image = (ViewHolder_Image) holder;
            // If the activity or the file url is null, no request is made and the ImageView is
            // left as it was.
            if(activity != null) {
                if(model.getFile_url() != null) {
                    // The application context ties the load to the application rather than the
                    // activity, and the thumbnail request shows the loading GIF until the full
                    // image arrives.
                    Glide.with(activity.getApplicationContext()).load(model.getFile_url())
                            .thumbnail(Glide.with(activity.getApplicationContext())
                                    .load(R.drawable.gif_image_loading)).apply(requestOptions)
                            .into(viewHolder_image.image);
                }
            }
        } else if(holder.getItemViewType() == ItemTpye.VIDEO.getValue()) {
            ViewHolder_Video viewHolder_video = (ViewHolder_Video) holder;
            viewHolder_video.player.getBackButton().setVisibility(View.INVISIBLE);
            viewHolder_video.player.setIsTouchWiget(false); //設定是否接受系統調整音量
            viewHolder_video.player.setNeedShowWifiTip(false); //不顯示移動數據提示
            // The player's setUp takes a list of sources, so the single file url is wrapped in a
            // one-entry list with an empty name.
            SwitchVideoModel switchVideoModel = new SwitchVideoModel("", model.getFile_url());
            List<SwitchVideoModel> videos = new ArrayList<>();
            videos.add(switchVideoModel);
            viewHolder_video.player.setUp(videos, true, "");
            // The fullscreen button's default handler is replaced: a tap opens the play activity
            // for the model captured for this row.
            viewHolder_video.player.getFullscreenButton().setOnClickListener(v -> {
                startPlayActivity(model, v);
            });
            // The cover image is requested from the same file url as the video.
            viewHolder_video.player.loadCoverImage(model.getFile_url(), R.drawable.video_error_normal);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A type of "text" wins first; otherwise the extension decides: "jpg" or "png" gives IMAGE,
     * "mp4" gives VIDEO, and anything else is shown as text. Matching is case-sensitive, so type
     * "file" with extension "png" gives IMAGE, while extension "PNG" gives TEXT.
     */
    @Override
    public int getItemViewType(int position) {
        if(items.get(position).getType().equals("text")){
            return ItemTpye.TEXT.getValue();
        } else if(items.get(position).getExtension().equals("jpg") || items.get(position).getExtension().equals("png")) {
            return ItemTpye.IMAGE.getValue();
        } else if(items.get(position).getExtension().equals("mp4")){
            return ItemTpye.VIDEO.getValue();
        } else {
            return ItemTpye.TEXT.getValue();
        }
    }


    public class ViewHolder_Text extends RecyclerView.ViewHolder {

        public TextView text;

        private ViewHolder_Text(@NonNull ViewGroup parent, @NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            // Text is 18sp on a tablet and 16sp otherwise.
            text.setTextSize(StaticMethodPack.isPad(activity) ? 18f : 16f);
        }
    }

    public class ViewHolder_Image extends RecyclerView.ViewHolder {

        public ImageView image;

        private ViewHolder_Image(@NonNull ViewGroup parent, @NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    public class ViewHolder_Video extends RecyclerView.ViewHolder {

        SmartPickVideo player;
        View rootView;

        public ViewHolder_Video(@NonNull View itemView) {
            super(itemView);
            RelativeLayout.LayoutParams params;
            // Row height is width / 16 * 9 in integer math, so the division truncates first: for
            // width 1080, 1080 / 16 = 67 and 67 * 9 = 603. On a tablet the row is the width less
            // 32dp, centred, with 12/16/16/16dp margins; on a phone it fills the parent with
            // 6/12/8/12dp margins.
            if(StaticMethodPack.isPad(activity)) {
                params = new RelativeLayout.LayoutParams(width - UtilTool.getDP(activity, 32), (width / 16 * 9));
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.setMargins(UtilTool.getDP(activity, 12), UtilTool.getDP(activity, 16), UtilTool.getDP(activity, 16), UtilTool.getDP(activity, 16));
            } else {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (width / 16 * 9));
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.setMargins(UtilTool.getDP(activity, 6), UtilTool.getDP(activity, 12), UtilTool.getDP(activity, 8), UtilTool.getDP(activity, 12));
            }
            itemView.setLayoutParams(params);
            rootView = itemView;
            player = itemView.findViewById(R.id.video_player);

        }
    }

    /**
     * Passes the file url under both "url" and "FilePath" with an empty "FileName". The target
     * class is looked up by the name in ActivityTag.PlayActivityName; if that class cannot be
     * found, the stack trace is printed and no activity starts.
     */
    private void startPlayActivity(Table_News_Content model, View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", model.getFile_url());
        bundle.putString("FilePath", model.getFile_url());
        bundle.putString("FileName", "");
        // This extra goes straight onto the intent; putExtras later merges the bundle's keys in
        // alongside it.
        intent.putExtra("isDescription", false);

        try {
            intent.setClass(activity, Class.forName(ActivityTag.PlayActivityName));
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
