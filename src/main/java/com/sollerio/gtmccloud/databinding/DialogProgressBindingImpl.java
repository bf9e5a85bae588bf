/*
 * Builds the dialog_progress binding by mapping the inflated tree once into a four-slot array and
 * passing the found views to the base constructor. The layout has no variables or observed fields,
 * so executeBindings only clears the dirty flag. The other overrides report whether a rebind is
 * pending or do nothing.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

public class DialogProgressBindingImpl extends DialogProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root layout and the three ids take slots 1 to 3, which is why mapBindings
        // is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_layout, 1);
        sViewsWithIds.put(R.id.demo_mpc, 2);
        sViewsWithIds.put(R.id.demo_tv, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public DialogProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private DialogProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is progress_layout and is passed last to match the constructor's parameter
        // order.
        super(bindingComponent, root, 0
            , (com.liulishuo.magicprogresswidget.MagicProgressCircle) bindings[2]
            , (com.sollerio.gtmccloud.message.ui.view.AnimTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tag that mapBindings read from the root layout, then ties this binding to the
        // root view so it can be looked up from that view.
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the first executeBindings runs even though
        // it updates no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
