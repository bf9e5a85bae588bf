package com.sollerio.gtmccloud.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small device checks used across the app.
 */
public class StaticMethodPack {

    private StaticMethodPack() {
    }

    /**
     * True on a tablet: a screen of the large or xlarge size class.
     */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True when a network is up and connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnecting(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
