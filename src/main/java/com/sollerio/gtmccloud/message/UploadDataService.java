/*
 * Uploads a post to the server as a multipart POST whenever an UploadFileEvent arrives, for as
 * long as this started service exists. onCreate registers the service with EventBus and starts a
 * HandlerThread whose looper backs ServiceHandler. onStartCommand posts each start id to that
 * handler, and onDestroy unregisters from EventBus and quits the looper. The event handler builds
 * the URL from the base URL, a language segment and the stored token. It then adds the subject,
 * message, files and recipient ids, and starts the upload.
 */
package com.sollerio.gtmccloud.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.api.Bean.PostArticle.PostArticleBean;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.message.event.UploadFileEvent;
import com.sollerio.gtmccloud.message.module.UploadService.NotificationConfig;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.MultipartUploadRequest;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.ServerResponse;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.UploadInfo;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.UploadStatusDelegate;
import com.sollerio.gtmccloud.widget.T;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadDataService extends Service {
    public UploadDataService() {
    }
    /**
     * True from onCreate until onDestroy. It is static, so it can be read without a reference to
     * the service instance.
     */
    public static boolean isRunning = false;
    /**
     * Bound to the background looper in onCreate, so the messages it receives run off the main
     * thread.
     */
    private ServiceHandler serviceHandler;
    /**
     * Kept so that onDestroy can quit the HandlerThread that owns it.
     */
    private Looper looper;

    @Override
    public void onCreate() {
        isRunning = true;
        // This pairs with the unregister in onDestroy. The subscriber is not sticky, so an event
        // posted before the service is created never reaches it.
        EventBus.getDefault().register(this);
        HandlerThread thread = new HandlerThread("MessageService",
                Process.THREAD_PRIORITY_DEFAULT);
        thread.start();
        // getLooper waits until the started thread has prepared its looper, so the handler below
        // is never built on a null looper.
        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start id travels to ServiceHandler in arg1 and is handled on the background thread.
        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        serviceHandler.sendMessage(msg);
        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        EventBus.getDefault().unregister(this);
        // Looper.quit drops any messages still queued and lets the HandlerThread end.
        looper.quit();
    }

    //  Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {

        /**
         * Passing the looper ties handleMessage to the HandlerThread rather than the thread that
         * creates the handler.
         */
        public ServiceHandler(Looper looper) {
            super(looper);

        }

        @Override
        public void handleMessage(Message msg) {


        }
    }

    /**
     * Despite the method name, ThreadMode.MAIN delivers the event on the UI thread. That thread is
     * where the toast at the end is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(UploadFileEvent uploadFileEvent) {
        // Only a stored value of exactly "tw" keeps "tw". Any other value, for example "jp", and
        // also a missing key, becomes "en".
        String unit_lang = Hawk.get("now_unit_lang", "");
        if (unit_lang.equals("tw")) {
            unit_lang = "tw";
        } else {
            unit_lang = "en";
        }

        // Re-issuing startService keeps the service in the started state, so it stays alive while
        // the upload runs.
        this.startService(new Intent(this, UploadDataService.class));

        // A random UUID followed by Date.toString. The same id names the request and its
        // notification.
        final String uploadId = UUID.randomUUID().toString() + new Date();

        // Example: with language "tw" the URL is baseurl + "tw/threads?token=" + token. If no
        // token is stored, String.valueOf yields the text "null".
        final String url = GtmcApplication.baseurl
                + unit_lang + "/threads?token=" + String.valueOf((Object) Hawk.get("token"));

        try {
            // The request is configured in order: POST, UTF-8 text, a notification keyed by
            // uploadId, the status delegate and fixed-length streaming.
            MultipartUploadRequest request = (MultipartUploadRequest) new MultipartUploadRequest(this, uploadId, url)
                    .setMethod("POST")
                    .setUtf8Charset()
                    .setNotificationConfig(new NotificationConfig().getNotificationConfig(this, uploadId, R.string.multipart_upload))
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            Log.e("onProgress", "onProgress");
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {

                        }

                        // On completion the response body is parsed with Jackson into a
                        // PostArticleBean. onError and onCancelled take no action.
                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            Log.e("onCompleted", "onCompleted");

                            ObjectMapper mapper = new ObjectMapper();
                            PostArticleBean postArticleBean = null;
                            try {
                                // If the body fails to parse, the stack trace is printed and
                                // postArticleBean stays null, so the check below skips it.
                                postArticleBean = mapper.readValue(serverResponse.getBodyAsString(), PostArticleBean.class);
                            } catch (IOException e) {

                                e.printStackTrace();
                            }
                            if (postArticleBean != null) {
                                postArticleBean.getData();
                            }
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {

                        }
                    })
                    .setUsesFixedLengthStreamingMode(true);
            request.addParameter("subject", uploadFileEvent.subject);
            request.addParameter("message", uploadFileEvent.message);
            // Every path goes under the same field name "message_files[]", so the server receives
            // them as an array. A null list adds no files.
            if (uploadFileEvent.file_path != null) {
                for (String filepath : uploadFileEvent.file_path) {
                    request.addFileToUpload(filepath, "message_files[]");
                }
            }
            // A public post sends every group and user id. Otherwise only entries whose isSelect
            // is true are sent. Example: of three recipients with one selected, a non-public post
            // sends one "recipients[]" value.
            if (uploadFileEvent.isPublic) {
                if (uploadFileEvent.group_recipients != null && uploadFileEvent.group_recipients.size() > 0) {
                    for (Permission permission : uploadFileEvent.group_recipients) {
                        // Appending "" converts the id to its string form for the form field.
                        request.addParameter("group_recipients[]", permission.getId() + "");
                    }
                }
                if (uploadFileEvent.recipients != null && uploadFileEvent.recipients.size() > 0) {
                    for (Permission permission : uploadFileEvent.recipients) {
                        request.addParameter("recipients[]", permission.getId() + "");
                    }
                }
            } else {
                if (uploadFileEvent.group_recipients != null && uploadFileEvent.group_recipients.size() > 0) {
                    for (Permission permission : uploadFileEvent.group_recipients) {
                        if (permission.isSelect())
                            request.addParameter("group_recipients[]", permission.getId() + "");
                    }
                }
                if (uploadFileEvent.recipients != null && uploadFileEvent.recipients.size() > 0) {
                    for (Permission permission : uploadFileEvent.recipients) {
                        if (permission.isSelect())
                            request.addParameter("recipients[]", permission.getId() + "");
                    }
                }
            }
            // Any exception while building or starting the request is logged, and the success
            // toast is then not shown.
            request.startUpload();
            // This toast is shown only once the upload has started.
            T.showShort(this, this.getResources().getString(R.string.message_post_upload));
        } catch (Exception exc) {
            Log.e("UploadDataService", "upload request failed", exc);
        }
    }

}
