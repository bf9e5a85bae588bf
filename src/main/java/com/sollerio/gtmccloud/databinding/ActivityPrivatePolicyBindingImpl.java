/*
 * Concrete binding for activity_private_policy. It resolves six views into slots and has no values
 * to bind. The root RelativeLayout is slot 0 and becomes newsMainLayout, and the header views and
 * the WebView are found by id in slots 1 to 5. invalidateAll(), hasPendingBindings() and
 * executeBindings() share one dirty field under the object lock, but a rebind only resets that
 * field.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.R;

public class ActivityPrivatePolicyBindingImpl extends ActivityPrivatePolicyBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.news_back, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.webview, 5);
    }

    public ActivityPrivatePolicyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the highest slot (webview, at 5) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPrivatePolicyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order differs from the slot order: slot 3 goes first as newsBack, and slot
        // 0 goes second as newsMainLayout.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (Toolbar) bindings[2]
            , (AppBarLayout) bindings[1]
            , (TextView) bindings[4]
            , (WebView) bindings[5]
            );
        // Only the root is cleared here. The other five views were found by id, and their tags are
        // left as they are.
        this.newsMainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough with no variables; executeBindings() only clears it.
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
            // There are no variables. The argument is ignored, and true is returned for any id.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
