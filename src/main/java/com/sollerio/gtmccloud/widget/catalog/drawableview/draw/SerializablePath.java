package com.sollerio.gtmccloud.widget.catalog.drawableview.draw;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A pen stroke: a Path that also keeps its own points, colour and width, so it can be saved
 * (Parcel, database) and rebuilt later with loadPathPointsAsQuadTo. Points are in the canvas
 * coordinates of the DrawableView that drew them.
 */
public class SerializablePath extends Path implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<float[]> pathPoints;
    private int color;
    private float width;
    private Long id;

    public SerializablePath() {
        super();
        pathPoints = new ArrayList<>();
    }

    public SerializablePath(SerializablePath p) {
        super(p);
        pathPoints = new ArrayList<>();
        for (float[] point : p.pathPoints) {
            pathPoints.add(new float[]{point[0], point[1]});
        }
        color = p.color;
        width = p.width;
        id = p.id;
    }

    public void addPathPoints(float[] points) {
        pathPoints.add(points);
    }

    public ArrayList<float[]> getPathPoints() {
        return pathPoints;
    }

    public void saveMoveTo(float x, float y) {
        super.moveTo(x, y);
        addPathPoints(new float[]{x, y});
    }

    public void saveLineTo(float x, float y) {
        super.lineTo(x, y);
        addPathPoints(new float[]{x, y});
    }

    /**
     * Rebuilds the drawn path from the stored points: a move to the first point, then smooth
     * quadratic segments through the midpoints, ending on the last point.
     */
    public void loadPathPointsAsQuadTo() {
        rewind();
        if (pathPoints == null || pathPoints.isEmpty()) {
            return;
        }
        float[] first = pathPoints.get(0);
        moveTo(first[0], first[1]);
        if (pathPoints.size() == 1) {
            // a single tap: a dot of the pen width
            lineTo(first[0] + 0.1f, first[1] + 0.1f);
            return;
        }
        float[] prev = first;
        for (int i = 1; i < pathPoints.size(); i++) {
            float[] point = pathPoints.get(i);
            quadTo(prev[0], prev[1], (prev[0] + point[0]) / 2, (prev[1] + point[1]) / 2);
            prev = point;
        }
        lineTo(prev[0], prev[1]);
    }

    /**
     * True when a point lies within the given distance of one of the stroke's segments (the
     * eraser's hit test).
     */
    public boolean isNear(float x, float y, float distance) {
        if (pathPoints == null || pathPoints.isEmpty()) {
            return false;
        }
        float limit = distance + width / 2;
        float[] prev = pathPoints.get(0);
        if (pathPoints.size() == 1) {
            return Math.hypot(prev[0] - x, prev[1] - y) <= limit;
        }
        for (int i = 1; i < pathPoints.size(); i++) {
            float[] point = pathPoints.get(i);
            if (distanceToSegment(x, y, prev, point) <= limit) {
                return true;
            }
            prev = point;
        }
        return false;
    }

    private static double distanceToSegment(float x, float y, float[] a, float[] b) {
        float dx = b[0] - a[0];
        float dy = b[1] - a[1];
        float len2 = dx * dx + dy * dy;
        float t = len2 == 0 ? 0 : ((x - a[0]) * dx + (y - a[1]) * dy) / len2;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(a[0] + t * dx - x, a[1] + t * dy - y);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
