/*
 * Holds the stroke width, stroke color and canvas-bounds flag for a drawable view, and can be
 * passed through a Parcel.
 */
package com.sollerio.gtmccloud.widget.catalog.drawableview;

import android.os.Parcel;
import android.os.Parcelable;

public class DrawableViewConfig implements Parcelable {

    private float strokeWidth;
    private int strokeColor;
    private boolean showCanvasBounds;

    /**
     * The fields start at 0, 0 and false until the setters run.
     */
    public DrawableViewConfig() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them (float, int, byte). Changing
     * one side without the other scrambles every later value.
     */
    protected DrawableViewConfig(Parcel in) {
        strokeWidth = in.readFloat();
        strokeColor = in.readInt();
        showCanvasBounds = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(strokeWidth);
        dest.writeInt(strokeColor);
        // The boolean is stored as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (showCanvasBounds ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild instances and arrays.
     */
    public static final Creator<DrawableViewConfig> CREATOR = new Creator<DrawableViewConfig>() {
        @Override
        public DrawableViewConfig createFromParcel(Parcel in) {
            return new DrawableViewConfig(in);
        }

        @Override
        public DrawableViewConfig[] newArray(int size) {
            return new DrawableViewConfig[size];
        }
    };

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public boolean isShowCanvasBounds() {
        return showCanvasBounds;
    }

    public void setShowCanvasBounds(boolean showCanvasBounds) {
        this.showCanvasBounds = showCanvasBounds;
    }
}
