/*
 * Concrete binding for the welcome screen. The public constructor has mapBindings walk the
 * inflated tree into a seven-slot array: slot 0 is the root and slots 1 to 6 are the views the
 * static table lists. The private constructor hands those slots to the base class. With no
 * variables, the dirty-flag word only records that a pass was requested, and executeBindings
 * clears it without setting any view.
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
 * Variable-free binding for activity_welcome; the root RelativeLayout is mainLayout.
 */
public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; these slot numbers must match the
        // indexes read in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_logo, 1);
        sViewsWithIds.put(R.id.bottom_logo, 2);
        sViewsWithIds.put(R.id.iv_loading, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.tv_loading, 5);
        sViewsWithIds.put(R.id.tv_version, 6);
    }

    // views

    public ActivityWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order; for example
        // bindings[2] (bottom_logo) is the first view passed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.liulishuo.magicprogresswidget.MagicProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the layout tag left on the root, then setRootTag attaches this binding to the
        // root view so DataBindingUtil can find it from there.
        this.mainLayout.setTag(null);
        setRootTag(root);
        // Starts from the full-rebind bit, so the first pass sets every bound view.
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
        // Reads and clears the flags under the same lock invalidateAll uses, so a request arriving
        // after this point is kept for the next pass.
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
