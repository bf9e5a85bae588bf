/*
 * Concrete binding for activity_pdf. It maps the inflated views into fifteen slots, keeps nine
 * bindable values, and writes six of them into views. Setters that affect views OR a bit into
 * mDirtyFlags while holding the object lock, then call requestRebind(). executeBindings() later
 * copies and zeroes those bits in one locked step and updates only the views whose mask matches.
 * mapBindings() locates the views once, in the public constructor, and the private constructor
 * hands them to the superclass by slot number.
 */
package com.sollerio.gtmccloud.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.BR;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ExpandIconView;
import com.sollerio.gtmccloud.widget.pdf_handler.PDFLayout;
import com.skydoves.elasticviews.ElasticImageView;

/**
 * Each observed setter records a dirty bit, and executeBindings() pushes only the changed values into their
 * views.
 */
public class ActivityPdfBindingImpl extends ActivityPdfBinding   {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot indices into the bindings array. Slots 0–5 are the views executeBindings() writes to (root,
        // tvTitle, download, info, share, infoText); slots 6–14 are reached only by id. The count
        // 15 passed below is the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.back, 8);
        sViewsWithIds.put(R.id.action_layout, 9);
        sViewsWithIds.put(R.id.content_layout, 10);
        sViewsWithIds.put(R.id.pdfLayout, 11);
        sViewsWithIds.put(R.id.page_number, 12);
        sViewsWithIds.put(R.id.bottom_sheet, 13);
        sViewsWithIds.put(R.id.expand_icon, 14);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ActivityPdfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 15-element array indexed by the slot
        // numbers in the static map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityPdfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot map. For example, slot 2 is cast to ElasticImageView and
        // becomes download. A view of another type in a slot fails here with ClassCastException.
        // The 0 means no observable local fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[8]
            , (NestedScrollView) bindings[13]
            , (RelativeLayout) bindings[10]
            , (ElasticImageView) bindings[2]
            , (ExpandIconView) bindings[14]
            , (ElasticImageView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[12]
            , (PDFLayout) bindings[11]
            , (ElasticImageView) bindings[4]
            , (Toolbar) bindings[7]
            , (AppBarLayout) bindings[6]
            , (TextView) bindings[1]
            );
        // Tags are cleared only on the root and on the views executeBindings() updates.
        this.download.setTag(null);
        this.info.setTag(null);
        this.infoText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.share.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding in the root view's tag so that DataBindingUtil.getBinding(root) can
        // find it.
        setRootTag(root);
        // Starts from the full-rebind bit, so the first pass of executeBindings() sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock as the setters and executeBindings(), so this reset cannot interleave
        // with a setter's OR.
        synchronized(this) {
                // This is an assignment, not an OR, so earlier bits are replaced. 0x200 alone is
                // enough because every mask in executeBindings() includes it.
                mDirtyFlags = 0x200L;
        }
        // Called after the lock is released, so scheduling the rebind does not run while the lock
        // is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-rebind bit set by invalidateAll().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids fall through to false, which tells the caller that the variable does not
        // belong to this layout.
        boolean variableSet = true;
        if (BR.isShowInfo == variableId) {
            // Casting to boolean unboxes, so passing null for isShowInfo, isMessageMode,
            // isShowShare or isDownload throws NullPointerException.
            setIsShowInfo((boolean) variable);
        }
        else if (BR.titleName == variableId) {
            setTitleName((String) variable);
        }
        else if (BR.fileId == variableId) {
            setFileId((Integer) variable);
        }
        else if (BR.url == variableId) {
            setUrl((String) variable);
        }
        else if (BR.infoText == variableId) {
            setInfoText((String) variable);
        }
        else if (BR.isMessageMode == variableId) {
            setIsMessageMode((boolean) variable);
        }
        else if (BR.isShowShare == variableId) {
            setIsShowShare((boolean) variable);
        }
        else if (BR.isDownload == variableId) {
            setIsDownload((boolean) variable);
        }
        else if (BR.path == variableId) {
            setPath((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Observed setters follow one order: store the value, set the bit under the lock, notify
     * listeners, then call requestRebind().
     */
    @Override
    public void setIsShowInfo(boolean IsShowInfo) {
        this.mIsShowInfo = IsShowInfo;
        synchronized(this) {
            // executeBindings() checks bit 0x1 through mask 0x201, so this setter changes only the
            // visibility of info.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isShowInfo);
        super.requestRebind();
    }
    @Override
    public void setTitleName(@Nullable String TitleName) {
        this.mTitleName = TitleName;
        synchronized(this) {
            // Bit 0x2 reaches tvTitle through mask 0x202.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleName);
        super.requestRebind();
    }
    /**
     * No dirty bit is set here. fileId, url and path are never read by executeBindings(), so storing them
     * triggers no view update.
     */
    @Override
    public void setFileId(@Nullable Integer FileId) {
        this.mFileId = FileId;
    }
    @Override
    public void setUrl(@Nullable String Url) {
        this.mUrl = Url;
    }
    @Override
    public void setInfoText(@Nullable String InfoText) {
        this.mInfoText = InfoText;
        synchronized(this) {
            // Bit 0x10 feeds only infoText, through mask 0x210.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.infoText);
        super.requestRebind();
    }
    @Override
    public void setIsMessageMode(boolean IsMessageMode) {
        this.mIsMessageMode = IsMessageMode;
        synchronized(this) {
            // Bit 0x20 drives the visibility of download, not its icon. The icon follows bit 0x80.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isMessageMode);
        super.requestRebind();
    }
    @Override
    public void setIsShowShare(boolean IsShowShare) {
        this.mIsShowShare = IsShowShare;
        synchronized(this) {
            // Bit 0x40 feeds only the visibility of share, through mask 0x240.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isShowShare);
        super.requestRebind();
    }
    @Override
    public void setIsDownload(boolean IsDownload) {
        this.mIsDownload = IsDownload;
        synchronized(this) {
            // Bit 0x80 selects the download drawable. For example, true gives btn_delet_n and
            // false gives ic_download.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isDownload);
        super.requestRebind();
    }
    @Override
    public void setPath(@Nullable String Path) {
        this.mPath = Path;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and zeroed in one locked step. A setter that runs after this point
        // sets its bit again and so causes another pass. The field reads below happen outside the
        // lock.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals so each view gets one value for the whole pass.
        boolean isShowInfo = mIsShowInfo;
        String titleName = mTitleName;
        String infoText = mInfoText;
        boolean isMessageMode = mIsMessageMode;
        boolean isShowShare = mIsShowShare;
        boolean isDownload = mIsDownload;
        // These defaults (0 is View.VISIBLE) never reach a view. Each write below uses the same
        // mask as the block that computes its value.
        int isShowInfoViewGONEViewVISIBLE = 0;
        Drawable downloadIconDrawable = null;
        int isMessageModeViewGONEViewVISIBLE = 0;
        int isShowShareViewGONEViewVISIBLE = 0;

        // Example: after only setIsShowInfo(false), dirtyFlags is 0x1. Since 0x1 & 0x201 is
        // nonzero, this block yields View.GONE. Every other mask gives zero, so of the writes
        // below only info.setVisibility runs.
        if ((dirtyFlags & 0x201L) != 0) {
                if((dirtyFlags & 0x201L) != 0) {
                    if(isShowInfo) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    isShowInfoViewGONEViewVISIBLE = isShowInfo ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x220L) != 0) {
                if((dirtyFlags & 0x220L) != 0) {
                    if(isMessageMode) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // Message mode controls whether the download button shows: true gives VISIBLE
                    // and false gives GONE.
                    isMessageModeViewGONEViewVISIBLE = isMessageMode ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x240L) != 0) {
                if((dirtyFlags & 0x240L) != 0) {
                    if(isShowShare) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    isShowShareViewGONEViewVISIBLE = isShowShare ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x280L) != 0) {
                if((dirtyFlags & 0x280L) != 0) {
                    if(isDownload) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // The drawable is loaded from the download view's resources only when bit 0x80
                    // or 0x200 is set, so unrelated changes do not reload it.
                    downloadIconDrawable = isDownload ? getDrawableFromResource(download, R.drawable.btn_delet_n) : getDrawableFromResource(download, R.drawable.ic_download);
        }
        // The icon and the visibility of download are set under separate masks. A change that hits
        // only one mask leaves the other attribute as it was last set.
        if ((dirtyFlags & 0x280L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.download, downloadIconDrawable);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.download.setVisibility(isMessageModeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            this.info.setVisibility(isShowInfoViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text matches what the
            // view already shows.
            TextViewBindingAdapter.setText(this.infoText, infoText);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.share.setVisibility(isShowShareViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, titleName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so there is no field change
        // to react to.
        return false;
    }

    // dirty flag: 0x1 isShowInfo, 0x2 titleName, 0x10 infoText, 0x20 isMessageMode,
    // 0x40 isShowShare, 0x80 isDownload; 0x200 marks a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
