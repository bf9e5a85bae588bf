/*
 * Holds the notification settings that UploadTask reads at each update. Title, icons and channel
 * come from here, and the message for the current stage becomes the text. clearOnCompletion
 * decides whether a successful upload leaves a final notification. Setters return the same object
 * so calls can be chained.
 */
package com.sollerio.gtmccloud.message.module.UploadserviceLib;

/**
 * What the upload notification shows: a title, an icon, and a text for each stage. A null config
 * means no notification.
 */
public class UploadNotificationConfig {
    private String title = "Upload";
    /**
     * Shown while the upload is ongoing, next to the progress bar.
     */
    private int iconResourceID = android.R.drawable.stat_sys_upload;
    /**
     * Shown for every final state: completed, error and cancelled alike.
     */
    private int completedIconResourceID = android.R.drawable.stat_sys_upload_done;
    /**
     * Empty messages leave the notification with no text under the title.
     */
    private String progressMessage = "";
    private String completedMessage = "";
    private String errorMessage = "";
    private String cancelledMessage = "";
    /**
     * Only a successful upload removes its notification; errors and cancellations stay shown.
     */
    private boolean clearOnCompletion = false;
    /**
     * On Android 8 and later, a channel with this id is created on the first notification if it
     * does not exist, named "Upload Service" with low importance.
     */
    private String notificationChannelId = "UploadService";

    public String getTitle() {
        return title;
    }

    public UploadNotificationConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getIconResourceID() {
        return iconResourceID;
    }

    public UploadNotificationConfig setIcon(int iconResourceID) {
        this.iconResourceID = iconResourceID;
        return this;
    }

    public int getCompletedIconResourceID() {
        return completedIconResourceID;
    }

    public UploadNotificationConfig setCompletedIcon(int completedIconResourceID) {
        this.completedIconResourceID = completedIconResourceID;
        return this;
    }

    public String getProgressMessage() {
        return progressMessage;
    }

    public UploadNotificationConfig setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
        return this;
    }

    public String getCompletedMessage() {
        return completedMessage;
    }

    public UploadNotificationConfig setCompletedMessage(String completedMessage) {
        this.completedMessage = completedMessage;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public UploadNotificationConfig setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public String getCancelledMessage() {
        return cancelledMessage;
    }

    public UploadNotificationConfig setCancelledMessage(String cancelledMessage) {
        this.cancelledMessage = cancelledMessage;
        return this;
    }

    public boolean isClearOnCompletion() {
        return clearOnCompletion;
    }

    public UploadNotificationConfig setClearOnCompletion(boolean clearOnCompletion) {
        this.clearOnCompletion = clearOnCompletion;
        return this;
    }

    public String getNotificationChannelId() {
        return notificationChannelId;
    }

    public UploadNotificationConfig setNotificationChannelId(String notificationChannelId) {
        this.notificationChannelId = notificationChannelId;
        return this;
    }
}
