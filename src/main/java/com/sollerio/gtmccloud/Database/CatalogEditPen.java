package com.sollerio.gtmccloud.Database;

import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;

import java.util.Locale;

/**
 * One pen stroke drawn on a catalog page of a version: the page index, the stroke's colour and
 * width, and its points as text ("x,y;x,y;..."). Plain fields only, because a drawing note also
 * stores its strokes as Gson JSON of this class.
 */
public class CatalogEditPen {

    private Long id;
    private int pageNum;
    private Long versionId;
    private int color;
    private float width;
    private String points;

    public CatalogEditPen() {
    }

    public CatalogEditPen(Long id, int pageNum, Long versionId, int color, float width, String points) {
        this.id = id;
        this.pageNum = pageNum;
        this.versionId = versionId;
        this.color = color;
        this.width = width;
        this.points = points;
    }

    /**
     * Takes the stroke's id, colour, width and points from the path. A path without an id gives a
     * pen without an id, which the DAO inserts as a new row.
     */
    public CatalogEditPen(int pageNum, SerializablePath path, Long versionId) {
        this.id = path.getId();
        this.pageNum = pageNum;
        this.versionId = versionId;
        this.color = path.getColor();
        this.width = path.getWidth();
        StringBuilder builder = new StringBuilder();
        if (path.getPathPoints() != null) {
            for (float[] point : path.getPathPoints()) {
                if (builder.length() > 0) {
                    builder.append(';');
                }
                builder.append(String.format(Locale.US, "%s,%s", point[0], point[1]));
            }
        }
        this.points = builder.toString();
    }

    /**
     * Rebuilds the drawable stroke, with this pen's id, colour, width and points.
     */
    public SerializablePath toSerializablePath() {
        SerializablePath path = new SerializablePath();
        path.setId(id);
        path.setColor(color);
        path.setWidth(width);
        if (points != null && points.length() > 0) {
            for (String pair : points.split(";")) {
                String[] xy = pair.split(",");
                if (xy.length == 2) {
                    path.addPathPoints(new float[]{Float.parseFloat(xy[0]), Float.parseFloat(xy[1])});
                }
            }
        }
        path.loadPathPointsAsQuadTo();
        return path;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public Long getVersionId() {
        return this.versionId;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public String getPoints() {
        return this.points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
