package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.sollerio.gtmccloud.activity.ImagePreviewActivity;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture preview (ImagePreviewActivity) with the pictures and options given.
 */
public class GPreviewBuilder {

    /**
     * Page indicator of the preview: dots, or a "n/total" count.
     */
    public enum IndicatorType {
        Dot, Number
    }

    private final Activity activity;
    private final Intent intent = new Intent();

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        intent.putParcelableArrayListExtra("imagePaths", new ArrayList<Parcelable>(imgUrls));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra("position", currentIndex);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra("type", type);
        return this;
    }

    /**
     * One tap on a picture closes the preview.
     */
    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra("isSingleFling", isSingleFling);
        return this;
    }

    /**
     * Pulling a picture up or down closes the preview.
     */
    public GPreviewBuilder setDrag(boolean isDrag) {
        intent.putExtra("isDrag", isDrag);
        return this;
    }

    /**
     * Message board mode: each picture gets a download/delete button.
     */
    public GPreviewBuilder setMessageMode(boolean isMessageMode) {
        intent.putExtra("isMessageMode", isMessageMode);
        return this;
    }

    /**
     * The message file ids, in the order of the pictures.
     */
    public GPreviewBuilder setFileIdArray(ArrayList<Integer> fileIds) {
        intent.putIntegerArrayListExtra("file_id", fileIds);
        return this;
    }

    /**
     * The pictures' web addresses, in the order of the pictures, used to download them again.
     */
    public GPreviewBuilder setUrlArray(ArrayList<String> urls) {
        intent.putStringArrayListExtra("urlArray", urls);
        return this;
    }

    /**
     * Opens the preview without a window animation: the picture itself grows out of its
     * thumbnail.
     */
    public void start() {
        intent.setClass(activity, ImagePreviewActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
