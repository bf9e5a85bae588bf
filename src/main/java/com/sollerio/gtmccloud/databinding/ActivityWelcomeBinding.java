/*
 * Exposes the seven views of activity_welcome, the top and bottom logo images, a SpinKitView, a
 * MagicProgressBar, two TextViews and the root RelativeLayout, together with the static factories
 * that create or attach this binding. It declares no bindable variables, so callers drive these
 * views directly through the public fields, for example by setting progress or text. Each inflate
 * overload without an explicit component supplies DataBindingUtil.getDefaultComponent(), and every
 * path passes R.layout.activity_welcome.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sollerio.gtmccloud.R;
import com.liulishuo.magicprogresswidget.MagicProgressBar;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bottomLogo;

    @NonNull
    public final SpinKitView ivLoading;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final MagicProgressBar progressBar;

    @NonNull
    public final ImageView topLogo;

    @NonNull
    public final TextView tvLoading;

    @NonNull
    public final TextView tvVersion;

    /**
     * The parameters come in alphabetical order by field name. The subclass must cast each
     * bindings slot to the parameter of the matching type.
     */
    protected ActivityWelcomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView bottomLogo, SpinKitView ivLoading, RelativeLayout mainLayout,
            MagicProgressBar progressBar, ImageView topLogo, TextView tvLoading,
            TextView tvVersion) {
        super(bindingComponent, root, localFieldCount);
        this.bottomLogo = bottomLogo;
        this.ivLoading = ivLoading;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
        this.topLogo = topLogo;
        this.tvLoading = tvLoading;
        this.tvVersion = tvVersion;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which can be null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the inflated views to root. The cast holds only while
        // activity_welcome maps to this binding class.
        return (ActivityWelcomeBinding)DataBindingUtil.<ActivityWelcomeBinding>inflate(inflater, R.layout.activity_welcome, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must add getRoot() to a container itself.
        return (ActivityWelcomeBinding)DataBindingUtil.<ActivityWelcomeBinding>inflate(inflater, R.layout.activity_welcome, null, false, bindingComponent);
    }

    public static ActivityWelcomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWelcomeBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Use this for a view already inflated from activity_welcome. The layout id here must
        // match that view.
        return (ActivityWelcomeBinding)bind(bindingComponent, view, R.layout.activity_welcome);
    }
}
