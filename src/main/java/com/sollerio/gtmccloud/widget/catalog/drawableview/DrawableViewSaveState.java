/*
 * Saved view state that carries a list of SerializablePath objects on top of the parent's saved
 * state. The list is written after the parent state and read back in the same order. Each restored
 * path has loadPathPointsAsQuadTo called on it before the state is returned.
 */
package com.sollerio.gtmccloud.widget.catalog.drawableview;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;

import java.util.ArrayList;
import java.util.List;

public class DrawableViewSaveState extends View.BaseSavedState {

    private ArrayList<SerializablePath> paths;

    public DrawableViewSaveState(Parcel source) {
        super(source);
        paths = new ArrayList<>();
        // Read after super(source) has consumed the parent state, matching the write order in
        // writeToParcel.
        source.readList(paths, List.class.getClassLoader());
        for (SerializablePath path : paths) {
            path.loadPathPointsAsQuadTo();
        }
    }

    /**
     * Used when saving, and paths stays null until setPaths is called.
     */
    public DrawableViewSaveState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeList(paths);
    }

    public ArrayList<SerializablePath> getPaths() {
        return paths;
    }

    public void setPaths(ArrayList<SerializablePath> paths) {
        this.paths = paths;
    }

    public static final Parcelable.Creator<DrawableViewSaveState> CREATOR = new Parcelable.Creator<DrawableViewSaveState>() {
        @Override
        public DrawableViewSaveState createFromParcel(Parcel in) {
            return new DrawableViewSaveState(in);
        }

        @Override
        public DrawableViewSaveState[] newArray(int size) {
            return new DrawableViewSaveState[size];
        }
    };
}
