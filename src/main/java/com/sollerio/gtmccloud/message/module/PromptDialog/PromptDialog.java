package com.sollerio.gtmccloud.message.module.PromptDialog;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small prompts drawn over an activity's window: a loading box, a success or error box that closes
 * itself after the builder's loadingDuration, and a warning alert with buttons. Only one prompt
 * shows at a time; a new one replaces the old.
 */
public class PromptDialog {

    private static final int LOADING = -1;
    private static final long FADE_DURATION = 200;

    private final Activity activity;
    private final Builder builder = new Builder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout overlay;
    private final Runnable autoDismiss = this::dismiss;

    /**
     * Settings shared by every prompt of this dialog.
     */
    public static class Builder {
        private boolean touchAble = false;
        private float round = 8;
        private long loadingDuration = 1500;

        /**
         * true lets touches reach the screen below while a loading, success or error box shows.
         */
        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        /**
         * Corner radius of the box in dp.
         */
        public Builder round(float round) {
            this.round = round;
            return this;
        }

        /**
         * How long, in milliseconds, a success or error box stays before closing itself.
         */
        public Builder loadingDuration(long loadingDuration) {
            this.loadingDuration = loadingDuration;
            return this;
        }
    }

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getDefaultBuilder() {
        return builder;
    }

    public void showLoading(String text) {
        showBox(LOADING, text, false);
    }

    public void showSuccess(String text) {
        showBox(PromptIconView.SUCCESS, text, true);
    }

    public void showError(String text) {
        showBox(PromptIconView.ERROR, text, true);
    }

    /**
     * Shows a white alert with a warning icon, the text and one button per PromptButton, left to
     * right. A tap on a button or outside the alert closes it.
     */
    public void showWarnAlert(String text, PromptButton... buttons) {
        FrameLayout layer = newOverlay();
        if (layer == null) {
            return;
        }
        layer.setBackgroundColor(0x66000000);
        layer.setClickable(true);
        layer.setOnClickListener(v -> dismiss());

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setBackground(roundRect(Color.WHITE));
        box.setClickable(true);
        box.setPadding(0, dp(20), 0, 0);

        PromptIconView icon = new PromptIconView(activity, PromptIconView.WARN, 0xFFF5A623);
        box.addView(icon, new LinearLayout.LayoutParams(dp(44), dp(44)));

        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextColor(0xFF2B2B2B);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setGravity(Gravity.CENTER);
        message.setPadding(dp(20), dp(12), dp(20), dp(16));
        box.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(activity);
        divider.setBackgroundColor(0xFFE0E0E0);
        box.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < buttons.length; i++) {
            if (i > 0) {
                View line = new View(activity);
                line.setBackgroundColor(0xFFE0E0E0);
                row.addView(line, new LinearLayout.LayoutParams(Math.max(1, dp(1) / 2), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            row.addView(buttonView(buttons[i]), new LinearLayout.LayoutParams(0, dp(46), 1f));
        }
        box.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int width = Math.min(dp(280), activity.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        layer.addView(box, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        attach(layer);
    }

    private TextView buttonView(PromptButton button) {
        TextView view = new TextView(activity);
        view.setText(button.getText());
        view.setTextColor(button.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(button.getFocusBacColor()), new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(Color.WHITE)));
        view.setOnClickListener(v -> onButtonClick(button));
        return view;
    }

    private void onButtonClick(PromptButton button) {
        if (button.isDelyClick()) {
            dismiss();
            handler.postDelayed(() -> notifyButton(button), FADE_DURATION);
        } else {
            notifyButton(button);
            dismiss();
        }
    }

    private static void notifyButton(PromptButton button) {
        if (button.getListener() != null) {
            button.getListener().onClick(button);
        }
    }

    private void showBox(int type, String text, boolean autoClose) {
        FrameLayout layer = newOverlay();
        if (layer == null) {
            return;
        }
        if (!builder.touchAble) {
            // Swallows touches so the screen below cannot be used while the box shows.
            layer.setClickable(true);
        }

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth(dp(120));
        box.setMinimumHeight(dp(100));
        box.setPadding(dp(16), dp(16), dp(16), dp(14));
        box.setBackground(roundRect(0xCC000000));

        View icon;
        if (type == LOADING) {
            ProgressBar progressBar = new ProgressBar(activity);
            progressBar.setIndeterminate(true);
            icon = progressBar;
        } else {
            icon = new PromptIconView(activity, type, Color.WHITE);
        }
        box.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));

        if (text != null && !text.isEmpty()) {
            TextView message = new TextView(activity);
            message.setText(text);
            message.setTextColor(Color.WHITE);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            message.setGravity(Gravity.CENTER);
            message.setMaxWidth(dp(220));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(10);
            box.addView(message, lp);
        }

        layer.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        attach(layer);
        if (autoClose) {
            handler.postDelayed(autoDismiss, builder.loadingDuration);
        }
    }

    /**
     * Removes the current prompt and gives a fresh, empty layer, or null when the activity has no
     * window to draw on any more.
     */
    private FrameLayout newOverlay() {
        dismissImmediately();
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return null;
        }
        return new FrameLayout(activity);
    }

    private void attach(FrameLayout layer) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.setAlpha(0f);
        layer.animate().alpha(1f).setDuration(FADE_DURATION).start();
        overlay = layer;
    }

    public boolean isShowing() {
        return overlay != null;
    }

    /**
     * Fades the current prompt out.
     */
    public void dismiss() {
        handler.removeCallbacks(autoDismiss);
        final FrameLayout layer = overlay;
        if (layer == null) {
            return;
        }
        overlay = null;
        layer.setClickable(false);
        layer.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> removeLayer(layer)).start();
    }

    /**
     * Removes the current prompt at once.
     */
    public void dismissImmediately() {
        handler.removeCallbacks(autoDismiss);
        FrameLayout layer = overlay;
        overlay = null;
        if (layer != null) {
            layer.animate().cancel();
            removeLayer(layer);
        }
    }

    private static void removeLayer(View layer) {
        if (layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(builder.round * activity.getResources().getDisplayMetrics().density);
        return drawable;
    }

    private int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
