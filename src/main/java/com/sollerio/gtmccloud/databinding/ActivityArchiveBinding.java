/*
 * Holds typed references to the views of R.layout.activity_archive, one final field per view, plus
 * a nullable ArchiveViewModel slot. The static inflate overloads build the view tree and the
 * binding together through DataBindingUtil, while the bind overloads wrap a tree that already
 * exists. Either path yields the concrete subclass, whose constructor fills every field. That
 * subclass implements setViewModel by storing the model into mViewModel, which getViewModel reads
 * back.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveViewModel;

public abstract class ActivityArchiveBinding extends ViewDataBinding {
  /**
   * Every view field is non-null and assigned once in the constructor; names follow the layout
   * ids, for example Archive_message_noFile becomes ArchiveMessageNoFile.
   */
  @NonNull
  public final TextView ArchiveMessageNoFile;

  @NonNull
  public final RelativeLayout archiveMainLayout;

  @NonNull
  public final RelativeLayout archiveSearchLayout;

  @NonNull
  public final RelativeLayout archiveTitleLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView home;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final RelativeLayout navView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView search;

  @NonNull
  public final EditText searchContent;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Stays null until setViewModel, or setVariable with the viewModel id, supplies a model.
   */
  @Bindable
  protected ArchiveViewModel mViewModel;

  /**
   * Views arrive in field declaration order, which is sorted by name with capitals first, not in
   * the order of the subclass's bindings array slots.
   */
  protected ActivityArchiveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView ArchiveMessageNoFile, RelativeLayout archiveMainLayout,
      RelativeLayout archiveSearchLayout, RelativeLayout archiveTitleLayout, ImageView back,
      DrawerLayout drawerLayout, ImageView home, ImageView imageBg, RelativeLayout navView,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, ImageView search,
      EditText searchContent, ImageView setting, TextView title, RelativeLayout titleLayout) {
    // The binding component, root and number of observed local fields go to ViewDataBinding before
    // any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ArchiveMessageNoFile = ArchiveMessageNoFile;
    this.archiveMainLayout = archiveMainLayout;
    this.archiveSearchLayout = archiveSearchLayout;
    this.archiveTitleLayout = archiveTitleLayout;
    this.back = back;
    this.drawerLayout = drawerLayout;
    this.home = home;
    this.imageBg = imageBg;
    this.navView = navView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.search = search;
    this.searchContent = searchContent;
    this.setting = setting;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  /**
   * The subclass's version only stores the reference in mViewModel.
   */
  public abstract void setViewModel(@Nullable ArchiveViewModel viewModel);

  /**
   * Returns null when no model has been set yet.
   */
  @Nullable
  public ArchiveViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the inflated layout is added to
   * root as a child.
   */
  @NonNull
  public static ActivityArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only because the binding created for R.layout.activity_archive is an
    // ActivityArchiveBinding subclass.
    return (ActivityArchiveBinding) DataBindingUtil.inflate(inflater, R.layout.activity_archive, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root view to a
   * parent itself.
   */
  @NonNull
  public static ActivityArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityArchiveBinding) DataBindingUtil.inflate(inflater, R.layout.activity_archive, null, false, component);
  }

  /**
   * Binds a view tree already inflated from activity_archive instead of inflating a new one.
   */
  public static ActivityArchiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityArchiveBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Goes through ViewDataBinding.bind with the layout id, so the result is cast the same way as
    // in inflate.
    return (ActivityArchiveBinding)bind(component, view, R.layout.activity_archive);
  }
}
