/*
 * Gives typed access to the RecyclerView and empty-text TextView of the
 * fragment_catalog_recycleview layout as final fields. The static inflate and bind methods pass
 * that layout id to DataBindingUtil and return the binding built for it. Overloads that take no
 * component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.R;

public abstract class FragmentCatalogRecycleviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Subclasses call this with views they have already looked up. The two fields are final and are
   * assigned only here.
   */
  protected FragmentCatalogRecycleviewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView emptyText, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentCatalogRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCatalogRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentCatalogRecycleviewBinding>inflate(inflater, R.layout.fragment_catalog_recycleview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCatalogRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCatalogRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentCatalogRecycleviewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_catalog_recycleview, null, false, component);
  }

  public static FragmentCatalogRecycleviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, casting the
   * ViewDataBinding that the base bind returns.
   */
  public static FragmentCatalogRecycleviewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentCatalogRecycleviewBinding)bind(component, view, R.layout.fragment_catalog_recycleview);
  }
}
