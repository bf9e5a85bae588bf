/*
 * Holds one download record's ten values, set together by the constructor; afterwards every field
 * is read-only except file_path, which setFile_path can replace.
 */
package com.sollerio.gtmccloud.event;

public class ArchiveDownLoadEvent {
    private long id;
    private long file_id;
    private String url;
    private int type;
    private float progress;
    private int currentSize;
    private String name;
    private boolean needDownload;
    private String file_extension;
    private String file_path;


    /**
     * Arguments are positional and several share a type (two longs, two ints, four Strings), so
     * passing url, name, file_extension or file_path in the wrong slot compiles without error.
     */
    public ArchiveDownLoadEvent(long id, long file_id, String url, int type, float progress, int currentSize, String name, boolean needDownload, String file_extension, String file_path) {
        this.id = id;
        this.file_id = file_id;
        this.url = url;
        this.type = type;
        this.progress = progress;
        this.currentSize = currentSize;
        this.name = name;
        this.needDownload = needDownload;
        this.file_extension = file_extension;
        this.file_path = file_path;

    }

    public long getId() {
        return id;
    }

    public long getFile_id() {
        return file_id;
    }

    public String getUrl() {
        return url;
    }


    public int getType() {
        return type;
    }

    public float getProgress() {
        return progress;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    /**
     * The boolean getter is named getNeedDownload, not isNeedDownload, so callers must use this
     * name.
     */
    public boolean getNeedDownload() {
        return needDownload;
    }

    public String getName() {
        return name;
    }

    public String getFile_extension() {
        return file_extension;
    }

    public String getFile_path() {
        return file_path;
    }

    /**
     * The only mutator; it changes file_path after construction while all other fields stay fixed.
     */
    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
