// Stand-in for MagicProgressWidget (com.liulishuo.magicprogresswidget), not served by any registry: only the members this project calls.
package com.liulishuo.magicprogresswidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with round ends: a track in the background colour and, over it, a
 * fill in the fill colour as wide as the percent (0..1). setSmoothPercent animates to the value.
 */
public class MagicProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;
    private ValueAnimator animator;

    public MagicProgressBar(Context context) {
        this(context, null);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x33FFFFFF);
        fillPaint.setColor(0xFF1976D2);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    /** The colour of the unfilled track; the view itself keeps no other background. */
    @Override
    public void setBackgroundColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        if (animator != null) animator.cancel();
        applyPercent(percent);
    }

    public void setSmoothPercent(float percent) {
        float target = clamp(percent);
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(this.percent, target);
        animator.setDuration((long) (Math.abs(target - this.percent) * 1000) + 100);
        animator.addUpdateListener(a -> applyPercent((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void applyPercent(float value) {
        percent = clamp(value);
        invalidate();
    }

    private static float clamp(float value) {
        if (Float.isNaN(value)) return 0f;
        return Math.max(0f, Math.min(1f, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) return;
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (percent > 0f) {
            float fillRight = left + (right - left) * percent;
            rect.set(left, top, Math.max(fillRight, left + Math.min(2 * radius, right - left)), bottom);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
