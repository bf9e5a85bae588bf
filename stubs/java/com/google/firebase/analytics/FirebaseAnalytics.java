// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), Google's cloud service that no test may reach: only the members this project calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the logged events in memory (and in logcat) instead of sending them. getInstance also
 * initialises FirebaseApp, which the real SDK does through its start-up provider.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<Event> events = new ArrayList<>();

    /** One logged event: its name and a copy of its parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;
        public final long timeMillis;

        Event(String name, Bundle params, long timeMillis) {
            this.name = name;
            this.params = params;
            this.timeMillis = timeMillis;
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        FirebaseApp.initializeApp(context);
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        synchronized (events) {
            events.add(new Event(name, copy, System.currentTimeMillis()));
        }
        Log.d("FirebaseAnalytics", "event " + name + " " + copy);
    }

    /** The events logged so far in this process, oldest first. */
    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
