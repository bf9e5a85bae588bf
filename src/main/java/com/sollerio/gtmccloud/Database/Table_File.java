/*
 * Holds one file record as plain mutable state: current values beside old_ counterparts for name,
 * thumbnail url, description and date, plus download flags, sizes, ordering and two tags. Fields
 * are reached only through getter and setter pairs whose names differ from the field names, so
 * getParent_id reads parentId. Implementing Parcelable lets an instance be written into an Android
 * Parcel and rebuilt on the other side. writeToParcel emits every field in one fixed order, and
 * the Parcel constructor, called through CREATOR, reads them back in that same order. Nothing in
 * the class validates values or ties one field to another.
 */
package com.sollerio.gtmccloud.Database;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No equals or hashCode is defined, so two instances with equal fields still compare by identity.
 */
public class Table_File implements Parcelable {

    /**
     * The four ids are boxed Long so they can be null; writeToParcel marks each one with a
     * presence byte.
     */
    private Long id;
    private Long parentId;
    private Long buttonId;
    private Long fileId;
    private String type;
    private String name;
    private String oldName;
    private String fileExtension;
    private String fileUrl;
    private String filePath;
    private boolean fileNeedDownload;
    private String thumbnailUrl;
    private String oldThumbnailUrl;
    private String thumbnailPath;
    private String description;
    private String oldDescription;
    private String date;
    private String oldDate;
    private String mimeType;
    /**
     * The ints and booleans are primitives, so a new empty instance starts with 0 and false, and
     * they are parceled without null markers.
     */
    private int shared;
    private int size;
    private int currentSize;
    private int order;
    private boolean isAlive;
    private boolean isAliveTemp;
    private boolean isLike;
    private boolean isDownloading;
    private String unzipFilesJsonString;
    private String tag;
    private String tag2;

    /**
     * Leaves every reference field null, the ints 0 and the booleans false; callers fill it in
     * through the setters.
     */
    public Table_File() {
    }

