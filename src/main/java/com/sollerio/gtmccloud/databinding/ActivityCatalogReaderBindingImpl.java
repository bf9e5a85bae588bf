/*
 * Fills the catalog reader's 37 id-bearing view fields and its root from an inflated tree, and
 * tracks whether a rebind is pending. The public constructor collects the views with mapBindings
 * into a 38-slot array. The private constructor then passes the slots to the parent in field
 * order. A long dirty mask, guarded by synchronizing on this, is set by invalidateAll, read by
 * hasPendingBindings and taken and cleared by executeBindings. This binding holds no variables, so
 * setVariable stores nothing.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollerio.gtmccloud.R;

public class ActivityCatalogReaderBindingImpl extends ActivityCatalogReaderBinding {

  /**
   * Without included layouts, mapBindings resolves plain views only.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each view id gets a bindings array slot from 1 to 37, leaving slot 0 for the root.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.content_rl, 1);
    sViewsWithIds.put(R.id.zoom_left_page, 2);
    sViewsWithIds.put(R.id.zoom_right_page, 3);
    sViewsWithIds.put(R.id.dynamic_left_page, 4);
    sViewsWithIds.put(R.id.dynamic_right_page, 5);
    sViewsWithIds.put(R.id.draw_left_page, 6);
    sViewsWithIds.put(R.id.draw_right_page, 7);
    sViewsWithIds.put(R.id.note_left_page, 8);
    sViewsWithIds.put(R.id.note_right_page, 9);
    sViewsWithIds.put(R.id.back_btn, 10);
    sViewsWithIds.put(R.id.menu_layout, 11);
    sViewsWithIds.put(R.id.menu_switch_btn, 12);
    sViewsWithIds.put(R.id.menu_note_keyboard_btn, 13);
    sViewsWithIds.put(R.id.menu_note_keyboard_iv, 14);
    sViewsWithIds.put(R.id.menu_note_draw_btn, 15);
    sViewsWithIds.put(R.id.menu_note_draw_iv, 16);
    sViewsWithIds.put(R.id.menu_draw_btn, 17);
    sViewsWithIds.put(R.id.menu_draw_iv, 18);
    sViewsWithIds.put(R.id.menu_eraser_btn, 19);
    sViewsWithIds.put(R.id.menu_eraser_iv, 20);
    sViewsWithIds.put(R.id.menu_set_pen_btn, 21);
    sViewsWithIds.put(R.id.menu_set_pen_iv, 22);
    sViewsWithIds.put(R.id.menu_select_page_btn, 23);
    sViewsWithIds.put(R.id.menu_select_page_iv, 24);
    sViewsWithIds.put(R.id.menu_jump_page_btn, 25);
    sViewsWithIds.put(R.id.menu_jump_page_iv, 26);
    sViewsWithIds.put(R.id.menu_select_version_btn, 27);
    sViewsWithIds.put(R.id.menu_select_version_iv, 28);
    sViewsWithIds.put(R.id.menu_save_btn, 29);
    sViewsWithIds.put(R.id.menu_save_iv, 30);
    sViewsWithIds.put(R.id.loading_view, 31);
    sViewsWithIds.put(R.id.page_select_layout, 32);
    sViewsWithIds.put(R.id.page_select_close_btn, 33);
    sViewsWithIds.put(R.id.page_select_dialog_btn, 34);
    sViewsWithIds.put(R.id.thumb_list_recycler_view, 35);
    sViewsWithIds.put(R.id.page_bar, 36);
    sViewsWithIds.put(R.id.page_bar_txt, 37);
  }

  public ActivityCatalogReaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 38 is the 37 mapped ids plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
  }
  private ActivityCatalogReaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read in the parent's field order, not in slot order: R.id.menu_save_btn maps to
    // 29, so bindings[29] becomes menuSaveBtn, while bindings[0] is the root RelativeLayout.
    // Changing an id's slot means changing the index used here to match.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView) bindings[6]
        , (com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView) bindings[7]
        , (com.sollerio.gtmccloud.widget.catalog.view.DynamicsView) bindings[4]
        , (com.sollerio.gtmccloud.widget.catalog.view.DynamicsView) bindings[5]
        , (android.widget.RelativeLayout) bindings[31]
        , (android.widget.FrameLayout) bindings[17]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.FrameLayout) bindings[19]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.FrameLayout) bindings[25]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.FrameLayout) bindings[15]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.FrameLayout) bindings[29]
        , (android.widget.ImageView) bindings[30]
        , (android.widget.FrameLayout) bindings[23]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.FrameLayout) bindings[27]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.FrameLayout) bindings[21]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.FrameLayout) bindings[12]
        , (com.sollerio.gtmccloud.widget.catalog.notes_view.NotesView) bindings[8]
        , (com.sollerio.gtmccloud.widget.catalog.notes_view.NotesView) bindings[9]
        , (android.widget.SeekBar) bindings[36]
        , (android.widget.TextView) bindings[37]
        , (android.widget.ImageView) bindings[33]
        , (android.widget.ImageView) bindings[34]
        , (android.widget.RelativeLayout) bindings[32]
        , (androidx.recyclerview.widget.RecyclerView) bindings[35]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    // Clears the root view's tag, then setRootTag attaches this binding to the root, and
    // invalidateAll schedules the first rebind.
    this.CatalogReaderLayoutMain.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero mask keeps hasPendingBindings true until executeBindings resets it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that invalidateAll and executeBindings use to write the mask.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and keeps no value; the binding has no variable field to store it
    // in.
    boolean variableSet = true;
      return variableSet;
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
    // Copy and reset share one lock, so an invalidateAll from another thread cannot be lost
    // between them; no view is changed from the copied mask.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
