/*
 * Handles incoming Firebase messages that have a notification part; messages without one,
 * including their data, are ignored. The data "type" value picks the activity to open and decides
 * the outcome: the ad and home types store flags in Hawk and post EventBus events, while archive,
 * thread and news show a system notification. Token refreshes are handled by the inherited
 * onNewToken.
 */
package com.sollerio.gtmccloud.firebase_service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.sollerio.gtmccloud.activity.NewsContentActivity;
import com.sollerio.gtmccloud.event.ForceUpdateEvent;
import com.sollerio.gtmccloud.event.HomeUpdateEvent;
import com.sollerio.gtmccloud.event.PushAdEvent;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {
    /**
     * Parsed from the data keys after showNotification returns; if home_updated is "2" and
     * file_updated is absent, home_updated becomes 2 and file_updated keeps its old value, because
     * parseInt(null) throws and the empty catch swallows it.
     */
    int home_updated = 0;
    int file_updated = 0;


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            try {
                // A ClassNotFoundException from resolving an activity name is only printed, and
                // the counter parsing below still runs.
                showNotification(remoteMessage.getNotification().getBody(), remoteMessage);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }try{
                home_updated=Integer.parseInt(remoteMessage.getData().get("home_updated"));
                file_updated=Integer.parseInt(remoteMessage.getData().get("file_updated"));
            }catch (Exception e){

            }
        }
    }

    @SuppressLint("InlinedApi")
    private void showNotification(String alert, RemoteMessage remoteMessage) throws ClassNotFoundException {

        String title = remoteMessage.getNotification().getTitle();
        String body = remoteMessage.getNotification().getBody();
        Log.e("data", remoteMessage.getData().toString());
        Intent intent;
        // archive and thread resolve their activities from ActivityTag name strings through
        // Class.forName, which throws ClassNotFoundException if a name matches no class; news uses
        // a direct class reference; any other type, or a missing type, opens the main activity.
        if (remoteMessage.getData().containsKey("type")) {
            if (remoteMessage.getData().get("type").equals("archive")) {
                intent = new Intent(this, Class.forName(ActivityTag.ArchiveActivityName));
            } else if (remoteMessage.getData().get("type").equals("thread")) {
                intent = new Intent(this, Class.forName(ActivityTag.MessageServiceActivityName));

            } else if (remoteMessage.getData().get("type").equals("news")) {
                intent = new Intent(this, NewsContentActivity.class);

            } else {
                intent = new Intent(getApplicationContext(), Class.forName(ActivityTag.MainActivityName))
                        //清除0x4000...                                                                         這是清除之上Activity的寫法
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } else {
            intent = new Intent(getApplicationContext(), Class.forName(ActivityTag.MainActivityName))
                    //清除0x4000...                                                                         這是清除之上Activity的寫法
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }


        // Only keys present in the data are copied, all as Strings except button_id. The "title"
        // key is copied as title and as title_notification (which the archive reads).
        Bundle bundle = new Bundle();
        if (remoteMessage.getData().containsKey("body")) {
            bundle.putString("body", remoteMessage.getData().get("body"));
        }if(remoteMessage.getData().containsKey("button_id")) {
            try {
                // A non-numeric value such as "abc" makes parseLong throw, so button_id is left
                // out of the bundle.
                bundle.putLong("button_id", Long.parseLong(remoteMessage.getData().get("button_id")));
            }catch (Exception e){

            }
        }if (remoteMessage.getData().containsKey("title")) {
            bundle.putString("title", remoteMessage.getData().get("title"));
            bundle.putString("title_notification", remoteMessage.getData().get("title"));
        }if (remoteMessage.getData().containsKey("filename")) {
            bundle.putString("filename", remoteMessage.getData().get("filename"));
        }if (remoteMessage.getData().containsKey("type")) {
            bundle.putString("type", remoteMessage.getData().get("type"));
        }if (remoteMessage.getData().containsKey("force")) {
            bundle.putString("force", remoteMessage.getData().get("force"));
        }if (remoteMessage.getData().containsKey("app_allowable")) {
            bundle.putString("app_allowable", remoteMessage.getData().get("app_allowable"));
        }if (remoteMessage.getData().containsKey("public")) {
            bundle.putString("public", remoteMessage.getData().get("public"));
        }if (remoteMessage.getData().containsKey("unit_allowable")) {
            bundle.putString("unit_allowable", remoteMessage.getData().get("unit_allowable"));
        }if (remoteMessage.getData().containsKey("url")) {

            bundle.putString("url", remoteMessage.getData().get("url"));
        }if (remoteMessage.getData().containsKey("ids")) {
            bundle.putString("ids", remoteMessage.getData().get("ids"));
        }if (remoteMessage.getData().containsKey("thread_id")) {
            bundle.putString("thread_id", remoteMessage.getData().get("thread_id"));
        }if (remoteMessage.getData().containsKey("id")) {
            bundle.putString("id", remoteMessage.getData().get("id"));
        }if (remoteMessage.getData().containsKey("date")) {
            bundle.putString("date", remoteMessage.getData().get("date"));
        }
        // Stays null when ad_schedule_id is absent, so Hawk's notification_id and the PushAdEvent
        // id are then null.
        String id_ad = null;
        if (remoteMessage.getData().containsKey("ad_schedule_id")) {
            id_ad = remoteMessage.getData().get("ad_schedule_id");
            bundle.putString("ad_schedule_id", remoteMessage.getData().get("ad_schedule_id"));

        }

        String channelId = "archive";
        // Extras are attached after routing, so every target gets the same bundle, and CLEAR_TOP
        // now also applies to the archive, thread and news targets.
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, messages aimed at the same activity share
        // one PendingIntent; a second archive message replaces the extras of the first, so tapping
        // the older notification opens with the newer data.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                //編輯將來使用的方式                                                                     如果通知已存在，也應該修改它的值
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every message is allowed; if the id already exists, the
            // system keeps that channel's current importance.
            NotificationChannel channel = new NotificationChannel(channelId, "archive", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        // On API 21 and above the notification gets private lock-screen visibility, the colored
        // small icon and the channel id; below that it gets ic_icon and the message category, with
        // no channel.
        if (Build.VERSION.SDK_INT >= 21) {
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            notificationBuilder.setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setChannelId(channelId)
                    .setSmallIcon(ActivityTag.small_icon)
                    .setColor(ContextCompat.getColor(this, ActivityTag.small_icon_color));
        } else {
            notificationBuilder.setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon((ActivityTag.ic_icon));

        }


        // A notification is built for every message but posted only for archive, thread and news,
        // under fixed ids 1, 4 and 3, so a newer message of one type replaces the older one on
        // screen. Any other type shows nothing.
        if (remoteMessage.getData().containsKey("type")) {
            if (remoteMessage.getData().get("type").equals("ad")) {
                // The url and id are stored as well as posted, because a plain EventBus post
                // reaches only subscribers registered at that moment.
                Hawk.put("notification_ad", true);
                Hawk.put("notification_url", remoteMessage.getData().get("url"));
                Hawk.put("notification_id", id_ad);

                EventBus.getDefault().post(new PushAdEvent(remoteMessage.getData().get("url"), id_ad));
            } else if (remoteMessage.getData().get("type").equals("home")) {
                Hawk.put("home_notification", true);

                Hawk.put("viewUpdate",true);
                EventBus.getDefault().post(new HomeUpdateEvent("update"));
            } else if (remoteMessage.getData().get("type").equals("home_force")) {
                Hawk.put("home_force", true);
                // home_force and file_force post the same ForceUpdateEvent("force"), so only the
                // Hawk flag tells the two apart.
                EventBus.getDefault().post(new ForceUpdateEvent("force"));


            } else if (remoteMessage.getData().get("type").equals("file_force")) {
                Hawk.put("file_force", true);
                EventBus.getDefault().post(new ForceUpdateEvent("force"));


            } else if (remoteMessage.getData().get("type").equals("archive")){
                assert notificationManager != null;
                notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());
            }else if (remoteMessage.getData().get("type").equals("thread")){
                assert notificationManager != null;
                notificationManager.notify(4 /* ID of notification */, notificationBuilder.build());
            }else if (remoteMessage.getData().get("type").equals("news")){
                assert notificationManager != null;
                notificationManager.notify(3 /* ID of notification */, notificationBuilder.build());
            }
        }
    }

}
