/*
 * Configures the shared library at app start: after the base onCreate it records which of this
 * app's Activity classes fill each screen role, sets the base URL, the icon and colour resource
 * ids, and the version key name.
 */
package com.sollerio.annway;

import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.widget.ActivityTag;

public class MyApplication extends GtmcApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // Each name is the runtime package name plus a fixed suffix, so moving or renaming an
        // Activity class needs the matching string changed here; the play role points at
        // MediaPlayActivity.
        ActivityTag.MainActivityName = getPackageName() + ".Activity.MainActivity";
        ActivityTag.WelcomeActivityName = getPackageName() + ".Activity.WeclomeActivity";
        ActivityTag.WebActivityName = getPackageName() + ".Activity.WebActivity";
        ActivityTag.ArchiveActivityName = getPackageName() + ".Activity.ArchiveActivity";
        ActivityTag.PdfActivityName = getPackageName() + ".Activity.PdfActivity";
        ActivityTag.PlayActivityName = getPackageName() + ".Activity.MediaPlayActivity";
        ActivityTag.ImagePreviewActivityName = getPackageName() + ".Activity.ImagePreviewActivity";
        ActivityTag.MessageServiceActivityName = getPackageName() + ".Activity.MessageServiceActivity";
        baseurl = "https://cloud.example/api/tools/";

        ActivityTag.ic_icon = R.drawable.ic_icon;
        ActivityTag.small_icon = R.drawable.small_icon;
        ActivityTag.small_icon_color = R.color.small_icon_color;

        ActivityTag.version_name = "android_annway_version";
    }
}