    /**
     * Arguments are assigned by position, so swapping two neighbours of the same type, such as
     * name and oldName or size and currentSize, compiles but stores the values in the wrong
     * fields.
     */
    public Table_File(Long id, Long parentId, Long buttonId, Long fileId, String type, String name, String oldName, String fileExtension, String fileUrl, String filePath, boolean fileNeedDownload, String thumbnailUrl, String oldThumbnailUrl, String thumbnailPath, String description, String oldDescription, String date, String oldDate, String mimeType, int shared, int size, int currentSize, int order, boolean isAlive, boolean isAliveTemp, boolean isLike, boolean isDownloading, String unzipFilesJsonString, String tag, String tag2) {
        this.id = id;
        this.parentId = parentId;
        this.buttonId = buttonId;
        this.fileId = fileId;
        this.type = type;
        this.name = name;
        this.oldName = oldName;
        this.fileExtension = fileExtension;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
        this.fileNeedDownload = fileNeedDownload;
        this.thumbnailUrl = thumbnailUrl;
        this.oldThumbnailUrl = oldThumbnailUrl;
        this.thumbnailPath = thumbnailPath;
        this.description = description;
        this.oldDescription = oldDescription;
        this.date = date;
        this.oldDate = oldDate;
        this.mimeType = mimeType;
        this.shared = shared;
        this.size = size;
        this.currentSize = currentSize;
        this.order = order;
        this.isAlive = isAlive;
        this.isAliveTemp = isAliveTemp;
        this.isLike = isLike;
        this.isDownloading = isDownloading;
        this.unzipFilesJsonString = unzipFilesJsonString;
        this.tag = tag;
        this.tag2 = tag2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParent_id() {
        return parentId;
    }

    public void setParent_id(Long parentId) {
        this.parentId = parentId;
    }

    public Long getButton_id() {
        return buttonId;
    }

    public void setButton_id(Long buttonId) {
        this.buttonId = buttonId;
    }

    public Long getFile_id() {
        return fileId;
    }

    public void setFile_id(Long fileId) {
        this.fileId = fileId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOld_name() {
        return oldName;
    }

    public void setOld_name(String oldName) {
        this.oldName = oldName;
    }

    public String getFile_extension() {
        return fileExtension;
    }

    public void setFile_extension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getFile_url() {
        return fileUrl;
    }

    public void setFile_url(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFile_path() {
        return filePath;
    }

    public void setFile_path(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Boolean accessors keep the get prefix rather than is, as getFile_needDownload and getIsAlive
     * show.
     */
    public boolean getFile_needDownload() {
        return fileNeedDownload;
    }

    public void setFile_needDownload(boolean fileNeedDownload) {
        this.fileNeedDownload = fileNeedDownload;
    }

    public String getThumbnail_url() {
        return thumbnailUrl;
    }

    public void setThumbnail_url(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOld_thumbnail_url() {
        return oldThumbnailUrl;
    }

    public void setOld_thumbnail_url(String oldThumbnailUrl) {
        this.oldThumbnailUrl = oldThumbnailUrl;
    }

    public String getThumbnail_path() {
        return thumbnailPath;
    }

    public void setThumbnail_path(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOld_description() {
        return oldDescription;
    }

    public void setOld_description(String oldDescription) {
        this.oldDescription = oldDescription;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOld_date() {
        return oldDate;
    }

    public void setOld_date(String oldDate) {
        this.oldDate = oldDate;
    }

    public String getMime_type() {
        return mimeType;
    }

    public void setMime_type(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean getIsAlive() {
        return isAlive;
    }

    public void setIsAlive(boolean isAlive) {
        this.isAlive = isAlive;
    }

    public boolean getIsAlive_temp() {
        return isAliveTemp;
    }

    public void setIsAlive_temp(boolean isAliveTemp) {
        this.isAliveTemp = isAliveTemp;
    }

    public boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean getIsDownloading() {
        return isDownloading;
    }

    public void setIsDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public String getUnzipFilesJsonString() {
        return unzipFilesJsonString;
    }

    public void setUnzipFilesJsonString(String unzipFilesJsonString) {
        this.unzipFilesJsonString = unzipFilesJsonString;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }


    /**
     * Reached through CREATOR.createFromParcel. It reads fields in exactly the order writeToParcel
     * wrote them, so the two methods must change together or every later field is read from the
     * wrong bytes.
     */
    protected Table_File(Parcel in) {
        // A 0 byte means the Long was null and no long follows; any other byte is followed by the
        // value, so id 42 arrives as byte 1 and then long 42.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            parentId = null;
        } else {
            parentId = in.readLong();
        }
        if (in.readByte() == 0) {
            buttonId = null;
        } else {
            buttonId = in.readLong();
        }
        if (in.readByte() == 0) {
            fileId = null;
        } else {
            fileId = in.readLong();
        }
        // readString returns null where writeString was given null, so nullable strings need no
        // marker byte.
        type = in.readString();
        name = in.readString();
        oldName = in.readString();
        fileExtension = in.readString();
        fileUrl = in.readString();
        filePath = in.readString();
        // Booleans travel as a single byte, and any nonzero byte is read as true.
        fileNeedDownload = in.readByte() != 0;
        thumbnailUrl = in.readString();
        oldThumbnailUrl = in.readString();
        thumbnailPath = in.readString();
        description = in.readString();
        oldDescription = in.readString();
        date = in.readString();
        oldDate = in.readString();
        mimeType = in.readString();
        // The four ints must stay in this spot, between mimeType and isAlive, matching
        // writeToParcel.
        shared = in.readInt();
        size = in.readInt();
        currentSize = in.readInt();
        order = in.readInt();
        isAlive = in.readByte() != 0;
        isAliveTemp = in.readByte() != 0;
        isLike = in.readByte() != 0;
        isDownloading = in.readByte() != 0;
        unzipFilesJsonString = in.readString();
        tag = in.readString();
        tag2 = in.readString();
    }

    /**
     * Each nullable Long is written as a presence byte, 0 for null or 1 followed by the long,
     * because writeLong takes a primitive and unboxing a null id would throw.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (parentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(parentId);
        }
        if (buttonId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(buttonId);
        }
        if (fileId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(fileId);
        }
        // Strings go straight to writeString, which accepts null.
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(oldName);
        dest.writeString(fileExtension);
        dest.writeString(fileUrl);
        dest.writeString(filePath);
        // true becomes byte 1 and false byte 0, matching the != 0 check when reading.
        dest.writeByte((byte) (fileNeedDownload ? 1 : 0));
        dest.writeString(thumbnailUrl);
        dest.writeString(oldThumbnailUrl);
        dest.writeString(thumbnailPath);
        dest.writeString(description);
        dest.writeString(oldDescription);
        dest.writeString(date);
        dest.writeString(oldDate);
        dest.writeString(mimeType);
        dest.writeInt(shared);
        dest.writeInt(size);
        dest.writeInt(currentSize);
        dest.writeInt(order);
        dest.writeByte((byte) (isAlive ? 1 : 0));
        dest.writeByte((byte) (isAliveTemp ? 1 : 0));
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeByte((byte) (isDownloading ? 1 : 0));
        // The JSON string and the two tags come last, mirroring the final three reads in the
        // Parcel constructor; a new field appended here needs a read appended there.
        dest.writeString(unzipFilesJsonString);
        dest.writeString(tag);
        dest.writeString(tag2);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild a Table_File from a Parcel; newArray
     * allocates an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<Table_File> CREATOR = new Parcelable.Creator<Table_File>() {
        @Override
        public Table_File createFromParcel(Parcel in) {
            return new Table_File(in);
        }

        @Override
        public Table_File[] newArray(int size) {
            return new Table_File[size];
        }
    };
}
