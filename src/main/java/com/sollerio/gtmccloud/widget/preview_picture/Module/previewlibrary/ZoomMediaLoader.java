/*
 * A single process-wide holder for the preview's IZoomMediaLoader. init stores the loader, and
 * getLoader hands it out, throwing IllegalStateException until init has run.
 */
package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary;

import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.loader.IZoomMediaLoader;

/**
 * Holds the picture loader of the preview, set once when the application starts.
 */
public class ZoomMediaLoader {

    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();

    /**
     * volatile so that a loader set on one thread is seen by reads on other threads.
     */
    private volatile IZoomMediaLoader loader;

    private ZoomMediaLoader() {
    }

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        if (loader == null)
            throw new IllegalStateException("ZoomMediaLoader.init was not called");
        return loader;
    }
}
