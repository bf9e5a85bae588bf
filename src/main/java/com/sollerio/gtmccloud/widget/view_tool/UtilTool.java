package com.sollerio.gtmccloud.widget.view_tool;

import android.content.Context;

/**
 * dp to pixel conversion on the screen's density.
 */
public class UtilTool {

    private UtilTool() {
    }

    /**
     * Pixels for a whole number of dp, rounded.
     */
    public static int getDP(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    /**
     * Pixels for dp, rounded.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
