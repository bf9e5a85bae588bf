package com.sollerio.gtmccloud.message.database;

/**
 * One message-board attachment downloaded to this device: the server's file id, the local path and
 * the file's type (mine, e.g. "png", "mp4" or a MIME type). Stored by
 * Database.Table_Message_FileDao.
 */
public class Table_Message_File {

    private Long id;
    private int fileId;
    private String path;
    private String mine;

    public Table_Message_File() {
    }

    public Table_Message_File(Long id, int fileId, String path, String mine) {
        this.id = id;
        this.fileId = fileId;
        this.path = path;
        this.mine = mine;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFileId() {
        return this.fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMine() {
        return this.mine;
    }

    public void setMine(String mine) {
        this.mine = mine;
    }

}
