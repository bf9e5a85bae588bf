/*
 * Holds one note's data in memory: its image, tag and note rectangles, display mode, visibility,
 * edit flag and content. A note is either built from a stored CatalogEditNote, whose rectangles
 * arrive as JSON and are parsed with Gson, or created fresh for a new tap. In draw mode the
 * content exists in two forms: the paths list used for drawing and a JSON string in text.
 * pathsToText and textToPath convert between them. In other modes text is the typed text, and both
 * converters return at once.
 */
package com.sollerio.gtmccloud.widget.catalog.notes_view;

import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sollerio.gtmccloud.Database.CatalogEditNote;
import com.sollerio.gtmccloud.Database.CatalogEditPen;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;

import java.util.ArrayList;

public class NoteItem {
    public Long id;
    public String imagePath;

    /**
     * NotesView fills left and top with offsets from the canvas origin, and right and bottom with
     * distances to the canvas's right and bottom edges rather than coordinates.
     */
    public Rect noteRect;
    public Rect tagRect;

    public int imagePosition;

    //MODE_NON MODE_TEXT MODE_DRAW
    public int mode;
    public boolean noteIsVisable;
    public boolean isEdit;

    public String text;
    public ArrayList<SerializablePath> paths;


    public NoteItem() {
    }

    public NoteItem(CatalogEditNote catalogEditNote) {
        setId(catalogEditNote.getId());
        setImagePath(catalogEditNote.getImagePath());
        setImagePosition(catalogEditNote.getImagePosition());

        setTagRect(new Gson().fromJson(catalogEditNote.getTagRect(), Rect.class));
        setNoteRect(new Gson().fromJson(catalogEditNote.getNoteRect(), Rect.class));

        setMode(catalogEditNote.getMode());
        setNoteIsVisable(catalogEditNote.getNoteIsVisable());
        setText(catalogEditNote.getText());
        setEdit(catalogEditNote.getIsEdit());

        // Runs last, after mode and text are set, because the conversion depends on both.
        textToPath();
    }

    public NoteItem(int mode, boolean noteIsVisable) {
        this.mode = mode;
        this.noteIsVisable = noteIsVisable;
        // A new note starts in edit mode with empty text; paths stays null until drawing supplies
        // it.
        isEdit = true;
        text = "";
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public void setNoteRect(Rect noteRect) {
        this.noteRect = noteRect;
    }

    public void setTagRect(Rect tagRect) {
        this.tagRect = tagRect;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNoteIsVisable(boolean noteIsVisable) {
        this.noteIsVisable = noteIsVisable;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void pathsToText() {
        if (mode != NotesView.MODE_DRAW) {
            return;
        }

        // With no paths the text becomes empty, which textToPath reads back as an empty list.
        if (paths == null) {
            text = "";
            return;
        }

        ArrayListCatalogEditPen editPens = new ArrayListCatalogEditPen();

        for (SerializablePath path : paths) {
            // Only the path varies; the other two constructor arguments are always -1.
            CatalogEditPen editPen = new CatalogEditPen(-1, path, -1L);
            editPens.pens.add(editPen);
        }

        text = new Gson().toJson(editPens);
    }

    public void textToPath() {
        if (mode != NotesView.MODE_DRAW) {
            return;
        }

        // paths is replaced, not appended to, so any earlier list is dropped even when text turns
        // out to be empty.
        paths = new ArrayList<>();

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Parses the same wrapper shape that pathsToText writes, so the pen list makes a round
        // trip.
        ArrayListCatalogEditPen editPens = new Gson().fromJson(text, ArrayListCatalogEditPen.class);

        for (CatalogEditPen editPen : editPens.pens) {
            paths.add(editPen.toSerializablePath());
        }
    }


    /**
     * Wrapper that puts a JSON object around the pen list so it can be stored as a single string.
     */
    private class ArrayListCatalogEditPen {
        // JSON key kept as stored in existing notes
        @SerializedName("a")
        ArrayList<CatalogEditPen> pens;

        public ArrayListCatalogEditPen() {
            pens = new ArrayList<>();
        }
    }
}
