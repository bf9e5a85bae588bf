// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), Google's cloud service that no test may reach: only the members this project calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service that hands each delivered push to onMessageReceived. A push is delivered by
 * starting the service with action {@link #ACTION_MESSAGING_EVENT}: the string extras are the
 * data, and {@link RemoteMessage#EXTRA_NOTIFICATION_TITLE}/{@link RemoteMessage#EXTRA_NOTIFICATION_BODY}
 * the notification part. Action {@link #ACTION_NEW_TOKEN} with extra "token" calls onNewToken.
 * A new token is handed, as the cloud service does, to the app's service registered for
 * {@link #ACTION_MESSAGING_EVENT} (see {@link #deliverNewToken}).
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

    /** Resolves the app's service for MESSAGING_EVENT through the PackageManager and calls its onNewToken. */
    public static void deliverNewToken(Context context, String token) {
        Intent intent = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        try {
            FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(
                    context.getPackageManager().resolveService(intent, 0).serviceInfo.name).getConstructor().newInstance();
            service.attachBaseContext(context);
            service.onCreate();
            service.onNewToken(token);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
