package com.sollerio.gtmccloud.widget.blur.etsyblur;

import android.content.Context;
import android.os.SystemClock;

/**
 * Holds the app-wide blur policy. init measures how long this device takes to blur a small test
 * image, and the policy built from that sends a blur to a background thread when its estimated
 * time would hold up a frame.
 */
public enum SmartAsyncPolicyHolder {
    INSTANCE;

    /** About one frame at 60 fps. */
    private static final double FRAME_BUDGET_MS = 16.0;
    private static final int SAMPLE_SIZE = 64;

    private Context context;
    private double millisPerPixel = -1;
    private AsyncPolicy policy;

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int[] sample = new int[SAMPLE_SIZE * SAMPLE_SIZE];
        for (int i = 0; i < sample.length; i++) {
            sample[i] = 0xFF000000 | ((i * 0x9E3779B1) & 0xFFFFFF);
        }
        long start = SystemClock.elapsedRealtimeNanos();
        Blur.boxBlur(sample, SAMPLE_SIZE, SAMPLE_SIZE, 5);
        long elapsed = SystemClock.elapsedRealtimeNanos() - start;
        millisPerPixel = elapsed / 1e6 / sample.length;
    }

    public synchronized AsyncPolicy smartAsyncPolicy() {
        if (policy == null) {
            policy = pixelCount -> {
                // Before init there is no measurement: blur off the main thread to be safe.
                if (millisPerPixel < 0) return true;
                return millisPerPixel * pixelCount > FRAME_BUDGET_MS;
            };
        }
        return policy;
    }

    public synchronized Context getContext() {
        return context;
    }
}
