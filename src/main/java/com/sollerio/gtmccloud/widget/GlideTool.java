/*
 * Every overload checks the activity first and returns without loading when it is null, finishing
 * or destroyed. Otherwise it hands the source to Glide, bound to that activity, to load into the
 * view.
 */
package com.sollerio.gtmccloud.widget;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image (a file Uri, a resource or a URL) into an ImageView with Glide, unless the
 * activity is already gone.
 */
public class GlideTool {

    public GlideTool() {
    }

    /**
     * Only this overload applies RequestOptions; the other three load with Glide's defaults.
     */
    public void Glide(Activity activity, ImageView view, Uri uri, RequestOptions options) {
        if (isGone(activity)) {
            return;
        }
        Glide.with(activity).load(uri).apply(options).into(view);
    }

    public void Glide(Activity activity, ImageView view, Uri uri) {
        if (isGone(activity)) {
            return;
        }
        Glide.with(activity).load(uri).into(view);
    }

    public void Glide(Activity activity, ImageView view, int resId) {
        if (isGone(activity)) {
            return;
        }
        Glide.with(activity).load(resId).into(view);
    }

    public void Glide(Activity activity, ImageView view, String url) {
        if (isGone(activity)) {
            return;
        }
        Glide.with(activity).load(url).into(view);
    }

    /**
     * Null is tested first, so isFinishing and isDestroyed are never called on a null activity.
     */
    private static boolean isGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
