/*
 * Creates the logout binding by mapping the view tree into numbered slots, using the static id
 * table. The private constructor passes slots 1–8 to the base class in parameter order and keeps
 * slot 0, the root RelativeLayout. No variables or watched fields exist, so the dirty flag only
 * marks a requested rebind. executeBindings clears that flag under the same lock that the other
 * flag methods use.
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
 * Variable-free binding for fragment_logout; the root RelativeLayout has no id.
 */
public class FragmentLogoutBindingImpl extends FragmentLogoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the index the private constructor reads; for example, Logout_ok is 7, so
        // bindings[7] becomes LogoutOk.
        sViewsWithIds.put(R.id.login_linear, 1);
        sViewsWithIds.put(R.id.Login_Title, 2);
        sViewsWithIds.put(R.id.login_line1, 3);
        sViewsWithIds.put(R.id.Logout_item1, 4);
        sViewsWithIds.put(R.id.Logout_item2, 5);
        sViewsWithIds.put(R.id.Logout_item3, 6);
        sViewsWithIds.put(R.id.Logout_ok, 7);
        sViewsWithIds.put(R.id.Login_Close, 8);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentLogoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0, which has no id, and the eight ids in the table at 1–8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentLogoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // The root view has no id and comes from slot 0; its tag is cleared, and setRootTag then
        // ties this binding to the root.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts from the full-rebind bit, so the first pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single rebind-everything bit; requestRebind then schedules the pass
                // that clears it.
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
        // Takes and clears the flags atomically with respect to invalidateAll; there are no
        // expressions, so this pass changes no view.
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
