// Stand-in for HappyBubble (com.github.xujiaji:happy-bubble), not served by any registry: only the members this project calls.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * The bubble a BubbleDialog shows: a white rounded box with a small arrow on its top or bottom
 * edge that points at the clicked view. The content sits inside the box.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int arrowHeight;
    private final int arrowWidth;
    private final int radius;
    private final int padding;
    private boolean arrowOnTop = true;
    private float arrowCenterX = -1;

    public BubbleLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        arrowHeight = (int) (8 * density);
        arrowWidth = (int) (16 * density);
        radius = (int) (6 * density);
        padding = (int) (4 * density);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(0xFFDDDDDD);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        setWillNotDraw(false);
        applyPadding();
    }

    /**
     * Puts the arrow on the top edge (bubble below its anchor) or the bottom edge, at x pixels
     * from the bubble's left.
     */
    void setArrow(boolean onTop, float x) {
        arrowOnTop = onTop;
        arrowCenterX = x;
        applyPadding();
        invalidate();
    }

    int getArrowHeight() {
        return arrowHeight;
    }

    private void applyPadding() {
        setPadding(padding, padding + (arrowOnTop ? arrowHeight : 0), padding, padding + (arrowOnTop ? 0 : arrowHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float top = arrowOnTop ? arrowHeight : 0;
        float bottom = arrowOnTop ? h : h - arrowHeight;
        float half = strokePaint.getStrokeWidth() / 2;
        float cx = arrowCenterX < 0 ? w / 2 : Math.max(radius + arrowWidth / 2f, Math.min(w - radius - arrowWidth / 2f, arrowCenterX));

        path.reset();
        path.addRoundRect(new RectF(half, top + half, w - half, bottom - half), radius, radius, Path.Direction.CW);
        Path arrow = new Path();
        if (arrowOnTop) {
            arrow.moveTo(cx - arrowWidth / 2f, top + half + 1);
            arrow.lineTo(cx, half);
            arrow.lineTo(cx + arrowWidth / 2f, top + half + 1);
        } else {
            arrow.moveTo(cx - arrowWidth / 2f, bottom - half - 1);
            arrow.lineTo(cx, h - half);
            arrow.lineTo(cx + arrowWidth / 2f, bottom - half - 1);
        }
        arrow.close();
        path.op(arrow, Path.Op.UNION);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        super.onDraw(canvas);
    }
}
