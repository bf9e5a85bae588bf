/*
 * Declares typed handles for the views of the activity_pdf layout, the screen's bindable values,
 * and static factories that inflate that layout or attach to a view already inflated from it. The
 * constructor only stores the view references it is given. ActivityPdfBindingImpl decides which
 * bindings slot feeds each parameter. Each bindable value has a concrete getter that returns its
 * protected field, while the matching setter is abstract, so the subclass decides whether a change
 * schedules a view update. Every inflate overload that takes no DataBindingComponent falls back to
 * DataBindingUtil.getDefaultComponent() and ends in a single DataBindingUtil.inflate call for
 * R.layout.activity_pdf.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ExpandIconView;
import com.sollerio.gtmccloud.widget.pdf_handler.PDFLayout;
import com.skydoves.elasticviews.ElasticImageView;

public abstract class ActivityPdfBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final ImageView back;

    @NonNull
    public final NestedScrollView bottomSheet;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ElasticImageView download;

    @NonNull
    public final ExpandIconView expandIcon;

    @NonNull
    public final ElasticImageView info;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView pageNumber;

    @NonNull
    public final PDFLayout pdfLayout;

    @NonNull
    public final ElasticImageView share;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout topLayout;

    @NonNull
    public final TextView tvTitle;

    /**
     * The nine fields from here on hold the screen's bindable values. They are protected so the
     * subclass setters can assign them. The getters below only return them, so a getter reflects
     * the last setter call even before any rebind has run.
     */
    @Bindable
    protected String mTitleName;

    @Bindable
    protected String mPath;

    @Bindable
    protected String mUrl;

    @Bindable
    protected boolean mIsShowShare;

    @Bindable
    protected boolean mIsShowInfo;

    @Bindable
    protected boolean mIsDownload;

    @Bindable
    protected String mInfoText;

    /**
     * A boxed Integer, so this field can be null, unlike the three boolean flags, which start as
     * false.
     */
    @Bindable
    protected Integer mFileId;

    @Bindable
    protected boolean mIsMessageMode;

    /**
     * The view parameters come in alphabetical order by field name, not in layout order, so the
     * subclass must cast each bindings slot to the parameter of the matching type. localFieldCount
     * is passed straight to ViewDataBinding.
     */
    protected ActivityPdfBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout actionLayout, ImageView back, NestedScrollView bottomSheet,
            RelativeLayout contentLayout, ElasticImageView download, ExpandIconView expandIcon,
            ElasticImageView info, TextView infoText, TextView pageNumber, PDFLayout pdfLayout,
            ElasticImageView share, Toolbar toolbar, AppBarLayout topLayout, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.actionLayout = actionLayout;
        this.back = back;
        this.bottomSheet = bottomSheet;
        this.contentLayout = contentLayout;
        this.download = download;
        this.expandIcon = expandIcon;
        this.info = info;
        this.infoText = infoText;
        this.pageNumber = pageNumber;
        this.pdfLayout = pdfLayout;
        this.share = share;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract so the subclass decides whether storing the title also marks views for rebinding.
     * The getter below returns the stored field and never reads tvTitle.
     */
    public abstract void setTitleName(@Nullable String titleName);

    @Nullable
    public String getTitleName() {
        return mTitleName;
    }

    public abstract void setPath(@Nullable String path);

    @Nullable
    public String getPath() {
        return mPath;
    }

    public abstract void setUrl(@Nullable String url);

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    public abstract void setIsShowShare(boolean isShowShare);

    public boolean getIsShowShare() {
        return mIsShowShare;
    }

    public abstract void setIsShowInfo(boolean isShowInfo);

    public boolean getIsShowInfo() {
        return mIsShowInfo;
    }

    public abstract void setIsDownload(boolean isDownload);

    public boolean getIsDownload() {
        return mIsDownload;
    }

    public abstract void setInfoText(@Nullable String infoText);

    @Nullable
    public String getInfoText() {
        return mInfoText;
    }

    public abstract void setFileId(@Nullable Integer fileId);

    @Nullable
    public Integer getFileId() {
        return mFileId;
    }

    public abstract void setIsMessageMode(boolean isMessageMode);

    public boolean getIsMessageMode() {
        return mIsMessageMode;
    }

    @NonNull
    public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as its default, which can be null when
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated hierarchy is added to root. The cast holds only
        // while R.layout.activity_pdf maps to this binding class.
        return (ActivityPdfBinding)DataBindingUtil.<ActivityPdfBinding>inflate(inflater, R.layout.activity_pdf, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the caller must add getRoot() to a container
        // itself.
        return (ActivityPdfBinding)DataBindingUtil.<ActivityPdfBinding>inflate(inflater, R.layout.activity_pdf, null, false, bindingComponent);
    }

    public static ActivityPdfBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPdfBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from activity_pdf, keyed by the layout id. The cast
        // assumes the view came from that layout.
        return (ActivityPdfBinding)bind(bindingComponent, view, R.layout.activity_pdf);
    }
}
