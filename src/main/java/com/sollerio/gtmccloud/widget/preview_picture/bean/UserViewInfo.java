/*
 * Carries one picture's data for the preview screen: its URL and on-screen bounds, exposed through
 * the IThumbViewInfo getters, plus a file id, name, description and share and description flags.
 * Instances travel between Android components as Parcelables. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, and CREATOR calls that constructor.
 */
package com.sollerio.gtmccloud.widget.preview_picture.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.enitity.IThumbViewInfo;

public class UserViewInfo implements IThumbViewInfo {

    private String url;
    /**
     * Stays 0 unless set by the first constructor or setFile_id.
     */
    private long fileId = 0L;
    private String name = "";
    boolean isShare = false;
    String description = "";
    boolean isDescription = false;
    private Rect bounds;

    public UserViewInfo(Rect bounds, long fileId, String url, String name, boolean isShare, boolean isDescription, String description) {

        this.bounds = bounds;
        this.fileId = fileId;
        this.url = url;
        this.name = name;
        this.isShare = isShare;
        this.isDescription = isDescription;
        this.description = description;
    }

    /**
     * Same as the full constructor except that fileId keeps its default of 0.
     */
    public UserViewInfo(Rect bounds, String url, String name, boolean isShare, boolean isDescription, String description) {

        this.bounds = bounds;
        this.url = url;
        this.name = name;
        this.isShare = isShare;
        this.isDescription = isDescription;
        this.description = description;
    }

    /**
     * Leaves name and description as empty strings, both flags false and bounds null.
     */
    public UserViewInfo(String url) {
        this.url = url;
    }

    public boolean getIsShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public boolean getIsDescription() {
        return isDescription;
    }

    public void setIsDescription(boolean isDescription) {
        this.isDescription = isDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFile_id() {
        return fileId;
    }

    public void setFile_id(long fileId) {
        this.fileId = fileId;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * Must read in the same order writeToParcel writes: url, fileId, name, description, isShare,
     * isDescription, bounds. Swapping any two reads would put data into the wrong fields.
     */
    protected UserViewInfo(Parcel in) {
        url = in.readString();
        fileId = in.readLong();
        name = in.readString();
        description = in.readString();
        // Booleans are stored as one byte each, and any non-zero byte reads back as true.
        isShare = in.readByte() != 0;
        isDescription = in.readByte() != 0;
        // Rect's class loader is passed so the nested Rect parcelable can be rebuilt.
        bounds = in.readParcelable(Rect.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(fileId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeByte((byte) (isShare ? 1 : 0));
        dest.writeByte((byte) (isDescription ? 1 : 0));
        dest.writeParcelable(bounds, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * Android looks up this static CREATOR field by name to rebuild UserViewInfo objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<UserViewInfo> CREATOR = new Parcelable.Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel in) {
            return new UserViewInfo(in);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };

}
