package com.sollerio.gtmccloud.message.module.UploadService;

import android.content.Context;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.UploadNotificationConfig;

/**
 * The notification of a message post upload: the given title, with the board's texts for
 * uploading, done and failed.
 */
public class NotificationConfig {

    public UploadNotificationConfig getNotificationConfig(Context context, String uploadId, int titleRes) {
        return new UploadNotificationConfig()
                .setTitle(context.getString(titleRes))
                .setNotificationChannelId("message_upload")
                .setProgressMessage(context.getString(R.string.message_post_upload))
                .setCompletedMessage(context.getString(R.string.message_post_success))
                .setErrorMessage(context.getString(R.string.message_fail))
                .setCancelledMessage(context.getString(R.string.message_fail))
                .setClearOnCompletion(false);
    }
}
