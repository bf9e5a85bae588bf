/*
 * Brands the inherited welcome screen each time it starts. It sets the background colour and two
 * logos, sizes and places the logos as fractions of the screen, locks orientation to landscape on
 * tablets and portrait otherwise, hides the system bars, and turns the progress bar, texts and
 * spinner white. All views come from base-class getters, so they must exist before onStart runs.
 */
package com.sollerio.annway.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sollerio.annway.R;
import com.sollerio.gtmccloud.activity.WelcomActivity;
import com.sollerio.gtmccloud.widget.StaticMethodPack;

public class WeclomeActivity extends WelcomActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initView();
    }

    private void initView() {
        ImageView mainImgVi = getMainImgVi();
        ImageView mainImgCustom = getMainImgCustom();
        TextView tvLoading = getTvLoading();
        SpinKitView loadingView = getLoadingView();
        TextView tvVersion = getTvVersion();

        getMainLayout().setBackgroundColor(getResources().getColor(R.color.bar_color));
        mainImgVi.setImageResource(R.drawable.vi_logo);
        mainImgCustom.setImageResource(R.drawable.logo);

        // Metrics are read before the orientation request below, so width and height come from the
        // screen's current orientation.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Tablet case, e.g. 2000x1200 px: small logo 500x153 with bottom margin 100; main logo
        // 1000x370 with top margin 120.
        if (StaticMethodPack.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // addRule takes effect only when the image's parent is a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 4, (int) (width/13f));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = height / 12;
            mainImgVi.setLayoutParams(params);

            RelativeLayout.LayoutParams paramsCustom = new RelativeLayout.LayoutParams(width / 2, (int) (width / 2 / 2.7));
            paramsCustom.addRule(RelativeLayout.CENTER_HORIZONTAL);
            paramsCustom.topMargin = height / 10;
            mainImgCustom.setLayoutParams(paramsCustom);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 2, (int) (width/6.5f));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = height / 10;
            mainImgVi.setLayoutParams(params);

            // width / 4 truncates before the multiply, so a width of 1081 still gives 810.
            RelativeLayout.LayoutParams paramsCustom = new RelativeLayout.LayoutParams(width / 4 * 3, (int) (width / 4 * 3 / 2.7));
            paramsCustom.addRule(RelativeLayout.CENTER_HORIZONTAL);
            paramsCustom.topMargin = height / 8;
            mainImgCustom.setLayoutParams(paramsCustom);
        }

        View decor = getWindow().getDecorView();
        // Hides the status and navigation bars and lays content out behind them; with
        // IMMERSIVE_STICKY a swipe shows the bars briefly before they hide again.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        setProgressBarFullColor(getResources().getColor(R.color.md_white_1000));

        tvVersion.setTextColor(getResources().getColor(R.color.md_white_1000));
        tvLoading.setTextColor(getResources().getColor(R.color.md_white_1000));
        loadingView.setColor(getResources().getColor(R.color.md_white_1000));
    }
}
