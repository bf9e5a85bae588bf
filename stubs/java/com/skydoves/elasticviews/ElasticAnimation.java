// Stand-in for ElasticViews (com.skydoves:elasticviews), not served by any registry: only the members this project calls.
package com.skydoves.elasticviews;

import android.view.View;
import android.view.animation.CycleInterpolator;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Squeezes a view to the given scale and back within the duration, then calls the finish
 * listener. A view already in an elastic animation ignores a second one.
 */
public class ElasticAnimation {
    /** Views whose elastic animation is running now (touched on the main thread only). */
    private static final Set<View> RUNNING = Collections.newSetFromMap(new WeakHashMap<>());
    private final View view;
    private float scaleX = 0.9f;
    private float scaleY = 0.9f;
    private int duration = 400;
    private ElasticFinishListener listener;

    public ElasticAnimation(View view) {
        this.view = view;
    }

    public ElasticAnimation setScaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    public ElasticAnimation setScaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public ElasticAnimation setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ElasticAnimation setOnFinishListener(ElasticFinishListener listener) {
        this.listener = listener;
        return this;
    }

    public void doAction() {
        if (!RUNNING.add(view)) return;
        final float startX = view.getScaleX();
        final float startY = view.getScaleY();
        // A half sine cycle goes from 1 to the target scale and back to 1.
        view.animate()
                .scaleX(startX * scaleX)
                .scaleY(startY * scaleY)
                .setDuration(duration)
                .setInterpolator(new CycleInterpolator(0.5f))
                .withEndAction(() -> {
                    view.setScaleX(startX);
                    view.setScaleY(startY);
                    RUNNING.remove(view);
                    if (listener != null) listener.onFinished();
                })
                .start();
    }
}
