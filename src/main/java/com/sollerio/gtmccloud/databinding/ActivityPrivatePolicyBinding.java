/*
 * Holds typed references to the six views of activity_private_policy: a root RelativeLayout, an
 * AppBarLayout with a Toolbar, a back ImageView, a title TextView and a WebView. It also offers
 * static factories that inflate the layout or attach to an existing view tree. No bindable
 * variables are declared, so callers set the title and load the WebView through these public
 * fields. Both inflate paths and both bind paths end in one call that passes
 * R.layout.activity_private_policy. When no component is given, the default DataBindingComponent
 * is used.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.R;

public abstract class ActivityPrivatePolicyBinding extends ViewDataBinding {

    @NonNull
    public final ImageView newsBack;

    @NonNull
    public final RelativeLayout newsMainLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout topLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WebView webview;

    /**
     * Only stores the views it is handed. Which bindings slot feeds each parameter is decided by
     * the subclass constructor.
     */
    protected ActivityPrivatePolicyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView newsBack, RelativeLayout newsMainLayout, Toolbar toolbar,
            AppBarLayout topLayout, TextView tvTitle, WebView webview) {
        super(bindingComponent, root, localFieldCount);
        this.newsBack = newsBack;
        this.newsMainLayout = newsMainLayout;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
        this.tvTitle = tvTitle;
        this.webview = webview;
    }

    @NonNull
    public static ActivityPrivatePolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form delegates with DataBindingUtil's default component, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPrivatePolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the inflated hierarchy to root. The cast depends on the layout
        // mapping to this class.
        return (ActivityPrivatePolicyBinding)DataBindingUtil.<ActivityPrivatePolicyBinding>inflate(inflater, R.layout.activity_private_policy, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPrivatePolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPrivatePolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // There is no parent here, so the caller attaches getRoot() wherever it is needed.
        return (ActivityPrivatePolicyBinding)DataBindingUtil.<ActivityPrivatePolicyBinding>inflate(inflater, R.layout.activity_private_policy, null, false, bindingComponent);
    }

    public static ActivityPrivatePolicyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPrivatePolicyBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Use this for a view already inflated from activity_private_policy. The layout id passed
        // here must match that view.
        return (ActivityPrivatePolicyBinding)bind(bindingComponent, view, R.layout.activity_private_policy);
    }
}
