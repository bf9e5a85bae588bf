package com.sollerio.gtmccloud.message.module.UploadserviceLib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.sollerio.gtmccloud.message.module.UploadService.okhttp.OkHttpStack;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.http.HttpStack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Runs uploads in the background, a few at a time. The service stays started while any upload
 * runs, so the process is kept while the user leaves the screen, and stops itself when the last
 * one ends. The static settings are read by every upload started afterwards.
 */
public final class UploadService extends Service {

    /** Prefix of the service's intent action. */
    public static String NAMESPACE = "net.gotev";
    /** The HTTP client of the uploads; an OkHttp client with default settings when not set. */
    public static HttpStack HTTP_STACK = null;
    /** Each retry waits this many times longer than the one before. */
    public static int BACKOFF_MULTIPLIER = 2;
    public static int INITIAL_RETRY_WAIT_TIME = 1000;
    public static int MAX_RETRY_WAIT_TIME = 100 * 1000;
    public static int UPLOAD_POOL_SIZE = 2;

    private static final Map<String, UploadTask> uploadTasks = new ConcurrentHashMap<>();
    private static ExecutorService executor;
    private static UploadService runningService;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getActionUpload() {
        return NAMESPACE + ".uploadservice.action.upload";
    }

    static synchronized HttpStack getHttpStack() {
        if (HTTP_STACK == null) {
            HTTP_STACK = new OkHttpStack(new OkHttpClient());
        }
        return HTTP_STACK;
    }

    static synchronized void startTask(Context context, UploadTask task) {
        if (uploadTasks.containsKey(task.uploadId)) {
            throw new IllegalStateException("An upload with id " + task.uploadId + " is already running");
        }
        uploadTasks.put(task.uploadId, task);
        if (executor == null) {
            executor = Executors.newFixedThreadPool(UPLOAD_POOL_SIZE);
        }
        executor.execute(task);
        try {
            Intent intent = new Intent(context, UploadService.class);
            intent.setAction(getActionUpload());
            context.startService(intent);
        } catch (Exception ignored) {
            // Not allowed from the background; the upload runs anyway.
        }
    }

    static void taskFinished(String uploadId) {
        uploadTasks.remove(uploadId);
        if (uploadTasks.isEmpty()) {
            mainHandler.post(UploadService::stopIfIdle);
        }
    }

    private static void stopIfIdle() {
        if (uploadTasks.isEmpty() && runningService != null) {
            runningService.stopSelf();
        }
    }

    /**
     * true while at least one upload runs.
     */
    public static boolean isRunning() {
        return !uploadTasks.isEmpty();
    }

    /**
     * Stops the upload with this id; its delegate hears onCancelled.
     */
    public static void stopUpload(String uploadId) {
        UploadTask task = uploadTasks.get(uploadId);
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        runningService = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (uploadTasks.isEmpty()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (runningService == this) {
            runningService = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
