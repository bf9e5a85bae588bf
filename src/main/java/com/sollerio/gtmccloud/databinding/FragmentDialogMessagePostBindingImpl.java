/*
 * Concrete binding for the message-posting dialog layout, whose twenty id-bearing views form a
 * header, a scrolling form with a file row, and a pager. mapBindings walks the inflated tree into
 * a 21-slot array guided by the id table. The private constructor passes all twenty views up and
 * keeps only the root here, to clear its layout tag. Nothing is bound, so the one dirty bit
 * records a requested pass, and executeBindings simply clears it.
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
 * Variable-free binding for fragment_dialog_message_post; the root RelativeLayout has no id.
 */
public class FragmentDialogMessagePostBindingImpl extends FragmentDialogMessagePostBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The indexes read in the private constructor depend on these slot numbers, so adding an
        // id means renumbering both places consistently.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.tv_back, 3);
        sViewsWithIds.put(R.id.tv_spacing, 4);
        sViewsWithIds.put(R.id.tv_next, 5);
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.ly_main, 7);
        sViewsWithIds.put(R.id.avatar_layout, 8);
        sViewsWithIds.put(R.id.avatar, 9);
        sViewsWithIds.put(R.id.tv_name, 10);
        sViewsWithIds.put(R.id.tv_time, 11);
        sViewsWithIds.put(R.id.tv_subject, 12);
        sViewsWithIds.put(R.id.ed_subject, 13);
        sViewsWithIds.put(R.id.line, 14);
        sViewsWithIds.put(R.id.tv_message, 15);
        sViewsWithIds.put(R.id.ed_message, 16);
        sViewsWithIds.put(R.id.layout_file, 17);
        sViewsWithIds.put(R.id.ic_file, 18);
        sViewsWithIds.put(R.id.tv_file, 19);
        sViewsWithIds.put(R.id.viewpager, 20);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentDialogMessagePostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0 plus twenty ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentDialogMessagePostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the field names alphabetically rather than slot numbers: avatar (slot
        // 9) comes first and viewpager (slot 20) last. A layout view of another class than its
        // cast, for example for tv_back or tv_next, throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.view.View) bindings[14]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.sollerio.gtmccloud.message.ui.view.StateButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (com.sollerio.gtmccloud.message.ui.view.StateButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[20]
            );
        // The root has no id, so only this class references it, to clear its layout tag.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts from the full-rebind bit, so the first pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines.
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
        // Accepts any variable id, returns true and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so this never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock makes hasPendingBindings false after the
        // pass, unless invalidateAll runs again meanwhile.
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
