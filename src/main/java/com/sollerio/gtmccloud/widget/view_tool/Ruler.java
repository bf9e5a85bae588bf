package com.sollerio.gtmccloud.widget.view_tool;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes as a percentage of the screen: getW(50.0) is half the screen width in pixels, getH(8.0)
 * is 8% of its height. The screen size is taken when the ruler is made.
 */
public class Ruler {

    private final int screenWidth;
    private final int screenHeight;

    public Ruler(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public int getW(double percent) {
        return (int) Math.round(screenWidth * percent / 100.0);
    }

    public int getH(double percent) {
        return (int) Math.round(screenHeight * percent / 100.0);
    }
}
