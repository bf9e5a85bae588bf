// Stand-in for SpinKit (com.github.ybq:Android-SpinKit), not served by any registry: only the members this project calls.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator: three dots that grow and shrink one after the other, drawn in one colour
 * and redrawn every frame while the view is shown.
 */
public class SpinKitView extends View {
    private static final long CYCLE_MS = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xFFFFFFFF;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size / 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        float slot = w / 3f;
        float maxRadius = Math.min(slot, h) / 2f * 0.8f;
        float cy = getPaddingTop() + h / 2f;
        long t = SystemClock.uptimeMillis() % CYCLE_MS;
        for (int i = 0; i < 3; i++) {
            // Each dot runs the same scale curve, a third of a cycle behind the one before it.
            float phase = ((t + CYCLE_MS - i * CYCLE_MS / 6) % CYCLE_MS) / (float) CYCLE_MS;
            float scale = phase < 0.5f ? phase * 2f : (1f - phase) * 2f;
            float cx = getPaddingLeft() + slot * i + slot / 2f;
            canvas.drawCircle(cx, cy, maxRadius * (0.3f + 0.7f * scale), paint);
        }
        if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
