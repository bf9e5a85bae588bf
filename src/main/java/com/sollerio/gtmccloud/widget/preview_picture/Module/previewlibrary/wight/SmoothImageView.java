/*
 * Shows one picture through an image matrix made of baseMatrix, which fits and centres the
 * drawable in the view, followed by suppMatrix, which holds the user's zoom and pan; applyMatrix
 * combines the two into drawMatrix. Pinch, double tap and scroll change suppMatrix only in
 * STATE_NORMAL, and checkBoundsAndApply corrects the placement after each change. Opening, closing
 * and the return from a drag all go through runTransform, which interpolates the matrix, a clip
 * rectangle and the background alpha. runTransform sets status for the run and sets it again when
 * the run ends. Drag to close writes the image matrix directly while a finger moves. A transformIn
 * requested before the drawable and size are known is remembered and replayed from
 * setImageDrawable or onSizeChanged.
 */
package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Full-screen image of the preview: fits the picture into the view, zooms with pinch and double
 * tap, pans a zoomed picture, and grows out of / shrinks back into the thumbnail it was opened
 * from. With drag enabled, pulling the unzoomed picture up or down far enough closes the preview.
 */
public class SmoothImageView extends AppCompatImageView {

    /**
     * STATE_IN and STATE_OUT mark an open or close animation, during which every touch is
     * swallowed; STATE_MOVE marks a drag and its animated return; only STATE_NORMAL accepts zoom
     * gestures.
     */
    public enum Status {
        STATE_NORMAL, STATE_IN, STATE_OUT, STATE_MOVE
    }

    public interface onTransformListener {
        void onTransformCompleted(Status status);
    }

    /**
     * Background alpha (0..255) that goes with the picture's state: 255 when shown normally, less
     * while it is dragged away or shrinking.
     */
    public interface OnAlphaChangeListener {
        void onAlphaChange(int alpha);
    }

    /**
     * Called when a drag was let go far enough away to close the preview.
     */
    public interface OnTransformOutListener {
        void onTransformOut();
    }

    /**
     * Static, so one value is shared by every instance. It sets the length of transformIn and
     * transformOut only; zoom and drag-return animations use 200 ms.
     */
    private static int duration = 300;

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    public static void setDuration(int duration) {
        SmoothImageView.duration = duration;
    }

    public static int getDuration() {
        return duration;
    }

    /**
     * baseMatrix is the fitted placement, suppMatrix the user's zoom and pan on top of it, and
     * drawMatrix a scratch matrix holding their product; values is scratch for getScale.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];

    /**
     * Screen coordinates; thumbInView turns them into this view's coordinates.
     */
    private Rect thumbRect;
    private boolean drag;
    private Status status = Status.STATE_NORMAL;
    /**
     * Non-null only while runTransform animates something that has both clip rectangles; onDraw
     * clips to it.
     */
    private RectF clip;
    private ValueAnimator animator;
    /**
     * Set when transformIn is called before the picture can be placed; the listener waits here
     * until it can run.
     */
    private boolean pendingTransformIn;
    private onTransformListener pendingInListener;

    private OnAlphaChangeListener alphaChangeListener;
    private OnTransformOutListener transformOutListener;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final int touchSlop;

