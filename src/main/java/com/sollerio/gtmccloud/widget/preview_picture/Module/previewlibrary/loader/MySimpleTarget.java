package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/**
 * Result of loading one preview picture.
 */
public interface MySimpleTarget {

    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
