/*
 * Each call builds and shows a new Toast from the given context, with short or long duration.
 */
package com.sollerio.gtmccloud.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain toasts.
 */
public class T {

    /**
     * Private: only the static methods are meant to be used.
     */
    private T() {
    }

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
