/*
 * Concrete binding of the version-info dialog. mapBindings fills a four-slot array: the root at 0,
 * then close, bnve and viewpager at 1 to 3 as the id table says. The private constructor reorders
 * these into the base constructor's parameters, keeps the root privately and clears its tag. No
 * variable is bound, so the single dirty bit only marks a requested pass, which executeBindings
 * then clears.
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
 * Variable-free binding for catalog_dialog_version_infos; the root RelativeLayout has no id.
 */
public class CatalogDialogVersionInfosBindingImpl extends CatalogDialogVersionInfosBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Changing a slot number here requires the matching bindings index in the private
        // constructor to change too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.bnve, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CatalogDialogVersionInfosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CatalogDialogVersionInfosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is bnve and bindings[1] is close, so the cast order differs from slot order.
        super(bindingComponent, root, 0
            , (com.sollerio.gtmccloud.base.BottomNavigationViewEx) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Returns true for any id without storing anything.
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
            // Clearing under the lock makes hasPendingBindings return false after this pass until
            // invalidateAll runs again.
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
