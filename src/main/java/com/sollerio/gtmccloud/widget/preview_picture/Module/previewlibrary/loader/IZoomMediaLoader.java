package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Loads the pictures of the preview; the app plugs its own image library in through
 * ZoomMediaLoader.init.
 */
public interface IZoomMediaLoader {

    /**
     * Loads the picture at path (web address, file path or content uri) into the view, tied to
     * the fragment's lifecycle.
     */
    void displayImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull MySimpleTarget simpleTarget);

    /**
     * Stops the loads of a fragment that is no longer visible.
     */
    void onStop(@NonNull Fragment context);

    /**
     * Frees the memory cache when the preview closes.
     */
    void clearMemory(@NonNull Context c);
}
