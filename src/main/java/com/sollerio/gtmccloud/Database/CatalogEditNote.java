/*
 * Holds one row of the CATALOG_EDIT_NOTE table as a plain object, with a getter and setter per
 * column. CatalogEditNoteDao fills it from a cursor through the ten-argument constructor or the
 * setters, and reads it back through the getters when it binds inserts and updates, so the DAO
 * depends on the argument order and the getter names here. Its id stays null until the DAO inserts
 * it and writes the new row id back.
 */
package com.sollerio.gtmccloud.Database;

/**
 * One note on a catalog page of a version: the page (path and position), the tag and note
 * rectangles as Gson JSON, the mode (text or drawing) and its text (for a drawing, the strokes as
 * JSON).
 */
public class CatalogEditNote {

    private Long id;
    /**
     * Id of the CatalogEditVersion this note belongs to; a query on this column returns all notes
     * of one version.
     */
    private Long versionId;
    private String imagePath;
    private int imagePosition;
    private String tagRect;
    private String noteRect;
    private boolean noteIsVisable;
    private int mode;
    private String text;
    private boolean isEdit;

    public CatalogEditNote() {
    }

    /**
     * Arguments follow the table's column order, which is the order CatalogEditNoteDao.readEntity
     * passes them in, so swapping two arguments of the same type would silently swap stored
     * values.
     */
    public CatalogEditNote(Long id, Long versionId, String imagePath, int imagePosition, String tagRect, String noteRect, boolean noteIsVisable, int mode, String text, boolean isEdit) {
        this.id = id;
        this.versionId = versionId;
        this.imagePath = imagePath;
        this.imagePosition = imagePosition;
        this.tagRect = tagRect;
        this.noteRect = noteRect;
        this.noteIsVisable = noteIsVisable;
        this.mode = mode;
        this.text = text;
        this.isEdit = isEdit;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVersionId() {
        return this.versionId;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getImagePosition() {
        return this.imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public String getTagRect() {
        return this.tagRect;
    }

    public void setTagRect(String tagRect) {
        this.tagRect = tagRect;
    }

    public String getNoteRect() {
        return this.noteRect;
    }

    public void setNoteRect(String noteRect) {
        this.noteRect = noteRect;
    }

    public boolean getNoteIsVisable() {
        return this.noteIsVisable;
    }

    public void setNoteIsVisable(boolean noteIsVisable) {
        this.noteIsVisable = noteIsVisable;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getIsEdit() {
        return this.isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

}
