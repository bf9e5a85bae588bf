/*
 * Gives typed access to the six views of the dialog_home_progress layout and builds that binding
 * through DataBindingUtil. The inflate overloads create the view tree from the layout, and the
 * bind overloads wrap a view already inflated from it; the overloads without a component fall back
 * to DataBindingUtil's default component. The concrete subclass resolves each view and hands it to
 * the protected constructor, which stores it once in a final field before any caller sees the
 * binding.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.ui.view.AnimTextView;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;

/**
 * Abstract, so only the subclass that maps the inflated views can construct it; callers get
 * instances from inflate or bind.
 */
public abstract class DialogHomeProgressBinding extends ViewDataBinding {
  @NonNull
  public final MagicProgressCircle demoMpc;

  @NonNull
  public final AnimTextView demoTv;

  @NonNull
  public final RelativeLayout initLayout;

  @NonNull
  public final SpinKitView ivLoading;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView tvLoading;

  protected DialogHomeProgressBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      MagicProgressCircle demoMpc, AnimTextView demoTv, RelativeLayout initLayout,
      SpinKitView ivLoading, RelativeLayout progressLayout, TextView tvLoading) {
    // _localFieldCount is the number of observable fields the base class tracks for change
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.demoMpc = demoMpc;
    this.demoTv = demoTv;
    this.initLayout = initLayout;
    this.ivLoading = ivLoading;
    this.progressLayout = progressLayout;
    this.tvLoading = tvLoading;
  }

  @NonNull
  public static DialogHomeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogHomeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil returns the binding class registered for dialog_home_progress, so the cast
    // holds only for that layout id.
    return (DialogHomeProgressBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_home_progress, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHomeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogHomeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root view is returned unattached and the
    // caller must add it to a container.
    return (DialogHomeProgressBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_home_progress, null, false, component);
  }

  public static DialogHomeProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogHomeProgressBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (DialogHomeProgressBinding)bind(component, view, R.layout.dialog_home_progress);
  }
}
