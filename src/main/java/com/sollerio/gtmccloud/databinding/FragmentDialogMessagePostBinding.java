/*
 * Gives typed access to the twenty views of the fragment_dialog_message_post layout as final
 * public fields. They include subject and message inputs, text labels, two StateButton views, an
 * avatar, a file row, a scroll view and a ViewPager. Callers get an instance from inflate or bind,
 * which both delegate to DataBindingUtil with this layout's id. The class declares no variable
 * setters, so these fields are its whole interface.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.ui.view.StateButton;

public abstract class FragmentDialogMessagePostBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final EditText edMessage;

  @NonNull
  public final EditText edSubject;

  @NonNull
  public final AppCompatImageView icFile;

  @NonNull
  public final RelativeLayout layoutFile;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout lyMain;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final StateButton tvBack;

  @NonNull
  public final AppCompatTextView tvFile;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final StateButton tvNext;

  @NonNull
  public final TextView tvSpacing;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The subclass must pass views in the order of these parameters, which is alphabetical by field
   * name. Swapping two views of the same type would still compile but bind each field to the wrong
   * view.
   */
  protected FragmentDialogMessagePostBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView avatar, RelativeLayout avatarLayout, EditText edMessage,
      EditText edSubject, AppCompatImageView icFile, RelativeLayout layoutFile, View line,
      RelativeLayout lyMain, RelativeLayout mainLayout, ScrollView scrollView,
      RelativeLayout topLayout, StateButton tvBack, AppCompatTextView tvFile, TextView tvMessage,
      TextView tvName, StateButton tvNext, TextView tvSpacing, TextView tvSubject,
      TextView tvTime, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.edMessage = edMessage;
    this.edSubject = edSubject;
    this.icFile = icFile;
    this.layoutFile = layoutFile;
    this.line = line;
    this.lyMain = lyMain;
    this.mainLayout = mainLayout;
    this.scrollView = scrollView;
    this.topLayout = topLayout;
    this.tvBack = tvBack;
    this.tvFile = tvFile;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvNext = tvNext;
    this.tvSpacing = tvSpacing;
    this.tvSubject = tvSubject;
    this.tvTime = tvTime;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentDialogMessagePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDialogMessagePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentDialogMessagePostBinding>inflate(inflater, R.layout.fragment_dialog_message_post, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogMessagePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDialogMessagePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentDialogMessagePostBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_dialog_message_post, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  public static FragmentDialogMessagePostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind returns ViewDataBinding, so the result is cast to this type.
   */
  public static FragmentDialogMessagePostBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentDialogMessagePostBinding)bind(component, view, R.layout.fragment_dialog_message_post);
  }
}
