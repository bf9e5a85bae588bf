// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), not served by any registry: only the members this project calls.
package com.shuyu.gsyvideoplayer.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The standard player: default layout (gsy_video_layout_standard), a question before streaming
 * over a mobile network (setNeedShowWifiTip) and a box showing the target time while swiping.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    /** Colours of the swipe box's bar (setDialogProgressColor); 0 = theme default. */
    protected int mDialogProgressHighLightColor;
    protected int mDialogProgressNormalColor;

    private LinearLayout mProgressBox;
    private TextView mProgressBoxText;
    private ProgressBar mProgressBoxBar;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return layoutByName("gsy_video_layout_standard");
    }

    /** Starts playing; over a mobile network it asks first when setNeedShowWifiTip(true). */
    @Override
    public void startPlayLogic() {
        // Unlike GSYVideoPlayer, where startPlayLogic starts loading at once and the
        // mobile-network question comes from the start button, this stub asks here; the continue
        // button then runs the parent's startPlayLogic.
        if (mNeedShowWifiTip && mUrl != null && mUrl.startsWith("http") && isOnMobileNetwork()) {
            new AlertDialog.Builder(getActivityContext())
                    .setMessage("目前使用行動網路，是否繼續播放？")
                    .setPositiveButton("繼續播放", (dialog, which) -> {
                        dialog.dismiss();
                        super.startPlayLogic();
                    })
                    .setNegativeButton("停止播放", (dialog, which) -> dialog.dismiss())
                    .show();
            return;
        }
        super.startPlayLogic();
    }

    private boolean isOnMobileNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    && !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Colours of the bar in the box shown while swiping to seek: the reached part and the rest. */
    public void setDialogProgressColor(int highLightColor, int normalColor) {
        mDialogProgressHighLightColor = highLightColor;
        mDialogProgressNormalColor = normalColor;
    }

    @Override
    protected void copySettingsTo(GSYBaseVideoPlayer full) {
        if (full instanceof StandardGSYVideoPlayer) {
            ((StandardGSYVideoPlayer) full).setDialogProgressColor(mDialogProgressHighLightColor, mDialogProgressNormalColor);
        }
    }

    @Override
    protected void showProgressDialog(int targetMs, int durationMs) {
        // GSYVideoPlayer shows the seek box as a separate Dialog; this stub builds a box inside
        // the player view on first use, then reuses it and only hides it in dismissProgressDialog.
        if (mProgressBox == null) {
            int pad = dp(12);
            mProgressBox = new LinearLayout(getContext());
            mProgressBox.setOrientation(LinearLayout.VERTICAL);
            mProgressBox.setGravity(Gravity.CENTER);
            mProgressBox.setPadding(pad, pad, pad, pad);
            mProgressBox.setBackgroundColor(0xB3000000);
            mProgressBoxText = new TextView(getContext());
            mProgressBoxText.setTextColor(Color.WHITE);
            mProgressBoxText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mProgressBox.addView(mProgressBoxText);
            mProgressBoxBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            mProgressBoxBar.setMax(1000);
            if (mDialogProgressHighLightColor != 0) {
                mProgressBoxBar.setProgressTintList(ColorStateList.valueOf(mDialogProgressHighLightColor));
            }
            if (mDialogProgressNormalColor != 0) {
                mProgressBoxBar.setProgressBackgroundTintList(ColorStateList.valueOf(mDialogProgressNormalColor));
            }
            mProgressBox.addView(mProgressBoxBar, new LinearLayout.LayoutParams(dp(160), ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(mProgressBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mProgressBox.setVisibility(VISIBLE);
        mProgressBoxText.setText(stringForTime(targetMs) + " / " + stringForTime(durationMs));
        mProgressBoxBar.setProgress(durationMs > 0 ? (int) ((long) targetMs * 1000 / durationMs) : 0);
    }

    @Override
    protected void dismissProgressDialog() {
        if (mProgressBox != null) {
            mProgressBox.setVisibility(GONE);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
