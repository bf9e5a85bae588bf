/*
 * Drives one upload to a single outcome. run() calls the subclass's upload(), which must call
 * resetUploadedBytes before each body and onBytesWritten after each chunk; that is where progress
 * is reported and where a cancel becomes an IOException. run() catches each failure and then
 * reports it as cancelled, reports an error, or waits and tries again. All tasks share the static
 * counter and upload_state_wait under the class lock. The finally block tells UploadService the
 * task is done so the service can stop when idle.
 */
package com.sollerio.gtmccloud.message.module.UploadserviceLib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.sollerio.gtmccloud.message.event.PostDataSuccessEvent;
import com.sollerio.gtmccloud.message.event.UploadFileProcessEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * One upload, run on a thread of UploadService. It retries failed attempts (waiting longer each
 * time by UploadService.BACKOFF_MULTIPLIER), keeps the notification up to date and tells the
 * delegate on the main thread. The message board follows it through EventBus: an
 * UploadFileProcessEvent per percent sent, and a PostDataSuccessEvent when the server accepted it.
 */
public abstract class UploadTask implements Runnable {

    /**
     * true while a post is uploading or waiting for the server, so the message board can show its
     * banner when it is opened during an upload.
     */
    public static boolean upload_state_wait = false;
    /**
     * Number of tasks between markStarted and markFinished; upload_state_wait is true exactly
     * while this is above zero.
     */
    private static int activeUploads = 0;

    protected final Context context;
    final String uploadId;
    private final UploadNotificationConfig notificationConfig;
    private final UploadStatusDelegate delegate;
    private final int maxRetries;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int notificationId;

    /**
     * cancel() sets this from another thread; it is volatile so the upload thread sees the change
     * at its next check.
     */
    protected volatile boolean shouldContinue = true;
    protected long totalBytes;
    protected long uploadedBytes;
    private long startTime;
    private int attempts;
    /**
     * -1 is never a valid percent, so the first progress call, including one at 0%, is reported.
     */
    private int lastPercent = -1;
    /**
     * Guards markFinished, which runs once from a broadcast and again from run()'s finally block.
     */
    private boolean finished = false;

    protected UploadTask(Context context, String uploadId, UploadNotificationConfig notificationConfig, UploadStatusDelegate delegate, int maxRetries) {
        this.context = context.getApplicationContext();
        this.uploadId = uploadId;
        this.notificationConfig = notificationConfig;
        this.delegate = delegate;
        this.maxRetries = maxRetries;
        // The id's hashCode gives one notification per upload, updated in place by each
        // showNotification call.
        this.notificationId = uploadId.hashCode();
    }

    /**
     * Sends the request and returns the server's answer.
     */
    protected abstract ServerResponse upload() throws Exception;

    public void cancel() {
        shouldContinue = false;
    }

    @Override
    public final void run() {
        markStarted();
        startTime = System.currentTimeMillis();
        showNotification(notificationConfig == null ? null : notificationConfig.getProgressMessage(), true, 0);
        // Waits grow by BACKOFF_MULTIPLIER up to MAX_RETRY_WAIT_TIME. With the defaults they are
        // 1000, 2000, 4000 … 64000 ms, then 100000 ms for every later retry.
        long wait = UploadService.INITIAL_RETRY_WAIT_TIME;
        try {
            while (true) {
                try {
                    ServerResponse response = upload();
                    onResponse(response);
                    return;
                } catch (Exception exc) {
                    // A cancel makes onBytesWritten throw, so a failure with shouldContinue false
                    // is reported as cancelled and never retried.
                    if (!shouldContinue) {
                        broadcastCancelled();
                        return;
                    }
                    // attempts counts retries, not tries: maxRetries 0 allows one try, and
                    // maxRetries 2 allows up to three.
                    if (attempts >= maxRetries) {
                        broadcastError(exc, null);
                        return;
                    }
                    attempts++;
                    // SystemClock.sleep ignores interrupts, so a cancel during the wait is only
                    // noticed by the check after it.
                    SystemClock.sleep(wait);
                    wait = Math.min(wait * UploadService.BACKOFF_MULTIPLIER, UploadService.MAX_RETRY_WAIT_TIME);
                    if (!shouldContinue) {
                        broadcastCancelled();
                        return;
                    }
                }
            }
        } finally {
            // Runs on every exit; if a broadcast already ran markFinished, this call does nothing.
            markFinished();
            UploadService.taskFinished(uploadId);
        }
    }

