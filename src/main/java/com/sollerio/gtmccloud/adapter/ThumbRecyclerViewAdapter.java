/*
 * Shows a strip of page thumbnails from a list of image urls, each with a one-based page number.
 * The page number is drawn in the selected colour when its url is among the ones passed to
 * updateSelect, and in white otherwise. Thumbnail size is the config's small page size divided by
 * sampleSize, applied to each holder's ImageView when the holder is created. Glide loads each page
 * with a first-pass thumbnail at the same fraction. Clicks report the url of the tapped row to the
 * listener, if one is set.
 */
package com.sollerio.gtmccloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.catalog.DataObject.CatalogViewConfig;

import java.util.ArrayList;
import java.util.Arrays;

public class ThumbRecyclerViewAdapter extends RecyclerView.Adapter<ThumbRecyclerViewAdapter.MyViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private ArrayList<String> pageUrls = new ArrayList<>();
    private ArrayList<String> selectedUrls = new ArrayList<>();
    private int selectedColor;
    private OnItemClickListener listener;

    private static int sampleSize = 3;
    private int thumbWidth;
    private int thumbHeight;

    /**
     * Constructor.
     *
     * @param context the associated context
     */
    public ThumbRecyclerViewAdapter(final Context context, CatalogViewConfig config, ArrayList<String> urls) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // The caller's list replaces the empty default and is kept by reference.
        this.pageUrls = urls;
        // With sampleSize 3, a smallW of 300px gives 100px thumbnails; integer division drops any
        // remainder.
        this.thumbWidth = config.smallW / sampleSize;
        this.thumbHeight = config.smallH / sampleSize;
        // Context.getColor exists only from API 23, so older devices go through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= 23) {
            selectedColor = context.getColor(R.color.catalog_bt_select_orange);
        } else {
            selectedColor = context.getResources().getColor(R.color.catalog_bt_select_orange);
        }
    }


    /**
     * Calling with no urls clears the selection. Every row is redrawn so that page-number colours
     * match the new set.
     */
    public void updateSelect(String... urls) {
        selectedUrls.clear();
        selectedUrls.addAll(Arrays.asList(urls));
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new MyViewHolder(this.inflater.inflate(R.layout.item_catalog_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every item gets 10px of left padding and only the last gets 10px on the right, so
        // neighbours sit 10px apart and the strip ends with 10px to spare. With 5 pages, only
        // position 4 gets right padding. These values are raw pixels, not dp.
        holder.itemView.setPadding(10, 0, (position == pageUrls.size() - 1 ? 10 : 0), 0);
        String imageRes = pageUrls.get(position);
        // thumbnail(1/3) first shows a copy loaded at a third of the target size, then the full
        // load replaces it.
        Glide.with(context).load(imageRes).thumbnail(1f / sampleSize).into(holder.thumbImage);
        holder.pageNumberView.setText(String.valueOf(position + 1));
        // Selection matches by url equality, so if the same url appears on two pages, both page
        // numbers are highlighted.
        holder.pageNumberView.setTextColor(selectedUrls.indexOf(imageRes) !=-1 ? selectedColor : Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return pageUrls.size();
    }

    /* Listener 相關 */
    // listener 物件
    public void setOnItemClickListener (OnItemClickListener listener) {
        this.listener = listener;
    }

    // 定義 listener 所須執行的動作，請參考 MyViewHolder 當中 onClick 範例
    public interface OnItemClickListener {
        void onItmemClick(String url);
    }

    // 此為 ViewHolder, 盡可能初始化 view
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        TextView pageNumberView;

        public MyViewHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.image);
            pageNumberView = (TextView) itemView.findViewById(R.id.page_no);
            // The cast requires the image's layout params to be RelativeLayout.LayoutParams, as
            // set by item_catalog_thumb.
            RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) thumbImage.getLayoutParams();
            ps.width = thumbWidth;
            ps.height = thumbHeight;
            thumbImage.setLayoutParams(ps);
            itemView.setOnClickListener(this::handleItemClick);
        }

        private void handleItemClick(View v) {
            // A row that is being removed or laid out again reports NO_POSITION, so the position
            // is checked before pageUrls is indexed.
            int position = getAdapterPosition();
            if (null != listener && position != RecyclerView.NO_POSITION) {
                listener.onItmemClick(pageUrls.get(position));
            }
        }
    }
}
