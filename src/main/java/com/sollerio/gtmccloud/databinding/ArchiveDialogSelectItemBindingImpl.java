/*
 * Keeps a row's title TextView in step with the name variable using two dirty bits: 0x1 for name
 * and 0x2 for a full rebind. setName, or setVariable with BR.name, sets bit 0x1 and requests a
 * rebind. executeBindings later snapshots and clears the bits and rewrites the title if either bit
 * was set. mapBindings fills three slots: the root at 0, the title at 1 through its binding tag,
 * and the line at 2 through the id table.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sollerio.gtmccloud.BR;
import com.sollerio.gtmccloud.R;

/**
 * Binds the variable name into the title (binding_1); setName marks it dirty and the next pass sets the text.
 */
public class ArchiveDialogSelectItemBindingImpl extends ArchiveDialogSelectItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only line is looked up by id; title reaches slot 1 through its binding tag instead.
        sViewsWithIds.put(R.id.line, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ArchiveDialogSelectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ArchiveDialogSelectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Like the root's, the title's binding tag has served its purpose once the view sits in
        // slot 1, so it is cleared.
        this.title.setTag(null);
        setRootTag(root);
        // Starts from the full-rebind bit, so the first pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2 so a full rebind is distinct from a name change while still
                // matching the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Example: setVariable(BR.name, "A") calls setName and returns true; any other id returns
        // false and changes nothing, and a non-String value fails the cast.
        if (BR.name == variableId) {
            setName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            // ORs the bit in so a pending full rebind (0x2) is not lost; with both pending the
            // flags read 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change before the view updates, since the text is only set on the
        // scheduled pass.
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mName is read after the snapshot, so a setName arriving between the two reads is shown
        // now and again on the next pass.
        java.lang.String name = mName;

        // Example: after invalidateAll the snapshot is 0x2, and 0x2 & 0x3 = 0x2, so the title is
        // set even while name is still null; a snapshot of 0 skips the update.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, name);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): null
    flag mapping end*/
}
