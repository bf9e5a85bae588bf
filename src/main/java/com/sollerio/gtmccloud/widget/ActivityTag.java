/*
 * Collects app-wide values in public static fields: the fully qualified class names of activities
 * as plain strings, resource ids for the app logo and for the notification icon and its tint, two
 * text values that start empty, and the key that CheckAppVersionUtil reads from remote config.
 * Only MainActivity is final, so every other field can be reassigned from anywhere.
 */
package com.sollerio.gtmccloud.widget;

import com.sollerio.gtmccloud.R;

public class ActivityTag {

    /**
     * These are plain strings, so renaming or moving an activity class does not update them, and
     * comparisons against them stop matching.
     */
    public static String MainActivityName = "com.sollerio.gtmccloud.activity.MainActivity";
    public static String PlayActivityName = "com.sollerio.gtmccloud.activity.MediaPlayActivity";
    public static String PdfActivityName = "com.sollerio.gtmccloud.activity.PdfActivity";
    public static String ImagePreviewActivityName = "com.sollerio.gtmccloud.activity.ImagePreviewActivity";
    public static String WelcomeActivityName = "com.sollerio.gtmccloud.activity.WelcomeActivity";
    public static String WebActivityName = "com.sollerio.gtmccloud.webview.WebAgentActivity";
    public static String CatalogReaderActivityName = "com.sollerio.gtmccloud.activity.CatalogReaderActivity";
    public static String CatalogLoadingActivityName = "com.sollerio.gtmccloud.activity.CatalogLoadingActivity";
    public static String ArchiveActivityName = "com.sollerio.gtmccloud.archive.ArchiveActivity";
    public static String MessageServiceActivityName = "com.sollerio.gtmccloud.message.MessageServiceActivity";

    public static int ic_icon = R.drawable.custom_logo;
    public static int small_icon = R.drawable.icon600;
    public static int small_icon_color = R.color.blue_color;

    public static String company = "";
    public static String appname = "";

    public static final String MainActivity = "MainActivity";

    /**
     * Key read from Firebase Remote Config by CheckAppVersionUtil.getRemoteVersion.
     */
    public static String version_name ="android_gtcloud_version" ;
}
