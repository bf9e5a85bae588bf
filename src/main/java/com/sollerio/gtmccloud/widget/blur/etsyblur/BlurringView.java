package com.sollerio.gtmccloud.widget.blur.etsyblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A view that shows a blurred copy of another view (usually one it lies on top of): the part of
 * the other view under this one, blurred and darkened by an overlay colour. It redraws whenever
 * the other view has redrawn.
 */
public class BlurringView extends View {
    private static final int DOWN_SCALE = 8;
    private static final int RADIUS = 4;
    private static final int OVERLAY_COLOR = 0x66000000;

    private View blurredView;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        if (blurredView != null && blurredView.isDirty()) {
            invalidate();
        }
        return true;
    };

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view whose content this one shows blurred. */
    public void blurredView(View view) {
        this.blurredView = view;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView == null || getWidth() == 0 || getHeight() == 0) return;
        Bitmap snapshot = Blur.snapshot(blurredView, DOWN_SCALE);
        if (snapshot == null) return;
        Bitmap blurred = Blur.blur(snapshot, RADIUS, OVERLAY_COLOR);

        // The part of the other view that lies under this one, in the copy's scale.
        int[] mine = new int[2];
        int[] theirs = new int[2];
        getLocationInWindow(mine);
        blurredView.getLocationInWindow(theirs);
        int left = (mine[0] - theirs[0]) / DOWN_SCALE;
        int top = (mine[1] - theirs[1]) / DOWN_SCALE;
        src.set(left, top, left + Math.max(1, getWidth() / DOWN_SCALE), top + Math.max(1, getHeight() / DOWN_SCALE));
        if (!src.intersect(0, 0, blurred.getWidth(), blurred.getHeight())) return;
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(blurred, src, dst, paint);
    }
}
