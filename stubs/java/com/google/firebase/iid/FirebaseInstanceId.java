// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), Google's cloud service that no test may reach: only the members this project calls.
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.security.SecureRandom;

/**
 * Gives this app installation its push token. The token is made once, on first request, and kept
 * for the life of the process: a random id in the usual "instanceId:secret" shape. Like the cloud
 * service, the new token is delivered to the app's messaging service (onNewToken).
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = randomPart(11) + ":" + randomPart(40);
            FirebaseMessagingService.deliverNewToken(FirebaseApp.getInstance().getApplicationContext(), token);
        }
        return token;
    }

    private static String randomPart(int length) {
        final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }
}
