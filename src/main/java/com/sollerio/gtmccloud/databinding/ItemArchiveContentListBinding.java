/*
 * Gives typed access to the thirteen views with ids in one item_archive_content_list row, the
 * archive row in list mode. The views include a CardView, text fields for name, description, size,
 * date and time, icons for state and download, and a NumberProgressBar for download progress. They
 * also include an ImageViewScale type thumbnail, an inner RelativeLayout and a plain View. Each
 * inflate overload ends in DataBindingUtil.inflate with this layout id and the default component,
 * unless a component is passed in. The bind overloads wrap a row that is already inflated. The
 * fields are final and set once, so a holder can keep the binding and reuse its views for every
 * row it shows.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.module.ImageViewScale;

/**
 * Views of R.layout.item_archive_content_list: one archive row in list mode.
 */
public abstract class ItemArchiveContentListBinding extends ViewDataBinding {

    /**
     * Every field is non-null once the binding exists, because each one comes from a view with an
     * id that the layout's slot table maps.
     */
    @NonNull
    public final CardView ArchiveItemCard;

    @NonNull
    public final TextView ArchiveItemDate;

    @NonNull
    public final TextView ArchiveItemDescription;

    @NonNull
    public final ImageView ArchiveItemDownload;

    @NonNull
    public final TextView ArchiveItemName;

    /**
     * The progress bar type comes from the numberprogressbar library, and the thumbnail type comes
     * from the app's archive.module package.
     */
    @NonNull
    public final NumberProgressBar ArchiveItemProgressDownload;

    @NonNull
    public final TextView ArchiveItemSize;

    @NonNull
    public final ImageView ArchiveItemState;

    @NonNull
    public final TextView ArchiveItemTime;

    @NonNull
    public final ImageViewScale ArchiveItemTypeThumbnail;

    @NonNull
    public final RelativeLayout layoutContent;

    @NonNull
    public final View line;

    @NonNull
    public final ImageView thumbnail;

    /**
     * Views must be passed in this order, which differs from the slot order; the subclass matches
     * each parameter to its slot, for example ArchiveItemDate to slot 8. _localFieldCount is 0,
     * because the row observes nothing.
     */
    protected ItemArchiveContentListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            CardView ArchiveItemCard,
            TextView ArchiveItemDate,
            TextView ArchiveItemDescription,
            ImageView ArchiveItemDownload,
            TextView ArchiveItemName,
            NumberProgressBar ArchiveItemProgressDownload,
            TextView ArchiveItemSize,
            ImageView ArchiveItemState,
            TextView ArchiveItemTime,
            ImageViewScale ArchiveItemTypeThumbnail,
            RelativeLayout layoutContent,
            View line,
            ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ArchiveItemCard = ArchiveItemCard;
        this.ArchiveItemDate = ArchiveItemDate;
        this.ArchiveItemDescription = ArchiveItemDescription;
        this.ArchiveItemDownload = ArchiveItemDownload;
        this.ArchiveItemName = ArchiveItemName;
        this.ArchiveItemProgressDownload = ArchiveItemProgressDownload;
        this.ArchiveItemSize = ArchiveItemSize;
        this.ArchiveItemState = ArchiveItemState;
        this.ArchiveItemTime = ArchiveItemTime;
        this.ArchiveItemTypeThumbnail = ArchiveItemTypeThumbnail;
        this.layoutContent = layoutContent;
        this.line = line;
        this.thumbnail = thumbnail;
    }

    /**
     * Uses the default DataBindingComponent, so binding adapters come from the app-wide component.
     */
    @NonNull
    public static ItemArchiveContentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemArchiveContentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // For a row inside a list, passing the list as root with attachToRoot false lets the row's
        // layout params resolve, while the list adds the row itself.
        return DataBindingUtil.<ItemArchiveContentListBinding>inflate(inflater, R.layout.item_archive_content_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemArchiveContentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemArchiveContentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // With a null parent, the row's root layout_* attributes cannot be resolved when the row
        // is inflated, and the caller must attach the view.
        return DataBindingUtil.<ItemArchiveContentListBinding>inflate(inflater, R.layout.item_archive_content_list, null, false, component);
    }

    public static ItemArchiveContentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemArchiveContentListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // view must be the root of an item_archive_content_list tree; the base-class result is
        // cast to this type.
        return (ItemArchiveContentListBinding)bind(component, view, R.layout.item_archive_content_list);
    }
}
