/*
 * Draws everything in onDraw from one float, progress: the ring colour, a fill circle that reaches
 * full radius at two thirds, and a tick traced over the last 60%. setChecked stores the new state
 * at once. It then either jumps progress to 0 or 1 or runs a ValueAnimator from the current
 * progress, so a reversal mid-animation continues from where it stands. onSizeChanged builds the
 * tick path inside a centred square that onDraw then strokes.
 */
package com.sollerio.gtmccloud.message.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.sollerio.gtmccloud.R;

/**
 * A round check box. Checked it is a filled circle with a white tick; unchecked an empty circle
 * with a grey ring. A tap toggles it while it is clickable; setChecked(checked, true) animates the
 * change (the fill grows and the tick is drawn stroke by stroke).
 */
public class SmoothCheckBox extends View implements Checkable {

    /**
     * This is the size requested when the parent does not fix it.
     */
    private static final int DEFAULT_SIZE_DP = 25;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    /**
     * Holds the visible part of the tick and is reset and refilled on each frame.
     */
    private final Path tickPart = new Path();

    private int checkedColor;
    private int uncheckedColor;
    private int uncheckedStrokeColor;
    private int duration;
    private float strokeWidth;

    private boolean checked;
    /** 0 = unchecked look, 1 = checked look; values between are animation frames. */
    private float progress;
    /**
     * This is the running animation, null when idle or after it was cancelled.
     */
    private ValueAnimator animator;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmoothCheckBox);
        checkedColor = a.getColor(R.styleable.SmoothCheckBox_scb_color_checked, 0xFF4A90E2);
        uncheckedColor = a.getColor(R.styleable.SmoothCheckBox_scb_color_unchecked, Color.WHITE);
        uncheckedStrokeColor = a.getColor(R.styleable.SmoothCheckBox_scb_color_unchecked_stroke, 0xFFBBBBBB);
        int tickColor = a.getColor(R.styleable.SmoothCheckBox_scb_color_tick, Color.WHITE);
        // A missing attribute falls back to these defaults, for example a 2 dp ring and 250 ms.
        strokeWidth = a.getDimension(R.styleable.SmoothCheckBox_scb_stroke_width, 2 * density);
        duration = a.getInt(R.styleable.SmoothCheckBox_scb_duration, 250);
        a.recycle();

        fillPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setColor(tickColor);

        setClickable(true);
        // Only taps animate; Checkable's setChecked and toggle jump straight to the end state.
        setOnClickListener(v -> toggleAnimated());
    }

    private void toggleAnimated() {
        setChecked(!checked, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        // resolveSize keeps 25 dp when the spec allows it, lets an exact spec win, and caps the
        // size at an at-most limit; at density 3 the request is 75 px.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The tick lives in the largest centred square: for w 100 and h 60, s is 60, left is 20
        // and top is 0.
        float s = Math.min(w, h);
        float left = (w - s) / 2f;
        float top = (h - s) / 2f;
        // The tick is never thinner than the ring and thickens with size; at s 60 it is 5 px.
        tickPaint.setStrokeWidth(Math.max(strokeWidth, s / 12f));
        tickPath.reset();
        // The points are fractions of the square; at s 60 they sit at (16.8, 31.2), (26.4, 40.2)
        // and (43.8, 21.6), plus the left and top offsets.
        tickPath.moveTo(left + s * 0.28f, top + s * 0.52f);
        tickPath.lineTo(left + s * 0.44f, top + s * 0.67f);
        tickPath.lineTo(left + s * 0.73f, top + s * 0.36f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by half the stroke so the ring stays inside the view; at 75 px wide
        // with a 6 px stroke it is 34.5.
        float outer = Math.min(getWidth(), getHeight()) / 2f - strokeWidth / 2f;

        // background circle and ring
        fillPaint.setColor(uncheckedColor);
        canvas.drawCircle(cx, cy, outer, fillPaint);
        // The ring takes the checked colour from the first frame in which progress rises above
        // zero.
        ringPaint.setColor(progress > 0 ? checkedColor : uncheckedStrokeColor);
        canvas.drawCircle(cx, cy, outer, ringPaint);

        // growing fill
        if (progress > 0) {
            fillPaint.setColor(checkedColor);
            // The fill radius is progress times 1.5, capped at 1: progress 0.4 gives 60% of the
            // radius, and from two thirds on the fill is full.
            canvas.drawCircle(cx, cy, outer * Math.min(1f, progress * 1.5f), fillPaint);
        }

        // tick, drawn along its path in the second half of the animation
        float tickProgress = Math.max(0f, (progress - 0.4f) / 0.6f);
        if (tickProgress > 0) {
            PathMeasure measure = new PathMeasure(tickPath, false);
            tickPart.reset();
            // The segment from the path start to the given length is copied into tickPart,
            // beginning with a moveTo.
            measure.getSegment(0, measure.getLength() * tickProgress, tickPart, true);
            canvas.drawPath(tickPart, tickPaint);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        // The state is stored before any animation, so isChecked already returns the target while
        // the circle is still moving.
        this.checked = checked;
        // Cancelling first keeps two animators from writing progress at once.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = checked ? 1f : 0f;
        if (animate) {
            // The animation starts from the current progress, so unchecking at 0.7 animates from
            // 0.7 to 0 over the full duration.
            animator = ValueAnimator.ofFloat(progress, target);
            animator.setDuration(duration);
            animator.addUpdateListener(this::onAnimationFrame);
            animator.start();
        } else {
            // Without animation, progress jumps to the target and the view is redrawn once.
            progress = target;
            invalidate();
        }
    }

    private void onAnimationFrame(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
