/*
 * Holds typed references to the views of R.layout.activity_catalog_reader, one final field per
 * view. These include stock widgets and the custom DrawableView, DynamicsView and NotesView types.
 * The static inflate overloads create the view tree and its binding together through
 * DataBindingUtil, while the bind overloads wrap a tree that already exists. Both paths return the
 * concrete subclass, whose constructor assigns every field. No @Bindable variable is declared, so
 * there is no model getter or setter, and callers reach the views only through these fields.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NotesView;
import com.sollerio.gtmccloud.widget.catalog.view.DynamicsView;

public abstract class ActivityCatalogReaderBinding extends ViewDataBinding {
  /**
   * Root of the layout; the concrete binding takes it from slot 0 of its bindings array rather
   * than by id lookup.
   */
  @NonNull
  public final RelativeLayout CatalogReaderLayoutMain;

  /**
   * Every field is non-null and set once in the constructor; names follow the layout ids, for
   * example back_btn becomes backBtn.
   */
  @NonNull
  public final FrameLayout backBtn;

  /**
   * ConstraintLayout with the content_rl id.
   */
  @NonNull
  public final ConstraintLayout contentRl;

  /**
   * DrawableView, DynamicsView and NotesView each come as a left and right pair, one per page
   * side, with ids such as draw_left_page and draw_right_page.
   */
  @NonNull
  public final DrawableView drawLeftPage;

  @NonNull
  public final DrawableView drawRightPage;

  @NonNull
  public final DynamicsView dynamicLeftPage;

  @NonNull
  public final DynamicsView dynamicRightPage;

  /**
   * RelativeLayout with the loading_view id.
   */
  @NonNull
  public final RelativeLayout loadingView;

  /**
   * Most menu entries pair a FrameLayout ending in Btn with an ImageView ending in Iv on the same
   * stem, for example menuDrawBtn and menuDrawIv.
   */
  @NonNull
  public final FrameLayout menuDrawBtn;

  @NonNull
  public final ImageView menuDrawIv;

  @NonNull
  public final FrameLayout menuEraserBtn;

  @NonNull
  public final ImageView menuEraserIv;

  @NonNull
  public final FrameLayout menuJumpPageBtn;

  @NonNull
  public final ImageView menuJumpPageIv;

  /**
   * LinearLayout with the menu_layout id; it is not part of a Btn and Iv pair.
   */
  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final FrameLayout menuNoteDrawBtn;

  @NonNull
  public final ImageView menuNoteDrawIv;

  @NonNull
  public final FrameLayout menuNoteKeyboardBtn;

  @NonNull
  public final ImageView menuNoteKeyboardIv;

  @NonNull
  public final FrameLayout menuSaveBtn;

  @NonNull
  public final ImageView menuSaveIv;

  @NonNull
  public final FrameLayout menuSelectPageBtn;

  @NonNull
  public final ImageView menuSelectPageIv;

  @NonNull
  public final FrameLayout menuSelectVersionBtn;

  @NonNull
  public final ImageView menuSelectVersionIv;

  @NonNull
  public final FrameLayout menuSetPenBtn;

  @NonNull
  public final ImageView menuSetPenIv;

  /**
   * The one menu FrameLayout without a matching Iv field.
   */
  @NonNull
  public final FrameLayout menuSwitchBtn;

  @NonNull
  public final NotesView noteLeftPage;

  @NonNull
  public final NotesView noteRightPage;

  /**
   * SeekBar paired by id with the pageBarTxt TextView below, page_bar and page_bar_txt.
   */
  @NonNull
  public final SeekBar pageBar;

  @NonNull
  public final TextView pageBarTxt;

  /**
   * Close and dialog ImageViews, each with its own page_select id, next to the pageSelectLayout
   * RelativeLayout.
   */
  @NonNull
  public final ImageView pageSelectCloseBtn;

  @NonNull
  public final ImageView pageSelectDialogBtn;

  @NonNull
  public final RelativeLayout pageSelectLayout;

  /**
   * RecyclerView with the thumb_list_recycler_view id.
   */
  @NonNull
  public final RecyclerView thumbListRecyclerView;

  /**
   * ImageViews with the zoom_left_page and zoom_right_page ids, one per page side like the custom
   * view pairs.
   */
  @NonNull
  public final ImageView zoomLeftPage;

  @NonNull
  public final ImageView zoomRightPage;

  /**
   * Parameters follow field declaration order, sorted by name with capitals first; the subclass
   * reorders its array slots to fit this order.
   */
  protected ActivityCatalogReaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout CatalogReaderLayoutMain, FrameLayout backBtn,
      ConstraintLayout contentRl, DrawableView drawLeftPage, DrawableView drawRightPage,
      DynamicsView dynamicLeftPage, DynamicsView dynamicRightPage, RelativeLayout loadingView,
      FrameLayout menuDrawBtn, ImageView menuDrawIv, FrameLayout menuEraserBtn,
      ImageView menuEraserIv, FrameLayout menuJumpPageBtn, ImageView menuJumpPageIv,
      LinearLayout menuLayout, FrameLayout menuNoteDrawBtn, ImageView menuNoteDrawIv,
      FrameLayout menuNoteKeyboardBtn, ImageView menuNoteKeyboardIv, FrameLayout menuSaveBtn,
      ImageView menuSaveIv, FrameLayout menuSelectPageBtn, ImageView menuSelectPageIv,
      FrameLayout menuSelectVersionBtn, ImageView menuSelectVersionIv, FrameLayout menuSetPenBtn,
      ImageView menuSetPenIv, FrameLayout menuSwitchBtn, NotesView noteLeftPage,
      NotesView noteRightPage, SeekBar pageBar, TextView pageBarTxt, ImageView pageSelectCloseBtn,
      ImageView pageSelectDialogBtn, RelativeLayout pageSelectLayout,
      RecyclerView thumbListRecyclerView, ImageView zoomLeftPage, ImageView zoomRightPage) {
    // The concrete subclass passes 0 for the local field count, so no observable fields are
    // tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.CatalogReaderLayoutMain = CatalogReaderLayoutMain;
    this.backBtn = backBtn;
    this.contentRl = contentRl;
    this.drawLeftPage = drawLeftPage;
    this.drawRightPage = drawRightPage;
    this.dynamicLeftPage = dynamicLeftPage;
    this.dynamicRightPage = dynamicRightPage;
    this.loadingView = loadingView;
    this.menuDrawBtn = menuDrawBtn;
    this.menuDrawIv = menuDrawIv;
    this.menuEraserBtn = menuEraserBtn;
    this.menuEraserIv = menuEraserIv;
    this.menuJumpPageBtn = menuJumpPageBtn;
    this.menuJumpPageIv = menuJumpPageIv;
    this.menuLayout = menuLayout;
    this.menuNoteDrawBtn = menuNoteDrawBtn;
    this.menuNoteDrawIv = menuNoteDrawIv;
    this.menuNoteKeyboardBtn = menuNoteKeyboardBtn;
    this.menuNoteKeyboardIv = menuNoteKeyboardIv;
    this.menuSaveBtn = menuSaveBtn;
    this.menuSaveIv = menuSaveIv;
    this.menuSelectPageBtn = menuSelectPageBtn;
    this.menuSelectPageIv = menuSelectPageIv;
    this.menuSelectVersionBtn = menuSelectVersionBtn;
    this.menuSelectVersionIv = menuSelectVersionIv;
    this.menuSetPenBtn = menuSetPenBtn;
    this.menuSetPenIv = menuSetPenIv;
    this.menuSwitchBtn = menuSwitchBtn;
    this.noteLeftPage = noteLeftPage;
    this.noteRightPage = noteRightPage;
    this.pageBar = pageBar;
    this.pageBarTxt = pageBarTxt;
    this.pageSelectCloseBtn = pageSelectCloseBtn;
    this.pageSelectDialogBtn = pageSelectDialogBtn;
    this.pageSelectLayout = pageSelectLayout;
    this.thumbListRecyclerView = thumbListRecyclerView;
    this.zoomLeftPage = zoomLeftPage;
    this.zoomRightPage = zoomRightPage;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the inflated tree is added to
   * root as a child.
   */
  @NonNull
  public static ActivityCatalogReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCatalogReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only because the binding created for R.layout.activity_catalog_reader is an
    // ActivityCatalogReaderBinding subclass.
    return (ActivityCatalogReaderBinding) DataBindingUtil.inflate(inflater, R.layout.activity_catalog_reader, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, leaving the caller to add the returned root to a
   * parent.
   */
  @NonNull
  public static ActivityCatalogReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCatalogReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes null and false, so no parent layout params apply to the inflated root.
    return (ActivityCatalogReaderBinding) DataBindingUtil.inflate(inflater, R.layout.activity_catalog_reader, null, false, component);
  }

  /**
   * Binds a tree already inflated from activity_catalog_reader instead of inflating a new one.
   */
  public static ActivityCatalogReaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Goes through ViewDataBinding.bind with the layout id and casts like inflate does.
   */
  public static ActivityCatalogReaderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityCatalogReaderBinding)bind(component, view, R.layout.activity_catalog_reader);
  }
}
