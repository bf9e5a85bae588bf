package com.sollerio.gtmccloud.message.module.PromptDialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The round icon of a prompt: a tick for success, a cross for an error, an exclamation mark for a
 * warning.
 */
class PromptIconView extends View {
    static final int SUCCESS = 0;
    static final int ERROR = 1;
    static final int WARN = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int type;
    private final int color;

    PromptIconView(Context context, int type, int color) {
        super(context);
        this.type = type;
        this.color = color;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = Math.min(getWidth(), getHeight());
        float l = (getWidth() - s) / 2f;
        float t = (getHeight() - s) / 2f;
        float stroke = s / 14f;
        paint.setStrokeWidth(stroke);
        paint.setColor(color);
        canvas.drawCircle(l + s / 2f, t + s / 2f, s / 2f - stroke, paint);
        path.reset();
        if (type == SUCCESS) {
            path.moveTo(l + s * 0.28f, t + s * 0.52f);
            path.lineTo(l + s * 0.44f, t + s * 0.67f);
            path.lineTo(l + s * 0.73f, t + s * 0.36f);
            canvas.drawPath(path, paint);
        } else if (type == ERROR) {
            canvas.drawLine(l + s * 0.33f, t + s * 0.33f, l + s * 0.67f, t + s * 0.67f, paint);
            canvas.drawLine(l + s * 0.67f, t + s * 0.33f, l + s * 0.33f, t + s * 0.67f, paint);
        } else {
            canvas.drawLine(l + s / 2f, t + s * 0.25f, l + s / 2f, t + s * 0.58f, paint);
            canvas.drawPoint(l + s / 2f, t + s * 0.74f, paint);
        }
    }
}
