/*
 * Shows the message listing in a RecyclerView. An item is a file row when its message has at least
 * one file and a text row otherwise, each bound by its own provider. The adapter owns
 * targetsByPosition, a map of Glide targets keyed by adapter position, and shares it with the file
 * provider. When a row is detached, targets five positions before and after it are cleared to
 * release their image loads.
 */
package com.sollerio.gtmccloud.message.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.DataItem;
import com.sollerio.gtmccloud.message.ui.fragment.HomeFragment;
import com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper.MessageMainFileItemProvider;
import com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper.MessageMainTextItemProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeAdapter extends MultipleItemRvAdapter<DataItem, BaseViewHolder> {

    HomeFragment fragment;
    LinearLayoutManager layoutManager;
    int lastPosition;

    public HomeAdapter(@Nullable List<DataItem> data, HomeFragment fragment, LinearLayoutManager layoutManager) {
        super(data);
        this.fragment = fragment;
        this.layoutManager = layoutManager;

        // Field initialisers run after super(data) and before this line, so targetsByPosition
        // already exists when the providers are registered.
        finishInitialize();
    }

    public static final int TYPE_TEXT = 100;
    public static final int TYPE_FILE = 200;
    HashMap<Integer, ArrayList<Target<Drawable>>> targetsByPosition = new HashMap<>();

    @Override
    protected int getViewType(DataItem item) {
        if (item.getMessage() != null && item.getMessage().getFiles() != null && item.getMessage().getFiles().size() != 0) {
            return TYPE_FILE;
        } else {
            return TYPE_TEXT;
        }
    }

    /**
     * Only targets exactly five positions away are cleared, and their map entries remain. After a
     * removal getAdapterPosition can be -1; the key five positions after it is then not checked.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Release image loads of the items five positions away from the detached one
        if (targetsByPosition.get(holder.getAdapterPosition() - 5) != null) {
            // Example: detaching the holder at position 12 clears each target stored under key 7.
            for (int i = 0; i < targetsByPosition.get(holder.getAdapterPosition() - 5).size(); i++) {
                Glide.with(fragment).clear(targetsByPosition.get(holder.getAdapterPosition() - 5).get(i));
            }
        }
        // Likewise, position 12 clears the targets under key 17. The NO_POSITION guard applies
        // only to this forward check.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && targetsByPosition.get(holder.getAdapterPosition() + 5) != null) {
            for (int i = 0; i < targetsByPosition.get(holder.getAdapterPosition() + 5).size(); i++) {
                Glide.with(fragment).clear(targetsByPosition.get(holder.getAdapterPosition() + 5).get(i));
            }
        }
        // Records the adapter position of the most recently detached holder, which can be
        // NO_POSITION.
        lastPosition = holder.getAdapterPosition();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void registerItemProvider() {

        mProviderDelegate.registerProvider(new MessageMainTextItemProvider(fragment, this));

        // The file provider receives the same map instance that onViewDetachedFromWindow reads.
        mProviderDelegate.registerProvider(new MessageMainFileItemProvider(fragment, layoutManager, this, targetsByPosition));
    }

    @Override
    protected void convert(BaseViewHolder helper, DataItem item) {

        helper.getItemViewType();

        // The base class routes binding to the provider registered for the holder's view type.
        super.convert(helper, item);

    }
}
