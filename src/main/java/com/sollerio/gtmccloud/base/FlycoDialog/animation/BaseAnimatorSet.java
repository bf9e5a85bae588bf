package com.sollerio.gtmccloud.base.FlycoDialog.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation a BaseDialog plays on its content when it shows or closes.
 */
public abstract class BaseAnimatorSet {
    protected long duration = 300;
    protected AnimatorSet animatorSet;
    private Animator.AnimatorListener listener;

    /**
     * Puts the animators for view into animatorSet.
     */
    public abstract void setAnimation(View view);

    public BaseAnimatorSet duration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimatorSet listener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        reset(view);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * Puts the view back to its plain state before an animation starts.
     */
    public static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
    }
}
