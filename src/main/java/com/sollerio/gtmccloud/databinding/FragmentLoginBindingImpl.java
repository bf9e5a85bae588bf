/*
 * Builds the login binding from a view tree. A static table gives each view id a slot number, and
 * mapBindings fills an array of those slots from the tree. The private constructor hands slots 1–9
 * to the base class and keeps slot 0, the root, for itself. The layout has no variables and no
 * watched fields, so the dirty-flag methods only record whether a rebind was asked for, and
 * executeBindings clears that record without touching a view. Every access to mDirtyFlags
 * synchronizes on this, so callers and the rebind pass see a consistent value.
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
 * Variable-free binding for fragment_login; the root RelativeLayout has no id.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes the private constructor reads; for example,
        // Login_Account is 4, so bindings[4] becomes LoginAccount.
        sViewsWithIds.put(R.id.login_linear, 1);
        sViewsWithIds.put(R.id.Login_Title, 2);
        sViewsWithIds.put(R.id.login_line1, 3);
        sViewsWithIds.put(R.id.Login_Account, 4);
        sViewsWithIds.put(R.id.Login_Password, 5);
        sViewsWithIds.put(R.id.Login_ok, 6);
        sViewsWithIds.put(R.id.Login_Register, 7);
        sViewsWithIds.put(R.id.Login_PrivatePolicy, 8);
        sViewsWithIds.put(R.id.Login_Close, 9);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: slot 0 for the root, which has no id, plus one each for the nine ids in the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Slot 0 is the root RelativeLayout. Its tag is cleared once mapping is done, and
        // setRootTag then links this binding to the root view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts from the full-rebind bit, so the first pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and means "rebind everything"; requestRebind schedules
                // executeBindings to run later.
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
        // Reads and zeroes the flags under the lock, so hasPendingBindings returns false
        // afterwards; with no expressions to evaluate, clearing the flags is all this pass does.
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
