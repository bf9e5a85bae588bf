package com.sollerio.gtmccloud.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group or a person that can be chosen as a recipient, with its selection flag. Parcelable, so
 * lists of them travel in fragment arguments and results.
 */
public class Permission implements Parcelable {
    private long id;
    private String name;
    private boolean select;

    public Permission(long id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

    protected Permission(Parcel in) {
        id = in.readLong();
        name = in.readString();
        select = in.readByte() != 0;
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel in) {
            return new Permission(in);
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
