/*
 * An immutable set of blur settings, made only through Builder. The builder holds defaults, checks
 * radius and down-scale as they are set, and build copies its fields into a new BlurConfig.
 * BlurDialogFragment passes the down-scale to the snapshot, the radius and overlay to the blur,
 * and the snapshot's pixel count to the async policy.
 */
package com.sollerio.gtmccloud.widget.blur.etsyblur;

import android.graphics.Color;

/**
 * How a backdrop is blurred: blur radius (in pixels of the down-scaled copy), down-scale factor,
 * a colour laid over the result, the policy for running it off the main thread, and whether to log
 * timings.
 */
public class BlurConfig {
    private final int radius;
    private final int downScaleFactor;
    private final int overlayColor;
    private final AsyncPolicy asyncPolicy;
    private final boolean debug;

    private BlurConfig(Builder builder) {
        this.radius = builder.radius;
        this.downScaleFactor = builder.downScaleFactor;
        this.overlayColor = builder.overlayColor;
        this.asyncPolicy = builder.asyncPolicy;
        this.debug = builder.debug;
    }

    public int radius() {
        return radius;
    }

    public int downScaleFactor() {
        return downScaleFactor;
    }

    public int overlayColor() {
        return overlayColor;
    }

    public AsyncPolicy asyncPolicy() {
        return asyncPolicy;
    }

    public boolean debug() {
        return debug;
    }

    public static class Builder {
        private int radius = 10;
        private int downScaleFactor = 4;
        private int overlayColor = Color.TRANSPARENT;
        /**
         * The default policy never goes async, so with no policy set the blur runs on the calling
         * thread.
         */
        private AsyncPolicy asyncPolicy = pixelCount -> false;
        private boolean debug;

        public Builder radius(int radius) {
            // Checked here, so build cannot produce an out-of-range radius; the default of 10 is
            // already in range.
            if (radius < 1 || radius > 25) {
                throw new IllegalArgumentException("radius must be within 1..25: " + radius);
            }
            this.radius = radius;
            return this;
        }

        public Builder downScaleFactor(int factor) {
            // A factor of 1 keeps full size; 4 turns a 1080x1920 window into a 270x480 snapshot.
            if (factor < 1) {
                throw new IllegalArgumentException("downScaleFactor must be at least 1: " + factor);
            }
            this.downScaleFactor = factor;
            return this;
        }

        /**
         * The overlay is drawn only when its alpha byte is non-zero, so the transparent default
         * adds nothing.
         */
        public Builder overlayColor(int color) {
            this.overlayColor = color;
            return this;
        }

        public Builder asyncPolicy(AsyncPolicy policy) {
            // Null is accepted; BlurDialogFragment then blurs on the main thread.
            this.asyncPolicy = policy;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public BlurConfig build() {
            return new BlurConfig(this);
        }
    }
}
