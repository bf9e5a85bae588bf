// Stand-in for Firebase core (com.google.firebase:firebase-common), Google's cloud service that no test may reach: only the members this project calls.
package com.google.firebase;

import android.content.Context;

/**
 * Holds the application context for the other Firebase stand-ins. As with the real SDK, the first
 * initialisation wins and later calls return the same instance.
 */
public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new FirebaseApp(app != null ? app : context);
        }
        return instance;
    }

    /** Throws like the real SDK when no initialisation has happened yet. */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
