package com.sollerio.gtmccloud.message.module.UploadserviceLib;

import android.content.Context;

import java.util.UUID;

/**
 * Base of the upload requests: where to upload, who hears about it and how it is shown.
 * startUpload() hands the upload to UploadService.
 */
public abstract class UploadRequest<B extends UploadRequest<B>> {

    protected final Context context;
    protected final String uploadId;
    protected final String serverUrl;
    protected UploadNotificationConfig notificationConfig;
    protected UploadStatusDelegate delegate;
    protected int maxRetries = 0;

    public UploadRequest(Context context, String uploadId, String serverUrl) {
        if (context == null) {
            throw new IllegalArgumentException("Context MUST not be null!");
        }
        if (serverUrl == null || serverUrl.isEmpty()) {
            throw new IllegalArgumentException("Server URL cannot be null or empty");
        }
        this.context = context;
        this.uploadId = (uploadId == null || uploadId.isEmpty()) ? UUID.randomUUID().toString() : uploadId;
        this.serverUrl = serverUrl;
    }

    @SuppressWarnings("unchecked")
    protected final B self() {
        return (B) this;
    }

    public B setNotificationConfig(UploadNotificationConfig config) {
        this.notificationConfig = config;
        return self();
    }

    /**
     * The delegate hears the progress and result on the main thread.
     */
    public B setDelegate(UploadStatusDelegate delegate) {
        this.delegate = delegate;
        return self();
    }

    public B setMaxRetries(int maxRetries) {
        this.maxRetries = Math.max(0, maxRetries);
        return self();
    }

    protected abstract UploadTask createTask();

    /**
     * Starts the upload in the background and returns its id.
     */
    public String startUpload() {
        UploadService.startTask(context.getApplicationContext(), createTask());
        return uploadId;
    }
}
