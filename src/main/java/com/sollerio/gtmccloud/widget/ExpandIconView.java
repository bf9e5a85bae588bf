package com.sollerio.gtmccloud.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Chevron on the handle of a bottom sheet. Fraction 1 draws it pointing up (sheet collapsed, tap
 * to open), 0 pointing down (sheet open, tap to close); values in between bend it flat, so it can
 * follow the sheet while it is dragged.
 */
public class ExpandIconView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private float fraction = 1f;
    private long animationDuration = 150;
    private ValueAnimator animator;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Mid grey shows on both the light and the dark sheets it is used on.
        paint.setColor(Color.parseColor("#FF9E9E9E"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * @param fraction 1 = pointing up, 0 = pointing down; clamped to 0..1
     * @param animate  move there over the animation duration instead of at once
     */
    public void setFraction(float fraction, boolean animate) {
        if (Float.isNaN(fraction))
            return;
        float target = Math.max(0f, Math.min(1f, fraction));
        if (animator != null)
            animator.cancel();
        if (!animate) {
            this.fraction = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.fraction, target);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            this.fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Flips to the other end: up becomes down and down becomes up, animated.
     */
    public void switchState() {
        setFraction(fraction >= 0.5f ? 0f : 1f, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float stroke = paint.getStrokeWidth();
        float armWidth = Math.min(w, h * 2f) - stroke * 2f;
        if (armWidth <= 0)
            return;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // Tip height: fraction 1 lifts the middle above the ends, 0 drops it below.
        float bend = armWidth / 4f * (fraction * 2f - 1f);
        path.reset();
        path.moveTo(cx - armWidth / 2f, cy + bend / 2f);
        path.lineTo(cx, cy - bend / 2f);
        path.lineTo(cx + armWidth / 2f, cy + bend / 2f);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null)
            animator.cancel();
        super.onDetachedFromWindow();
    }
}
