/*
 * Lists notes as rows that show either the note's text or a scaled-down drawing of its strokes,
 * together with a one-based page number. The viewMode given to the constructor selects the same
 * mode for every row, and updateData replaces the list and redraws it. All holders share one
 * DrawableViewConfig, built from the brush colour and width in AppData, and one scale equal to the
 * list cell width divided by the full note width. That scale makes strokes recorded at full note
 * size fit the smaller cell. Row clicks go through the holder to the listener, if one is set.
 */
package com.sollerio.gtmccloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.catalog.Helper.AppData;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableViewConfig;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NoteItem;

import java.util.ArrayList;
import java.util.List;

public class NoteRecyclerViewAdapter extends RecyclerView.Adapter<NoteRecyclerViewAdapter.MyTextViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Owned by the adapter: updateData copies entries into it, so the caller's list is not kept.
     */
    private ArrayList<NoteItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    private DrawableViewConfig drawableConfig;
    private int viewMode;
    private float scale = 1;
    private int listWidth;
    private int listHeight;




    /**
     * Constructor.
     *
     * @param context the associated context
     */
    public NoteRecyclerViewAdapter(final Context context , int viewMode) {
        this.context = context;
        this.viewMode = viewMode;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        listWidth =  this.context.getResources().getDimensionPixelSize(R.dimen.catalog_note_list_width);
        listHeight =  this.context.getResources().getDimensionPixelSize(R.dimen.catalog_note_list_height);

        // DrawableView 預設建立 config
        drawableConfig = new DrawableViewConfig();
        drawableConfig.setStrokeColor(AppData.getCanvasBrushColor(this.context));
        drawableConfig.setShowCanvasBounds(false);
        drawableConfig.setStrokeWidth(AppData.getCanvasBrushWidth(this.context));

        // The float cast avoids integer division: with a 200px cell and an 800px note, the scale
        // is 0.25 instead of 0.
        scale = listWidth / (float) this.context.getResources().getDimensionPixelSize(R.dimen.catalog_note_width);

    }


    /**
     * Clears and refills the existing list, then redraws every row, because no per-item change
     * information is kept.
     */
    public void updateData(List<NoteItem> itemList) {
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();

    }

    @Override
    public MyTextViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new MyTextViewHolder(this.inflater.inflate(R.layout.item_catalog_note_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyTextViewHolder holder, final int position) {
        NoteItem item = items.get(position);
        // 1001: 文字模式, 1002: 手繪模式
        if (viewMode == 1001) {
            // Both views' visibility is set on every bind because a recycled holder may have been
            // shown in the other mode. A viewMode other than 1001 or 1002 leaves both views as the
            // layout defines them.
            holder.textView.setVisibility(View.VISIBLE);
            holder.drawableView.setVisibility(View.INVISIBLE);
            holder.textView.setText(item.text);
        } else if (viewMode == 1002) {
            holder.textView.setVisibility(View.INVISIBLE);
            holder.drawableView.setVisibility(View.VISIBLE);
            // Strokes from the row this holder showed before are cleared before this note's paths
            // are drawn.
            holder.drawableView.clear();


            holder.drawableView.updatePaths2(item.paths);
        }

        // imagePosition is zero-based, so the first page (0) is shown as "1".
        holder.pageNumberView.setText(String.valueOf((item.imagePosition + 1)));


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /* Listener 相關 */
    // listener 物件
    public void setOnItemClickListener (OnItemClickListener listener) {
        this.listener = listener;
    }
    // 定義 listener 所須執行的動作，請參考 MyTextViewHolder 當中 onClick 範例
    public interface OnItemClickListener {
        void onItmemClick(NoteItem noteItem);
    }
    // 此為 ViewHolder, 盡可能初始化 view
    public class MyTextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView pageNumberView;
        DrawableView drawableView;

        public MyTextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.note_view);
            pageNumberView = (TextView) itemView.findViewById(R.id.page_no);
            drawableView = (DrawableView) itemView.findViewById(R.id.note_drawable_view);
            // Canvas size, config and scale are applied once when the holder is created; binding
            // only changes the paths.
            drawableView.setCanvasSize(listWidth,listHeight);
            drawableView.setConfig(drawableConfig);
            drawableView.setScale(scale);
            itemView.setOnClickListener(this::handleItemClick);
        }

        private void handleItemClick(View v) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or laid out
            // again, so the position is checked before items is indexed.
            int position = getAdapterPosition();
            if (null != listener && position != RecyclerView.NO_POSITION) {
                listener.onItmemClick(items.get(position));
            }
        }
    }
}
