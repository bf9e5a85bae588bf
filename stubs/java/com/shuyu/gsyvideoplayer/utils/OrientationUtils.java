// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), not served by any registry: only the members this project calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.ref.WeakReference;

/**
 * Turns the screen with the device while a full-screen player is shown over the activity:
 * landscape when the device is held sideways, portrait when upright. It only acts if the
 * activity handles orientation changes itself (android:configChanges), so turning never
 * recreates the activity under a playing video, and, with setRotateWithSystem(true), only when
 * system auto-rotate is on.
 */
public class OrientationUtils {

    private final WeakReference<Activity> mActivity;
    private final WeakReference<GSYBaseVideoPlayer> mPlayer;
    private final OrientationEventListener mListener;
    private int mApplied = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private Integer mRequestedBefore;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        mActivity = new WeakReference<>(activity);
        mPlayer = new WeakReference<>(player);
        mListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                follow(degrees);
            }
        };
        mListener.enable();
    }

    private void follow(int degrees) {
        Activity activity = mActivity.get();
        GSYBaseVideoPlayer player = mPlayer.get();
        if (activity == null || player == null || activity.isFinishing()) {
            mListener.disable();
            return;
        }
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN || !handlesOrientation(activity)) {
            return;
        }
        if (player.isRotateWithSystem() && Settings.System.getInt(activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
            return;
        }
        if (!GSYVideoManager.isFullState(activity)) {
            if (mRequestedBefore != null) {
                activity.setRequestedOrientation(mRequestedBefore);
                mRequestedBefore = null;
                mApplied = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
            return;
        }
        int wanted;
        if (degrees >= 240 && degrees <= 300) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (degrees >= 60 && degrees <= 120) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees <= 30 || degrees >= 330) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            return;
        }
        if (wanted != mApplied) {
            if (mRequestedBefore == null) {
                mRequestedBefore = activity.getRequestedOrientation();
            }
            mApplied = wanted;
            activity.setRequestedOrientation(wanted);
        }
    }

    /** Stops following the device's turns. */
    public void releaseListener() {
        mListener.disable();
    }

    private static boolean handlesOrientation(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            return (info.configChanges & ActivityInfo.CONFIG_ORIENTATION) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
