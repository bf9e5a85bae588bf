/*
 * Builds the dialog_home_progress binding by walking the inflated view tree once and casting each
 * found view into the slot the base constructor expects. The layout has no variables or observed
 * fields, so the dirty-flag methods only track whether a rebind is pending, and executeBindings
 * changes no view.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

public class DialogHomeProgressBindingImpl extends DialogHomeProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so the six ids take slots 1 to 6 and the array size passed below is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_layout, 1);
        sViewsWithIds.put(R.id.demo_mpc, 2);
        sViewsWithIds.put(R.id.demo_tv, 3);
        sViewsWithIds.put(R.id.init_layout, 4);
        sViewsWithIds.put(R.id.iv_loading, 5);
        sViewsWithIds.put(R.id.tv_loading, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public DialogHomeProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Each index follows the map above; for example, bindings[1] is progress_layout and is passed
     * as the progressLayout argument even though that argument comes fifth.
     */
    private DialogHomeProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.liulishuo.magicprogresswidget.MagicProgressCircle) bindings[2]
            , (com.sollerio.gtmccloud.message.ui.view.AnimTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root layout's tag once mapBindings has used it; setRootTag then ties this
        // binding to the root view so DataBindingUtil.getBinding can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pending change; requestRebind then schedules executeBindings, which
                // clears the flag again.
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
        // No variable is stored; the method reports true for every id.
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
            // Reading and clearing the flags under the same lock means that an invalidateAll
            // arriving during this pass sets the flag again for the next pass and is not lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
