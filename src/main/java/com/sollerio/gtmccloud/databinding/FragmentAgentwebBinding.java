/*
 * Exposes the sixteen views of the fragment_agentweb layout as final fields and holds eight
 * @Bindable values that the layout's expressions read: a title, info text, a file id and mime
 * type, and four boolean flags. Each value has a concrete getter over a protected field and an
 * abstract setter, so a subclass decides how a new value is stored and which bindings it marks
 * dirty. The static inflate and bind overloads obtain that subclass through DataBindingUtil and
 * fall back to the default component when none is given.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ExpandIconView;

public abstract class FragmentAgentwebBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView back;

  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ExpandIconView expandIcon;

  @NonNull
  public final ImageView info;

  /**
   * Typed as CoordinatorLayout, not LinearLayout.
   */
  @NonNull
  public final CoordinatorLayout linearLayout;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final ImageView share;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout topLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @Bindable
  protected String titleName;

  /**
   * Boolean values start as false until their setter runs.
   */
  @Bindable
  protected boolean isFileMode;

  @Bindable
  protected boolean isShowShare;

  @Bindable
  protected boolean isDownload;

  @Bindable
  protected String infoText;

  /**
   * A boxed Integer, unlike the flags, so it starts as null and getFileId returns null until a
   * value is set.
   */
  @Bindable
  protected Integer fileId;

  @Bindable
  protected String fileMime;

  @Bindable
  protected boolean isMessageMode;

  /**
   * The views arrive already resolved from the inflated tree, in the order of these parameters.
   */
  protected FragmentAgentwebBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionLayout, ImageView arrowLeft, ImageView arrowRight, ImageView back,
      NestedScrollView bottomSheet, ImageView download, ExpandIconView expandIcon, ImageView info,
      CoordinatorLayout linearLayout, ImageView refresh, ImageView share, Toolbar toolbar,
      AppBarLayout topLayout, TextView tvDescription, TextView tvTitle, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.back = back;
    this.bottomSheet = bottomSheet;
    this.download = download;
    this.expandIcon = expandIcon;
    this.info = info;
    this.linearLayout = linearLayout;
    this.refresh = refresh;
    this.share = share;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  /**
   * The getter below only reads back whatever the subclass setter stored in the protected field.
   */
  public abstract void setTitleName(@Nullable String titleName);

  @Nullable
  public String getTitleName() {
    return titleName;
  }

  public abstract void setIsFileMode(boolean isFileMode);

  public boolean getIsFileMode() {
    return isFileMode;
  }

  public abstract void setIsShowShare(boolean isShowShare);

  public boolean getIsShowShare() {
    return isShowShare;
  }

  public abstract void setIsDownload(boolean isDownload);

  public boolean getIsDownload() {
    return isDownload;
  }

  public abstract void setInfoText(@Nullable String infoText);

  @Nullable
  public String getInfoText() {
    return infoText;
  }

  public abstract void setFileId(@Nullable Integer fileId);

  @Nullable
  public Integer getFileId() {
    return fileId;
  }

  public abstract void setFileMime(@Nullable String fileMime);

  @Nullable
  public String getFileMime() {
    return fileMime;
  }

  public abstract void setIsMessageMode(boolean isMessageMode);

  public boolean getIsMessageMode() {
    return isMessageMode;
  }

  @NonNull
  public static FragmentAgentwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAgentwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil creates the binding registered for fragment_agentweb, so the cast relies on
    // that layout id.
    return (FragmentAgentwebBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_agentweb, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAgentwebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAgentwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The root is inflated without a parent and left unattached.
    return (FragmentAgentwebBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_agentweb, null, false, component);
  }

  public static FragmentAgentwebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAgentwebBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from fragment_agentweb instead of inflating a new one.
    return (FragmentAgentwebBinding)bind(component, view, R.layout.fragment_agentweb);
  }
}
