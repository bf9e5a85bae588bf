package com.sollerio.gtmccloud.widget.catalog.drawableview.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/**
 * Strokes pen paths onto a canvas, each with its own colour and width, with round ends and joins.
 */
public class PathDrawer {

    private final Paint paint;

    public PathDrawer() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Draws every path of paths in order. When drawCurrent is true, currentPath is a stroke still
     * being drawn that is not in paths yet, and it is drawn last, on top.
     */
    public void onDraw(Canvas canvas, SerializablePath currentPath, List<SerializablePath> paths, boolean drawCurrent) {
        if (paths != null) {
            for (SerializablePath path : paths) {
                drawPath(canvas, path);
            }
        }
        if (drawCurrent && currentPath != null) {
            drawPath(canvas, currentPath);
        }
    }

    public void drawPath(Canvas canvas, SerializablePath path) {
        if (path == null) {
            return;
        }
        // Paths restored from the database or a Parcel carry only their points until rebuilt.
        if (path.isEmpty() && path.getPathPoints() != null && !path.getPathPoints().isEmpty()) {
            path.loadPathPointsAsQuadTo();
        }
        paint.setColor(path.getColor());
        paint.setStrokeWidth(path.getWidth());
        canvas.drawPath(path, paint);
    }
}
