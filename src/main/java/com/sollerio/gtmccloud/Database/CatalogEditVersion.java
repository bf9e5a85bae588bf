package com.sollerio.gtmccloud.Database;

/**
 * One named version of the notes and pen strokes a user made on a catalog. fileId is the
 * catalog's Table_File file_id; its notes and pens point to it through versionId.
 */
public class CatalogEditVersion {

    private Long id;
    private Long fileId;
    private String name;

    public CatalogEditVersion() {
    }

    public CatalogEditVersion(Long id, Long fileId, String name) {
        this.id = id;
        this.fileId = fileId;
        this.name = name;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFileId() {
        return this.fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
