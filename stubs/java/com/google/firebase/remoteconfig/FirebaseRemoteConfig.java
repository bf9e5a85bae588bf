// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), Google's cloud service that no test may reach: only the members this project calls.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Key/value configuration. Values come from the in-app defaults (an XML resource of
 * defaultsMap/entry/key/value elements) unless an activated fetch supplies them. There is no
 * config backend here, so a fetch brings no values (unless a test has set what the backend would
 * serve): fetchAndActivate succeeds and reports whether the active values changed, and getString
 * answers from the active values, else the defaults.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads the defaults from an XML resource of the initialised FirebaseApp's package. */
    public synchronized void setDefaults(int resourceId) {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        Map<String, String> parsed = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key.trim(), value == null ? "" : value);
                    }
                    tag = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "cannot read the defaults resource " + resourceId, e);
        } finally {
            parser.close();
        }
        defaults.clear();
        defaults.putAll(parsed);
    }

    /**
     * Activates the fetched values (none unless a test set some: there is no backend). The result tells
     * whether the active values changed.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    /**
     * For tests only (the app never calls it): the values the config backend serves, which the
     * next fetchAndActivate brings in. Without it a fetch brings none.
     */
    public synchronized void setBackendValuesForTest(Map<String, String> values) {
        fetched.clear();
        fetched.putAll(values);
    }

    /** The active value, else the default, else "" as the real SDK answers. */
    public synchronized String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        if (defaults.containsKey(key)) return defaults.get(key);
        return "";
    }
}
