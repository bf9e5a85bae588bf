/*
 * Creates the archive row binding from a view tree. A static table assigns each of the thirteen
 * ids a slot, mapBindings fills a 14-slot array from the tree, and the private constructor casts
 * each slot to its view type and passes it to the base class. Slot 0, the root RelativeLayout,
 * stays in this class. The layout has no variables or watched fields, so the dirty flag only marks
 * a requested rebind, and executeBindings clears it without changing any view. All reads and
 * writes of the flag synchronize on this.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

/**
 * Variable-free binding for item_archive_content_list; the root RelativeLayout has no id.
 */
public class ItemArchiveContentListBindingImpl extends ItemArchiveContentListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the layout's order, not the constructor's parameter order; for
        // example, ArchiveItem_progress_download is 9 and ArchiveItem_download is 10.
        sViewsWithIds.put(R.id.ArchiveItem_card, 1);
        sViewsWithIds.put(R.id.thumbnail, 2);
        sViewsWithIds.put(R.id.ArchiveItem_typeThumbnail, 3);
        sViewsWithIds.put(R.id.ArchiveItem_state, 4);
        sViewsWithIds.put(R.id.ArchiveItem_name, 5);
        sViewsWithIds.put(R.id.ArchiveItem_description, 6);
        sViewsWithIds.put(R.id.ArchiveItem_size, 7);
        sViewsWithIds.put(R.id.ArchiveItem_date, 8);
        sViewsWithIds.put(R.id.ArchiveItem_progress_download, 9);
        sViewsWithIds.put(R.id.ArchiveItem_download, 10);
        sViewsWithIds.put(R.id.ArchiveItem_time, 11);
        sViewsWithIds.put(R.id.line, 12);
        sViewsWithIds.put(R.id.layout_content, 13);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemArchiveContentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: slot 0 for the root, which has no id, and slots 1–13 for the ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ItemArchiveContentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout; for example, slot 9 must be a
        // NumberProgressBar and slot 3 an ImageViewScale, or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (com.daimajia.numberprogressbar.NumberProgressBar) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (com.sollerio.gtmccloud.archive.module.ImageViewScale) bindings[3]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[2]
            );
        // Slot 0 is the root; its tag is cleared, and setRootTag then records this binding on the
        // root view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts from the full-rebind bit, so the first pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only defined bit and means "rebind all"; requestRebind schedules the
                // pass that clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to zero under the lock, so hasPendingBindings reports false afterwards;
        // with no expressions, nothing else runs.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
