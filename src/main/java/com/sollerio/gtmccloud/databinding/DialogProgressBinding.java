/*
 * Gives typed access to three views of the dialog_progress layout: the progress circle, the
 * animated text and the layout around them. inflate creates the view tree from the layout, and
 * bind wraps a view already inflated from it. Both delegate to DataBindingUtil, and the overloads
 * without a component pass the default one.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.ui.view.AnimTextView;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;

/**
 * Constructed only by the subclass that resolves the views; the final fields are set in the
 * constructor and never change.
 */
public abstract class DialogProgressBinding extends ViewDataBinding {
  @NonNull
  public final MagicProgressCircle demoMpc;

  @NonNull
  public final AnimTextView demoTv;

  @NonNull
  public final RelativeLayout progressLayout;

  protected DialogProgressBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      MagicProgressCircle demoMpc, AnimTextView demoTv, RelativeLayout progressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.demoMpc = demoMpc;
    this.demoTv = demoTv;
    this.progressLayout = progressLayout;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil returns the binding class generated for
    // dialog_progress.
    return (DialogProgressBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_progress, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return (DialogProgressBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_progress, null, false, component);
  }

  public static DialogProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogProgressBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Goes through the base class's protected bind with the same layout id, so the view must come
    // from dialog_progress.
    return (DialogProgressBinding)bind(component, view, R.layout.dialog_progress);
  }
}
