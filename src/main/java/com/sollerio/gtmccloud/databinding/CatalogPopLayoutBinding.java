/*
 * Gives typed handles for the pop-up layout: the box contentLayout, the topLayout bar, and the
 * back and full ImageViews. All inflate overloads lead to DataBindingUtil.inflate with
 * R.layout.catalog_pop_layout. The shorter ones fill in a null parent or the default component,
 * and bind maps an existing view tree instead. The generated subclass constructs instances and
 * passes in the views it found.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

/**
 * Views of R.layout.catalog_pop_layout: the pop-up box (contentLayout) with its top bar of back and full-screen buttons.
 */
public abstract class CatalogPopLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView back;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView full;

    @NonNull
    public final RelativeLayout topLayout;

    /**
     * Views come in alphabetical field order (back, contentLayout, full, topLayout), as the
     * subclass passes them.
     */
    protected CatalogPopLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView back,
            RelativeLayout contentLayout,
            ImageView full,
            RelativeLayout topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.contentLayout = contentLayout;
        this.full = full;
        this.topLayout = topLayout;
    }

    @NonNull
    public static CatalogPopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Shortcut that supplies DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CatalogPopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is true, the root view is added to root as well as returned.
        return DataBindingUtil.<CatalogPopLayoutBinding>inflate(inflater, R.layout.catalog_pop_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CatalogPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CatalogPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Parent null and attachToRoot false, so the root view is returned unattached.
        return DataBindingUtil.<CatalogPopLayoutBinding>inflate(inflater, R.layout.catalog_pop_layout, null, false, component);
    }

    public static CatalogPopLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CatalogPopLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Builds a binding over a view already inflated from catalog_pop_layout instead of
        // inflating a new one.
        return (CatalogPopLayoutBinding)bind(component, view, R.layout.catalog_pop_layout);
    }
}
