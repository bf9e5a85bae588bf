// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), Google's cloud service that no test may reach: only the members this project calls.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One push message: a data map and, when the sender gave one, a notification part with title and
 * body.
 */
public class RemoteMessage {
    /** Intent extra keys that carry the notification part; every other string extra is data. */
    public static final String EXTRA_NOTIFICATION_TITLE = "gcm.notification.title";
    public static final String EXTRA_NOTIFICATION_BODY = "gcm.notification.body";

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, String title, String body) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data == null ? new HashMap<String, String>() : data));
        this.notification = (title == null && body == null) ? null : new Notification(title, body);
    }

    /** Reads a message from the extras of a MESSAGING_EVENT intent. */
    static RemoteMessage fromIntent(Intent intent) {
        Map<String, String> data = new HashMap<>();
        String title = null;
        String body = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!(value instanceof String)) continue;
                if (EXTRA_NOTIFICATION_TITLE.equals(key)) title = (String) value;
                else if (EXTRA_NOTIFICATION_BODY.equals(key)) body = (String) value;
                else data.put(key, (String) value);
            }
        }
        return new RemoteMessage(data, title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
