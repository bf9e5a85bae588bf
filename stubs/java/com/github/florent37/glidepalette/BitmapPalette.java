// Stand-in for GlidePalette (com.github.florent37:glidepalette), not served by any registry: only the members this project calls.
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out the Palette of a loaded bitmap (off the main thread) and hands it to the callbacks.
 * Palettes are kept per image URL, so the same image is analysed once.
 */
public class BitmapPalette {
    private static final LruCache<String, Palette> CACHE = new LruCache<>(40);

    protected String url;
    protected final List<CallBack> callbacks = new ArrayList<>();

    public interface CallBack {
        void onPaletteLoaded(@Nullable Palette palette);
    }

    protected void start(@Nullable Bitmap bitmap) {
        Palette cached = url != null ? CACHE.get(url) : null;
        if (cached != null) {
            deliver(cached);
        } else if (bitmap == null) {
            deliver(null);
        } else {
            Palette.from(bitmap).generate(palette -> {
                if (palette != null && url != null) CACHE.put(url, palette);
                deliver(palette);
            });
        }
    }

    private void deliver(@Nullable Palette palette) {
        for (CallBack callBack : callbacks) {
            callBack.onPaletteLoaded(palette);
        }
    }
}
