package com.sollerio.gtmccloud.message.module.UploadserviceLib;

import android.content.Context;

/**
 * Hears how an upload goes. Every call arrives on the main thread.
 */
public interface UploadStatusDelegate {

    void onProgress(Context context, UploadInfo uploadInfo);

    /**
     * serverResponse is null when no answer came (e.g. a connection error).
     */
    void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception);

    void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse);

    void onCancelled(Context context, UploadInfo uploadInfo);
}
