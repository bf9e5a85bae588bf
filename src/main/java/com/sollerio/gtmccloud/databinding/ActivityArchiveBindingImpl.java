/*
 * Fills the archive screen's view fields from an inflated tree and tracks whether a rebind is
 * pending. The public constructor walks the tree once through mapBindings, collecting the root and
 * each id-bearing view into an array that the private constructor unpacks into the parent's
 * fields. A long dirty mask, guarded by synchronizing on this, links the other methods:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * takes and clears it. The view model is the one variable setVariable accepts.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollerio.gtmccloud.BR;
import com.sollerio.gtmccloud.R;

public class ActivityArchiveBindingImpl extends ActivityArchiveBinding {

  /**
   * Without included layouts, mapBindings resolves plain views only.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each view id gets a slot in the bindings array; slot 0 belongs to the root, so the ids use 1
   * through 15.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.archive_main_layout, 1);
    sViewsWithIds.put(R.id.image_bg, 2);
    sViewsWithIds.put(R.id.archive_title_layout, 3);
    sViewsWithIds.put(R.id.title_layout, 4);
    sViewsWithIds.put(R.id.back, 5);
    sViewsWithIds.put(R.id.setting, 6);
    sViewsWithIds.put(R.id.home, 7);
    sViewsWithIds.put(R.id.title, 8);
    sViewsWithIds.put(R.id.archive_search_layout, 9);
    sViewsWithIds.put(R.id.search_content, 10);
    sViewsWithIds.put(R.id.search, 11);
    sViewsWithIds.put(R.id.refresh_layout, 12);
    sViewsWithIds.put(R.id.recyclerView, 13);
    sViewsWithIds.put(R.id.Archive_message_noFile, 14);
    sViewsWithIds.put(R.id.nav_view, 15);
  }

  public ActivityArchiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 16 is the 15 mapped ids plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityArchiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads the slot set in sViewsWithIds: R.id.back maps to 5, so bindings[5] becomes
    // back, and bindings[0] is the root DrawerLayout. The leading 0 means no observable local
    // fields.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[14]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[15]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.EditText) bindings[10]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RelativeLayout) bindings[4]
        );
    // Clears the root view's tag, then setRootTag attaches this binding to the root, and
    // invalidateAll marks it dirty so a first rebind is scheduled.
    this.drawerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero mask keeps hasPendingBindings true until executeBindings resets it.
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
    // Any other id returns false; a value of another type fails the cast with ClassCastException,
    // while null is stored as is.
    if (BR.viewModel == variableId) {
      setViewModel((com.sollerio.gtmccloud.archive.ArchiveViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.sollerio.gtmccloud.archive.ArchiveViewModel ViewModel) {
    // Only stores the reference; no rebind is requested from here.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are registered, so every change report returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and reset share one lock, so an invalidateAll from another thread cannot slip between
    // them and be lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
