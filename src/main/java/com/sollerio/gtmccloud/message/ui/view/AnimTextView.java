package com.sollerio.gtmccloud.message.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView for changing figures such as a progress percentage: a new text fades in over the old
 * one. Setting the same text again does nothing, so frequent updates with equal values do not
 * restart the fade.
 */
public class AnimTextView extends AppCompatTextView {

    private static final long FADE_DURATION = 150;

    public AnimTextView(Context context) {
        super(context);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text) {
        CharSequence old = getText();
        if (old != null && old.toString().equals(text)) {
            return;
        }
        super.setText(text);
        if (isShown() && getAnimation() == null) {
            Animation fade = new AlphaAnimation(0.4f, 1f);
            fade.setDuration(FADE_DURATION);
            fade.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(fade);
        }
    }
}
