/*
 * Drives the title and description texts, an info icon, share and download buttons and two
 * alternating panels from the variables set on it. Each setter works under the object's lock and
 * then asks for a rebind. executeBindings() swaps the pending flags for zero in one locked step
 * and copies the fields into locals. It then computes every visibility, drawable and text before
 * it writes any view. fileMime is stored but feeds no view.
 */
package com.sollerio.gtmccloud.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sollerio.gtmccloud.BR;
import com.sollerio.gtmccloud.R;

/**
 * Binds eight variables to views in this layout. Each setter marks its own bit in mDirtyFlags. executeBindings()
 * reads those bits and writes only the views whose inputs changed.
 */
public class FragmentAgentwebBindingImpl extends FragmentAgentwebBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that are found only by id take slots 8 to 17 of the bindings array. Slots 0 to 7
        // hold the views that executeBindings() writes. The highest slot, 17, must stay below the size 18 passed
        // to mapBindings.
        sViewsWithIds.put(R.id.bottom_sheet, 8);
        sViewsWithIds.put(R.id.expand_icon, 9);
        sViewsWithIds.put(R.id.view_line, 10);
        sViewsWithIds.put(R.id.top_layout, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.back, 13);
        sViewsWithIds.put(R.id.refresh, 14);
        sViewsWithIds.put(R.id.action_layout, 15);
        sViewsWithIds.put(R.id.arrow_left, 16);
        sViewsWithIds.put(R.id.arrow_right, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public FragmentAgentwebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an 18-slot array. The private
        // constructor reads views from it by slot, so the slot numbers in sViewsWithIds, the size
        // here and the casts below must all agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentAgentwebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange() returns false. Each cast must match the view type found in that slot, or
        // construction throws ClassCastException. The argument order must match the superclass
        // constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (com.sollerio.gtmccloud.widget.ExpandIconView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[10]
            );
        // mapBindings has already located these views, so their tags are cleared here.
        this.download.setTag(null);
        this.info.setTag(null);
        this.linearLayout.setTag(null);
        // Slots 2 and 3 are the two panels whose visibility executeBindings() sets from
        // isFileMode. Unlike the other bound views, they are held only in this class.
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.share.setTag(null);
        this.tvDescription.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Starting from the invalidate-all bit makes the first executeBindings() pass write every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the invalidate-all bit. Every mask in executeBindings() includes it, for example
                // 0x102 is 0x100 plus isFileMode's 0x2. So this bit alone makes every branch run.
                mDirtyFlags = 0x100L;
        }
        // requestRebind() asks for executeBindings() to run later. The flags set above keep
        // hasPendingBindings() true until that pass clears them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.titleName == variableId) {
            setTitleName((String) variable);
        }
        else if (BR.isFileMode == variableId) {
            setIsFileMode((java.lang.Boolean) variable);
        }
        else if (BR.fileId == variableId) {
            setFileId((java.lang.Integer) variable);
        }
        else if (BR.infoText == variableId) {
            setInfoText((String) variable);
        }
        else if (BR.isMessageMode == variableId) {
            setIsMessageMode((java.lang.Boolean) variable);
        }
        else if (BR.isShowShare == variableId) {
            setIsShowShare((java.lang.Boolean) variable);
        }
        else if (BR.isDownload == variableId) {
            setIsDownload((java.lang.Boolean) variable);
        }
        else if (BR.fileMime == variableId) {
            setFileMime((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleName(@Nullable String TitleName) {
        this.titleName = TitleName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleName);
        super.requestRebind();
    }
    @Override
    public void setIsFileMode(boolean IsFileMode) {
        this.isFileMode = IsFileMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFileMode);
        super.requestRebind();
    }
    @Override
    public void setFileId(@Nullable Integer FileId) {
        this.fileId = FileId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fileId);
        super.requestRebind();
    }
    @Override
    public void setInfoText(@Nullable String InfoText) {
        this.infoText = InfoText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.infoText);
        super.requestRebind();
    }
    @Override
    public void setIsMessageMode(boolean IsMessageMode) {
        this.isMessageMode = IsMessageMode;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isMessageMode);
        super.requestRebind();
    }
    @Override
    public void setIsShowShare(boolean IsShowShare) {
        this.isShowShare = IsShowShare;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isShowShare);
        super.requestRebind();
    }
    @Override
    public void setIsDownload(boolean IsDownload) {
        this.isDownload = IsDownload;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isDownload);
        super.requestRebind();
    }
    @Override
    public void setFileMime(@Nullable String FileMime) {
        // Sets no dirty bit and executeBindings() never reads fileMime. Changing it alone updates no view and
        // leaves hasPendingBindings unchanged.
        this.fileMime = FileMime;
    }

    @Override
    protected void executeBindings() {
        // Reading the flags and zeroing them in one locked step means a setter called during this
        // pass sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String titleName = this.titleName;
        boolean isFileMode = this.isFileMode;
        java.lang.Integer fileId = this.fileId;
        java.lang.String infoText = this.infoText;
        boolean isMessageMode = this.isMessageMode;
        boolean isShowShare = this.isShowShare;
        boolean isDownload = this.isDownload;
        // Zero equals View.VISIBLE, so each visibility defaults to VISIBLE. A view is written only
        // under the same mask whose block computed its value.
        int mboundView3Visibility = 0;
        int mboundView2Visibility = 0;
        boolean hasFileId = false;
        int infoVisibility = 0;
        int shareVisibility = 0;
        Drawable downloadDrawable = null;
        int downloadVisibility = 0;

        // isFileMode picks one panel. true gives mboundView3 VISIBLE and mboundView2 GONE, and
        // false gives the reverse, so exactly one of the two is shown.
        if ((dirtyFlags & 0x102L) != 0) {
            if((dirtyFlags & 0x102L) != 0) {
                if(isFileMode) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000L;
                }
            }
            mboundView3Visibility = ((isFileMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            mboundView2Visibility = ((isFileMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x114L) != 0) {
            // safeUnbox turns a null fileId into 0, so both null and 0 give hasFileId false. The
            // download-visibility block below reads hasFileId under the same 0x114 mask, so these
            // two masks must stay equal.
            hasFileId = ViewDataBinding.safeUnbox(fileId) != 0;
            if((dirtyFlags & 0x114L) != 0) {
                if(hasFileId) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // A null infoText counts as not empty, so the info view stays VISIBLE. Only "" hides
            // it with GONE. tvDescription receives the text unchanged, null included.
            boolean infoTextEmpty = false;
            if(infoText != null) {
                    infoTextEmpty = infoText.equals("");
            }
            if((dirtyFlags & 0x108L) != 0) {
                if(infoTextEmpty) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            infoVisibility = ((infoTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x120L) != 0) {
            if((dirtyFlags & 0x120L) != 0) {
                if(isShowShare) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // When off, share becomes INVISIBLE rather than GONE, so the button keeps its space in
            // the layout.
            shareVisibility = ((isShowShare) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x140L) != 0) {
            if((dirtyFlags & 0x140L) != 0) {
                if(isDownload) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // With isDownload true the button shows btn_delet_n, and with false it shows
            // ic_download, resolved through the download view.
            downloadDrawable = getDrawableFromResource(this.download, ((isDownload) ? (R.drawable.btn_delet_n) : (R.drawable.ic_download)));
        }
        if ((dirtyFlags & 0x114L) != 0) {
            // the download button only shows in message mode with a non-zero file id
            if(!hasFileId) {
                    // Only the local copy is cleared, and the isMessageMode field keeps its value.
                    // Example: isMessageMode true with fileId 0 gives GONE, while fileId 7 gives
                    // VISIBLE.
                    isMessageMode = false;
            }
            if((dirtyFlags & 0x114L) != 0) {
                if(isMessageMode) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            downloadVisibility = ((isMessageMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only after every value has been computed. Because every mask includes
        // 0x100, all of these writes run after invalidateAll().
        if ((dirtyFlags & 0x140L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.download, downloadDrawable);
        }
        if ((dirtyFlags & 0x114L) != 0) {
            this.download.setVisibility(downloadVisibility);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.info.setVisibility(infoVisibility);
            TextViewBindingAdapter.setText(this.tvDescription, infoText);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.mboundView2.setVisibility(mboundView2Visibility);
            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.share.setVisibility(shareVisibility);
        }
        // Only a titleName change (0x1) or the invalidate-all bit rewrites the title text.
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, titleName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
