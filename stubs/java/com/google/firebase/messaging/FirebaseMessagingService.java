// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), Google's cloud service that no test may reach: only the members this project calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service that hands each delivered push to onMessageReceived. A push is delivered by
 * starting the service with action {@link #ACTION_MESSAGING_EVENT}: the string extras are the
 * data, and {@link RemoteMessage#EXTRA_NOTIFICATION_TITLE}/{@link RemoteMessage#EXTRA_NOTIFICATION_BODY}
 * the notification part. Action {@link #ACTION_NEW_TOKEN} with extra "token" calls onNewToken.
 */
public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public FirebaseMessagingService() {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                onMessageReceived(RemoteMessage.fromIntent(intent));
            } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
