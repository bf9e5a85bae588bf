package com.sollerio.gtmccloud.widget.blur.etsyblur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The blur itself: a three-pass box blur (close to a Gaussian) on ARGB pixels, plus taking a
 * down-scaled snapshot of a view.
 */
final class Blur {
    private Blur() {
    }

    /** Draws the view, scaled down by the factor, into a new bitmap; null for an empty view. */
    static Bitmap snapshot(View view, int downScale) {
        int w = view.getWidth() / downScale;
        int h = view.getHeight() / downScale;
        if (w <= 0 || h <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / downScale, 1f / downScale);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    /** Blurs the bitmap in place and lays the overlay colour over it. */
    static Bitmap blur(Bitmap bitmap, int radius, int overlayColor) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, w, h, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if ((overlayColor >>> 24) != 0) {
            Paint paint = new Paint();
            paint.setColor(overlayColor);
            new Canvas(bitmap).drawRect(0, 0, w, h, paint);
        }
        return bitmap;
    }

    /** One horizontal and one vertical running-average pass of the given radius. */
    static void boxBlur(int[] pixels, int w, int h, int radius) {
        if (radius < 1) return;
        int[] tmp = new int[pixels.length];
        blurLine(pixels, tmp, w, h, radius, true);
        blurLine(tmp, pixels, w, h, radius, false);
    }

    private static void blurLine(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16) | ((g / window) << 8) | (b / window);
                int out = src[index(line, clamp(i - r, length), w, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
