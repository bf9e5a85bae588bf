/*
 * Show animation for BaseDialog that scales the content up while fading it in.
 */
package com.sollerio.gtmccloud.base.FlycoDialog.animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Grows the content from half size while fading it in.
 */
public class ZoomInEnter extends BaseAnimatorSet {

    public ZoomInEnter() {
        duration = 200;
    }

    @Override
    public void setAnimation(View view) {
        // Scale and alpha run together over the same duration, 200 ms unless changed.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
    }
}
