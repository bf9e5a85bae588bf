/*
 * Gives typed access to the single MagicProgressBar of the progressbar_horizontal layout. Every
 * inflate overload ends in DataBindingUtil.inflate with R.layout.progressbar_horizontal, and the
 * short forms fill in the default component. The bind overloads wrap a tree that is already
 * inflated.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.sollerio.gtmccloud.R;

/**
 * Views of R.layout.progressbar_horizontal: the download progress bar PDFLayout shows over a PDF. No variables.
 */
public abstract class ProgressbarHorizontalBinding extends ViewDataBinding {

    /**
     * The only view with an id in the layout; it is final and set once in the constructor, so
     * callers update progress on this instance directly.
     */
    @NonNull
    public final MagicProgressBar processBar;

    /**
     * _localFieldCount tells the base class how many observable objects to watch; the processBar
     * argument must be the layout's progress bar view.
     */
    protected ProgressbarHorizontalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            MagicProgressBar processBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.processBar = processBar;
    }

    @NonNull
    public static ProgressbarHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default DataBindingComponent, so binding adapters come from the app-wide
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProgressbarHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ProgressbarHorizontalBinding>inflate(inflater, R.layout.progressbar_horizontal, root, attachToRoot, component);
    }

    @NonNull
    public static ProgressbarHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProgressbarHorizontalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // There is no parent and nothing is attached, so the caller must add the returned root
        // view to a container before it can be shown.
        return DataBindingUtil.<ProgressbarHorizontalBinding>inflate(inflater, R.layout.progressbar_horizontal, null, false, component);
    }

    public static ProgressbarHorizontalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProgressbarHorizontalBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // view must be the root of a progressbar_horizontal tree; the base-class result is cast to
        // this type.
        return (ProgressbarHorizontalBinding)bind(component, view, R.layout.progressbar_horizontal);
    }
}
