/*
 * Keeps one drawn fraction, shown, which onDraw turns into the bar width. Two animators move it:
 * growAnimator only moves it forward towards each new progress, and fadeAnimator lowers the alpha
 * before the base class hides the view. show cancels a pending fade and restores full alpha, so a
 * load that starts during the fade keeps its bar. Progress 0 clears the bar.
 */
package com.sollerio.gtmccloud.webview.agentweb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

import com.just.agentweb.BaseIndicatorView;

/**
 * Thin loading bar over the top of the web page. It grows smoothly towards the reported progress
 * and fades out once the page has loaded.
 */
public class CoolIndicatorLayout extends BaseIndicatorView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn width, as a fraction of the view width (0..1).
     */
    private float shown;
    private ValueAnimator growAnimator;
    private ValueAnimator fadeAnimator;

    public CoolIndicatorLayout(Context context) {
        super(context);
        // Lets onDraw run for this view, where the bar is painted.
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#1aad19"));
    }

    @Override
    public void show() {
        // Cancelling the fade sets its cancelled flag, so its end listener does not hide the bar.
        if (fadeAnimator != null)
            fadeAnimator.cancel();
        setAlpha(1f);
        super.show();
    }

    @Override
    public void reset() {
        if (growAnimator != null)
            growAnimator.cancel();
        shown = 0f;
        invalidate();
    }

    @Override
    public void setProgress(int newProgress) {
        // Progress is clamped to 0..100 before scaling: 150 gives 1.0 and 37 gives 0.37.
        float target = Math.max(0, Math.min(100, newProgress)) / 100f;
        // The bar never shrinks; a lower or equal value is ignored, except that 0 clears the bar.
        if (target <= shown) {
            if (newProgress == 0)
                reset();
            return;
        }
        if (growAnimator != null)
            growAnimator.cancel();
        // Starting from the current width lets a new target take over mid-animation without a
        // jump.
        growAnimator = ValueAnimator.ofFloat(shown, target);
        // The last step to a full bar takes 200 ms, and any other step takes 600 ms.
        growAnimator.setDuration(target >= 1f ? 200 : 600);
        growAnimator.setInterpolator(new DecelerateInterpolator());
        growAnimator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        growAnimator.start();
    }

    @Override
    public void hide() {
        // A view that is not visible has nothing to fade.
        if (getVisibility() != VISIBLE)
            return;
        if (fadeAnimator != null)
            fadeAnimator.cancel();
        fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        // The fade waits 200 ms and then runs for 300 ms.
        fadeAnimator.setStartDelay(200);
        fadeAnimator.setDuration(300);
        fadeAnimator.addUpdateListener(a -> setAlpha((float) a.getAnimatedValue()));
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after a cancel, so this flag keeps a cancelled fade from
            // hiding the bar.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // After the base hide, alpha and width are reset so the next show starts
                    // opaque and empty.
                    CoolIndicatorLayout.super.hide();
                    setAlpha(1f);
                    shown = 0f;
                }
            }
        });
        fadeAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 1080 px wide view with shown at 0.37 draws a bar 399.6 px wide.
        canvas.drawRect(0, 0, getWidth() * shown, getHeight(), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both animators are stopped so none keeps updating a view that has left the window.
        if (growAnimator != null)
            growAnimator.cancel();
        if (fadeAnimator != null)
            fadeAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
