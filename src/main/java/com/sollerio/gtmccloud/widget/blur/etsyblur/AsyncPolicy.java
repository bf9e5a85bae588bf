package com.sollerio.gtmccloud.widget.blur.etsyblur;

/**
 * Decides whether a blur should run off the main thread, from the number of pixels to blur.
 */
public interface AsyncPolicy {
    boolean shouldAsync(int pixelCount);
}