    private void onResponse(ServerResponse response) {
        // A cancel that arrived after the body was sent still wins over the server's answer.
        if (!shouldContinue) {
            broadcastCancelled();
        } else if (response.isSuccessful()) {
            broadcastCompleted(response);
        } else {
            // Only exceptions lead to a retry. An answer outside 200–399 ends the upload as an
            // error at once and passes the response to the delegate.
            broadcastError(new IOException("Server answered HTTP " + response.getHttpCode()), response);
        }
    }

    /**
     * Call before writing a body: an attempt starts counting from 0 again.
     */
    protected final void resetUploadedBytes() {
        // lastPercent is reset as well, so a new try reports its progress again from 0%.
        uploadedBytes = 0;
        lastPercent = -1;
    }

    /**
     * Call after writing part of the body; reports the progress when the percentage changed.
     */
    protected final void onBytesWritten(long bytes) throws IOException {
        if (!shouldContinue) {
            throw new IOException("Upload " + uploadId + " cancelled");
        }
        uploadedBytes += bytes;
        UploadInfo info = info();
        int percent = info.getProgressPercent();
        // Only changes in the percentage are sent. For a 2048-byte body, 512 bytes gives 25%, and
        // the total stays at 25% up to 532 bytes.
        if (percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        EventBus.getDefault().post(new UploadFileProcessEvent(percent));
        showNotification(notificationConfig == null ? null : notificationConfig.getProgressMessage(), true, percent);
        if (delegate != null) {
            // info is built before posting, so the delegate gets the counts of this moment, not
            // later ones.
            mainHandler.post(() -> delegate.onProgress(context, info));
        }
    }

    private UploadInfo info() {
        return new UploadInfo(uploadId, startTime, uploadedBytes, totalBytes, attempts);
    }

    private void broadcastCompleted(ServerResponse response) {
        UploadInfo info = info();
        // Runs before the event is posted, so upload_state_wait is already updated when listeners
        // of PostDataSuccessEvent run.
        markFinished();
        if (notificationConfig != null && notificationConfig.isClearOnCompletion()) {
            cancelNotification();
        } else {
            showNotification(notificationConfig == null ? null : notificationConfig.getCompletedMessage(), false, 100);
        }
        EventBus.getDefault().post(new PostDataSuccessEvent());
        if (delegate != null) {
            mainHandler.post(() -> delegate.onCompleted(context, info, response));
        }
    }

    private void broadcastError(Exception exception, ServerResponse response) {
        UploadInfo info = info();
        markFinished();
        showNotification(notificationConfig == null ? null : notificationConfig.getErrorMessage(), false, -1);
        if (delegate != null) {
            mainHandler.post(() -> delegate.onError(context, info, response, exception));
        }
    }

    private void broadcastCancelled() {
        UploadInfo info = info();
        markFinished();
        showNotification(notificationConfig == null ? null : notificationConfig.getCancelledMessage(), false, -1);
        if (delegate != null) {
            mainHandler.post(() -> delegate.onCancelled(context, info));
        }
    }

    private void markStarted() {
        synchronized (UploadTask.class) {
            activeUploads++;
            upload_state_wait = true;
        }
    }

    private void markFinished() {
        synchronized (UploadTask.class) {
            if (finished) {
                return;
            }
            finished = true;
            activeUploads--;
            // Stays true while other uploads still run.
            upload_state_wait = activeUploads > 0;
        }
    }

    /**
     * ongoing shows a progress bar at percent; otherwise a final text. Without a config nothing is
     * shown.
     */
    private void showNotification(String text, boolean ongoing, int percent) {
        if (notificationConfig == null) {
            return;
        }
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            String channelId = notificationConfig.getNotificationChannelId();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, "Upload Service", NotificationManager.IMPORTANCE_LOW));
            }
            // setOnlyAlertOnce stops progress updates from alerting again. An ongoing notification
            // cannot be swiped away, and a final one goes away when tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(notificationConfig.getTitle())
                    .setContentText(text)
                    .setOnlyAlertOnce(true)
                    .setOngoing(ongoing)
                    .setAutoCancel(!ongoing)
                    .setSmallIcon(ongoing ? notificationConfig.getIconResourceID() : notificationConfig.getCompletedIconResourceID());
            if (ongoing) {
                builder.setProgress(100, Math.max(0, percent), false);
            }
            manager.notify(notificationId, builder.build());
        } catch (Exception ignored) {
            // A notification that cannot be shown does not stop the upload.
        }
    }

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
