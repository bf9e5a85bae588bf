/*
 * Dismiss animation for BaseDialog that fades the content from fully opaque to invisible.
 */
package com.sollerio.gtmccloud.base.FlycoDialog.animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades the content out.
 */
public class FadeExit extends BaseAnimatorSet {

    public FadeExit() {
        // 200 ms, shorter than the base default of 300 ms.
        duration = 200;
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
    }
}
