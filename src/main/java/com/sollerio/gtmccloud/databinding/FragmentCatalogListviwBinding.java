/*
 * Gives typed access to the ListView and empty-text TextView of the fragment_catalog_listviw
 * layout as final fields. The static inflate and bind methods pass that layout id to
 * DataBindingUtil and return the binding built for it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

public abstract class FragmentCatalogListviwBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ListView listview;

  /**
   * Subclasses call this with views they have already looked up. The fields are final and are set
   * only here.
   */
  protected FragmentCatalogListviwBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView emptyText, ListView listview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.listview = listview;
  }

  @NonNull
  public static FragmentCatalogListviwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCatalogListviwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentCatalogListviwBinding>inflate(inflater, R.layout.fragment_catalog_listviw, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCatalogListviwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCatalogListviwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentCatalogListviwBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_catalog_listviw, null, false, component);
  }

  public static FragmentCatalogListviwBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one. The cast
   * follows because the base bind returns ViewDataBinding.
   */
  public static FragmentCatalogListviwBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentCatalogListviwBinding)bind(component, view, R.layout.fragment_catalog_listviw);
  }
}