    /**
     * Where the current gesture went down; drag distances are measured from here.
     */
    private float downX, downY;
    private boolean moving;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The overridden setScaleType below ignores calls, so the matrix type has to be set
        // through super.
        super.setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (status != Status.STATE_NORMAL)
                    return false;
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the zoom to 1..MAX_SCALE. At scale 3 a factor of 1.5 would give 4.5, so
                // the factor becomes 4/3 and the zoom ends at exactly 4. At scale 1.2 a factor of
                // 0.5 becomes 1/1.2.
                if (scale * factor > MAX_SCALE)
                    factor = MAX_SCALE / scale;
                else if (scale * factor < 1f)
                    factor = 1f / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBoundsAndApply();
                // Keeps the parent, such as a pager, from taking over the gesture while pinching.
                disallowParentIntercept(true);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (status != Status.STATE_NORMAL)
                    return false;
                // A toggle: when zoomed past fitted size, double tap goes back to 1; otherwise it
                // zooms to 2.5 around the tap. The 1.01 margin absorbs float error after zooming
                // back.
                float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                animateScaleTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only a zoomed picture when no pinch is running. GestureDetector reports
                // distance as the previous position minus the current one, hence the negation.
                if (status != Status.STATE_NORMAL || scaleDetector.isInProgress() || getScale() <= 1.01f)
                    return false;
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkBoundsAndApply();
                return true;
            }
        });
    }

    public void setThumbRect(Rect thumbRect) {
        this.thumbRect = thumbRect;
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
    }

    public void setAlphaChangeListener(OnAlphaChangeListener alphaChangeListener) {
        this.alphaChangeListener = alphaChangeListener;
    }

    public void setTransformOutListener(OnTransformOutListener transformOutListener) {
        this.transformOutListener = transformOutListener;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Current zoom over the fitted size (1 = fitted).
     */
    public float getScale() {
        suppMatrix.getValues(values);
        // The x scale alone is enough because suppMatrix only gets uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The picture is always placed by this view's own matrix.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable starts unzoomed.
        suppMatrix.reset();
        updateBaseMatrix();
        // Replays a deferred transformIn once both picture and size exist. The posted check stops
        // a second run when both this and onSizeChanged have posted one.
        if (pendingTransformIn && hasContent())
            post(() -> {
                if (pendingTransformIn)
                    transformIn(pendingInListener);
            });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
        if (pendingTransformIn && hasContent())
            post(() -> {
                if (pendingTransformIn)
                    transformIn(pendingInListener);
            });
    }

    private boolean hasContent() {
        Drawable d = getDrawable();
        return d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0;
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        if (!hasContent()) {
            applyMatrix();
            return;
        }
        Drawable d = getDrawable();
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float vw = getWidth(), vh = getHeight();
        // Fit inside: a 2000×1000 drawable in a 1080×1920 view scales by min(0.54, 1.92) = 0.54 to
        // 1080×540 and is placed at y = (1920 − 540) / 2 = 690.
        float scale = Math.min(vw / dw, vh / dh);
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        // During an animation the image matrix belongs to runTransform; the end of the run applies
        // the new base.
        if (status == Status.STATE_NORMAL)
            applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Keeps a zoomed picture covering the view, and centres any side that is smaller than it.
     */
    private void checkBoundsAndApply() {
        Drawable d = getDrawable();
        if (d == null) {
            applyMatrix();
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(r);
        float dx = 0, dy = 0;
        float vw = getWidth(), vh = getHeight();
        // A side smaller than the view is centred. A larger side is pulled back so no gap shows,
        // for example r.left 30 on a wide picture gives dx −30.
        if (r.width() <= vw)
            dx = (vw - r.width()) / 2f - r.left;
        else if (r.left > 0)
            dx = -r.left;
        else if (r.right < vw)
            dx = vw - r.right;
        if (r.height() <= vh)
            dy = (vh - r.height()) / 2f - r.top;
        else if (r.top > 0)
            dy = -r.top;
        else if (r.bottom < vh)
            dy = vh - r.bottom;
        // The correction goes into suppMatrix so that it lasts into the next gesture.
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private RectF displayRect() {
        Drawable d = getDrawable();
        if (d == null)
            return null;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Uses drawMatrix as last computed, not the view's current image matrix.
        drawMatrix.mapRect(r);
        return r;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // A zoomed picture keeps horizontal drags until its edge is reached, then the pager may
        // take them.
        if (getScale() <= 1.01f)
            return false;
        RectF r = displayRect();
        if (r == null)
            return false;
        if (direction < 0)
            return r.left < -0.5f;
        return r.right > getWidth() + 0.5f;
    }

    private void animateScaleTo(float target, float focusX, float focusY) {
        final float start = getScale();
        ValueAnimator a = ValueAnimator.ofFloat(start, target);
        a.setDuration(200);
        a.setInterpolator(new DecelerateInterpolator());
        a.addUpdateListener(an -> {
            float wanted = (float) an.getAnimatedValue();
            // postScale multiplies, so the step is relative to the current zoom: from 1.5 toward 2
            // the factor is 1.333.
            float factor = wanted / getScale();
            suppMatrix.postScale(factor, factor, focusX, focusY);
            checkBoundsAndApply();
        });
        a.start();
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While opening or closing, touches are consumed and ignored.
        if (status == Status.STATE_IN || status == Status.STATE_OUT)
            return true;
        if (!hasContent()) {
            // Still loading: only a tap counts.
            gestureDetector.onTouchEvent(event);
            return true;
        }
        // A drag in progress keeps the event from the zoom and tap detectors.
        if (drag && handleDrag(event))
            return true;
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // A zoom below fitted size springs back to 1 around the centre when the fingers lift.
            if (getScale() < 1f)
                animateScaleTo(1f, getWidth() / 2f, getHeight() / 2f);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Drag to close: only for the unzoomed picture, with one finger, mostly vertically.
     *
     * @return true while the picture is being dragged
     */
    private boolean handleDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning false lets the detectors see the down event, which double tap and
                // scroll need.
                moving = false;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger during a drag cancels the drag and animates the picture back.
                if (moving) {
                    resetDrag();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!moving) {
                    // A drag may start only with one finger, an unzoomed picture and no pinch.
                    if (event.getPointerCount() > 1 || getScale() > 1.01f || scaleDetector.isInProgress())
                        return false;
                    // The movement must be mostly vertical: with touchSlop 16, dy 30 and dx 15
                    // start a drag (30 > 22.5), but dx 25 does not (30 < 37.5).
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) * 1.5f) {
                        moving = true;
                        status = Status.STATE_MOVE;
                        disallowParentIntercept(true);
                    } else {
                        return false;
                    }
                }
                // Progress reaches 1 at half the view height: in a 1920 px view dy 480 gives
                // progress 0.5, scale 0.75 and alpha 127.
                float progress = Math.min(1f, Math.abs(dy) / (getHeight() / 2f));
                float scale = 1f - progress * 0.5f;
                drawMatrix.set(baseMatrix);
                // The picture shrinks around the view's centre, then follows the finger.
                drawMatrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
                drawMatrix.postTranslate(dx, dy);
                setImageMatrix(drawMatrix);
                if (alphaChangeListener != null)
                    alphaChangeListener.onAlphaChange((int) (255 * (1f - progress)));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moving)
                    return false;
                moving = false;
                float dy = event.getY() - downY;
                // Only a lift beyond a sixth of the height closes the preview (320 px in 1920),
                // and only when a listener is set; a cancel always springs back.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > getHeight() / 6f
                        && transformOutListener != null) {
                    // The view leaves STATE_MOVE before the listener is called.
                    status = Status.STATE_NORMAL;
                    transformOutListener.onTransformOut();
                } else {
                    resetDrag();
                }
                return true;
            default:
                // Other events are consumed while a drag is in progress.
                return moving;
        }
    }

    /**
     * Puts a dragged picture back in place.
     */
    private void resetDrag() {
        moving = false;
        final Matrix from = new Matrix(drawMatrix);
        final Matrix to = new Matrix(baseMatrix);
        // Running in STATE_MOVE keeps the alpha listener quiet during the return; the end of the
        // run reports 255.
        runTransform(from, null, to, null, 200, 0f, 1f, Status.STATE_MOVE, null);
    }

    /**
     * Grows the picture out of its thumbnail (or fades it in when there is none). If the picture
     * is not loaded yet, this runs as soon as it is.
     */
    public void transformIn(onTransformListener listener) {
        if (!hasContent()) {
            pendingTransformIn = true;
            pendingInListener = listener;
            if (alphaChangeListener != null)
                alphaChangeListener.onAlphaChange(255);
            return;
        }
        // When the run was deferred, alpha 255 was already reported, so fromAlpha 1 stops the
        // background fading in again.
        boolean wasPending = pendingTransformIn;
        pendingTransformIn = false;
        pendingInListener = null;
        RectF full = new RectF(0, 0, getWidth(), getHeight());
        RectF thumb = thumbInView();
        Matrix from;
        RectF fromClip;
        float fromAlpha;
        if (thumb != null) {
            // The animation starts with the picture filling the thumbnail's area, clipped to it.
            from = cropMatrix(thumb);
            fromClip = thumb;
            fromAlpha = 0f;
        } else {
            from = new Matrix(baseMatrix);
            // Without a thumbnail it grows from half size around the centre.
            from.postScale(0.5f, 0.5f, getWidth() / 2f, getHeight() / 2f);
            fromClip = full;
            fromAlpha = 0f;
        }
        if (wasPending)
            fromAlpha = 1f;
        // The zoom is cleared so the end matrix equals baseMatrix, which is what applyMatrix sets
        // when the run ends.
        suppMatrix.reset();
        runTransform(from, fromClip, new Matrix(baseMatrix), full, duration, fromAlpha, 1f, Status.STATE_IN, listener);
    }

    /**
     * Shrinks the picture back into its thumbnail (or shrinks and fades it when there is none),
     * then tells the listener.
     */
    public void transformOut(onTransformListener listener) {
        if (!hasContent()) {
            if (listener != null)
                listener.onTransformCompleted(Status.STATE_OUT);
            return;
        }
        moving = false;
        // Starting from the current image matrix lets a zoomed or dragged picture shrink from
        // where it is shown.
        Matrix from = new Matrix(getImageMatrix());
        RectF full = new RectF(0, 0, getWidth(), getHeight());
        RectF thumb = thumbInView();
        if (thumb != null) {
            runTransform(from, full, cropMatrix(thumb), thumb, duration, 1f, 0f, Status.STATE_OUT, listener);
        } else {
            Matrix to = new Matrix(from);
            to.postScale(0.5f, 0.5f, getWidth() / 2f, getHeight() / 2f);
            runTransform(from, full, to, full, duration, 1f, 0f, Status.STATE_OUT, listener);
        }
    }

    /**
     * The thumbnail's screen rectangle in this view's coordinates, or null without one.
     */
    private RectF thumbInView() {
        if (thumbRect == null || thumbRect.width() <= 0 || thumbRect.height() <= 0)
            return null;
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF r = new RectF(thumbRect);
        // Shifts the rectangle by the view's own position on screen.
        r.offset(-location[0], -location[1]);
        return r;
    }

    /**
     * Matrix that fills the rectangle with the picture, cropping what sticks out.
     */
    private Matrix cropMatrix(RectF target) {
        Drawable d = getDrawable();
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // The larger ratio covers the rectangle. A 2000×1000 picture into a 200×200 thumbnail
        // scales by max(0.1, 0.2) = 0.2 to 400×200, and the clip hides the 100 px on each side.
        float scale = Math.max(target.width() / dw, target.height() / dh);
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postTranslate(target.centerX() - dw * scale / 2f, target.centerY() - dh * scale / 2f);
        return m;
    }

    private void runTransform(Matrix from, RectF fromClip, Matrix to, RectF toClip, long time,
                              float fromAlpha, float toAlpha, Status running, onTransformListener listener) {
        // The old run is cancelled before status is set, because cancelling runs the old end
        // listener, which rewrites status. Its cancelled flag keeps it from calling its own
        // listener.
        if (animator != null)
            animator.cancel();
        // The start and end values are copied once, so changing from or to later has no effect on
        // this run.
        final float[] a = new float[9];
        final float[] b = new float[9];
        from.getValues(a);
        to.getValues(b);
        status = running;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(time);
        animator.setInterpolator(new DecelerateInterpolator());
        final Matrix m = new Matrix();
        final float[] v = new float[9];
        animator.addUpdateListener(an -> {
            float t = (float) an.getAnimatedValue();
            for (int i = 0; i < 9; i++)
                v[i] = a[i] + (b[i] - a[i]) * t;
            m.setValues(v);
            setImageMatrix(m);
            // resetDrag passes no clip rectangles, so nothing is clipped then.
            if (fromClip != null && toClip != null)
                clip = new RectF(
                        fromClip.left + (toClip.left - fromClip.left) * t,
                        fromClip.top + (toClip.top - fromClip.top) * t,
                        fromClip.right + (toClip.right - fromClip.right) * t,
                        fromClip.bottom + (toClip.bottom - fromClip.bottom) * t);
            else
                clip = null;
            if (alphaChangeListener != null && running != Status.STATE_MOVE)
                alphaChangeListener.onAlphaChange((int) (255 * (fromAlpha + (toAlpha - fromAlpha) * t)));
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clip = null;
                // STATE_OUT is kept after closing, so touches stay swallowed.
                if (running == Status.STATE_OUT) {
                    status = Status.STATE_OUT;
                } else {
                    status = Status.STATE_NORMAL;
                    applyMatrix();
                    if (running == Status.STATE_MOVE && alphaChangeListener != null)
                        alphaChangeListener.onAlphaChange(255);
                }
                invalidate();
                // A run cut short by a newer one does not report completion.
                if (!cancelled && listener != null)
                    listener.onTransformCompleted(running);
            }
        });
        // A drag return reports full alpha at once, since its update listener reports none.
        if (running == Status.STATE_MOVE && alphaChangeListener != null)
            alphaChangeListener.onAlphaChange(255);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clip != null) {
            canvas.save();
            canvas.clipRect(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops updates from reaching a view that is gone.
        if (animator != null)
            animator.cancel();
        super.onDetachedFromWindow();
    }
}
