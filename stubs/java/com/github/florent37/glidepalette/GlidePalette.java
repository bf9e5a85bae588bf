// Stand-in for GlidePalette (com.github.florent37:glidepalette), not served by any registry: only the members this project calls.
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide request listener that, once the image is ready, computes its Palette and passes it to the
 * callbacks. It never consumes the result: Glide still puts the image into its target.
 */
public class GlidePalette<TranscodeType> extends BitmapPalette implements RequestListener<TranscodeType> {

    protected GlidePalette() {
    }

    public static GlidePalette<Drawable> with(String url) {
        GlidePalette<Drawable> palette = new GlidePalette<>();
        palette.url = url;
        return palette;
    }

    public GlidePalette<TranscodeType> intoCallBack(BitmapPalette.CallBack callBack) {
        if (callBack != null) callbacks.add(callBack);
        return this;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<TranscodeType> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(TranscodeType resource, Object model, Target<TranscodeType> target, DataSource dataSource, boolean isFirstResource) {
        start(toBitmap(resource));
        return false;
    }

    @Nullable
    private static Bitmap toBitmap(Object resource) {
        if (resource instanceof Bitmap) return (Bitmap) resource;
        if (resource instanceof BitmapDrawable) return ((BitmapDrawable) resource).getBitmap();
        if (resource instanceof Drawable) {
            Drawable drawable = (Drawable) resource;
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }
}
