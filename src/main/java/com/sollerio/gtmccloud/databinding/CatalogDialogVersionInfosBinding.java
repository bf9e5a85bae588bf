/*
 * Holds the three id-bearing views of the version-info dialog: a ViewPager, the
 * BottomNavigationViewEx tab bar and a close ImageView. Instances are created through the static
 * inflate or bind overloads. These pass R.layout.catalog_dialog_version_infos and a component (the
 * default one when omitted) to DataBindingUtil or ViewDataBinding. The generated subclass then
 * hands the mapped views to the protected constructor.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.base.BottomNavigationViewEx;

/**
 * Views of R.layout.catalog_dialog_version_infos: the pager with the version and note lists, its tab bar and a close button.
 */
public abstract class CatalogDialogVersionInfosBinding extends ViewDataBinding {

    @NonNull
    public final BottomNavigationViewEx bnve;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ViewPager viewpager;

    /**
     * Parameters are in alphabetical order of field name (bnve, close, viewpager), the order in
     * which the subclass passes them.
     */
    protected CatalogDialogVersionInfosBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            BottomNavigationViewEx bnve,
            ImageView close,
            ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bnve = bnve;
        this.close = close;
        this.viewpager = viewpager;
    }

    @NonNull
    public static CatalogDialogVersionInfosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Shortcut that supplies DataBindingUtil's default component to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CatalogDialogVersionInfosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Returns the new binding; attachToRoot true also adds its root view to root.
        return DataBindingUtil.<CatalogDialogVersionInfosBinding>inflate(inflater, R.layout.catalog_dialog_version_infos, root, attachToRoot, component);
    }

    @NonNull
    public static CatalogDialogVersionInfosBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CatalogDialogVersionInfosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        return DataBindingUtil.<CatalogDialogVersionInfosBinding>inflate(inflater, R.layout.catalog_dialog_version_infos, null, false, component);
    }

    public static CatalogDialogVersionInfosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CatalogDialogVersionInfosBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The layout id decides which generated binding the mapper builds; the cast only narrows
        // its static type.
        return (CatalogDialogVersionInfosBinding)bind(component, view, R.layout.catalog_dialog_version_infos);
    }
}
