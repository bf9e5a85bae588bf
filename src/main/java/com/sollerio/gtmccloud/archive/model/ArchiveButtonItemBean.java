package com.sollerio.gtmccloud.archive.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are ignored on read. Only null Strings are dropped on write; the int fields are
 * always present.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ArchiveButtonItemBean {

    /**
     * Kept as the int the server sends, with no mapping to a boolean.
     */
    @JsonProperty("shared")
    private int shared;

    @JsonProperty("extension")
    private String extension;

    @JsonProperty("archive_public_url")
    private String archivePublicUrl;

    @JsonProperty("thumbnail_public_url")
    private String thumbnailPublicUrl;

    @JsonProperty("description")
    private String description;

    @JsonProperty("type")
    private String type;

    /**
     * Held as int, so a size above 2147483647 cannot be stored and Jackson rejects the JSON. A
     * missing key gives 0.
     */
    @JsonProperty("size")
    private int size;

    /**
     * Kept as the raw server string; no date parsing happens here.
     */
    @JsonProperty("updated_at")
    private String updatedAt;

    @JsonProperty("mime_type")
    private String mimeType;

    /**
     * Both ids default to 0 when the key is missing, so 0 cannot be used to tell that a parent or
     * file exists.
     */
    @JsonProperty("parent_path_id")
    private int parentPathId;

    @JsonProperty("file_id")
    private int fileId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("id")
    private int id;

    @JsonProperty("order")
    private int order;

    /**
     * Sets the int to shared
     * @param shared int
     */
    public void setShared(int shared) {
        this.shared = shared;
    }

    /**
     * Gets the int of shared
     * @return int
     */
    public int getShared() {
        return shared;
    }

    /**
     * Sets the String to extension
     * @param extension String
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Gets the String of extension
     * @return String
     */
    public String getExtension() {
        return extension;
    }

    /**
     * Sets the String to archivePublicUrl
     * @param archivePublicUrl String
     */
    public void setArchivePublicUrl(String archivePublicUrl) {
        this.archivePublicUrl = archivePublicUrl;
    }

    /**
     * Gets the String of archivePublicUrl
     * @return String
     */
    public String getArchivePublicUrl() {
        return archivePublicUrl;
    }

    /**
     * Sets the String to thumbnailPublicUrl
     * @param thumbnailPublicUrl String
     */
    public void setThumbnailPublicUrl(String thumbnailPublicUrl) {
        this.thumbnailPublicUrl = thumbnailPublicUrl;
    }

    /**
     * Gets the String of thumbnailPublicUrl
     * @return String
     */
    public String getThumbnailPublicUrl() {
        return thumbnailPublicUrl;
    }

    /**
     * Sets the String to description
     * @param description String
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the String of description
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the String to type
     * @param type String
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets the String of type
     * @return String
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the int to size
     * @param size int
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Gets the int of size
     * @return int
     */
    public int getSize() {
        return size;
    }

    /**
     * Sets the String to updatedAt
     * @param updatedAt String
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Gets the String of updatedAt
     * @return String
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Sets the String to mimeType
     * @param mimeType String
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Gets the String of mimeType
     * @return String
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Sets the int to parentPathId
     * @param parentPathId int
     */
    public void setParentPathId(int parentPathId) {
        this.parentPathId = parentPathId;
    }

    /**
     * Gets the int of parentPathId
     * @return int
     */
    public int getParentPathId() {
        return parentPathId;
    }

    /**
     * Sets the int to fileId
     * @param fileId int
     */
    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    /**
     * Gets the int of fileId
     * @return int
     */
    public int getFileId() {
        return fileId;
    }

    /**
     * Sets the String to name
     * @param name String
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the String of name
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the int to id
     * @param id int
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gets the int of id
     * @return int
     */
    public int getId() {
        return id;
    }

    /**
     * Sets the int to order
     * @param order int
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Gets the int of order
     * @return int
     */
    public int getOrder() {
        return order;
    }

    /**
     * Return a human-readable string containing the contents of this ArchiveButtonItemBean
     * @return String
     */
    @Override
    public String toString() {
        // Labels follow the JSON keys, not the field names, so the output can be matched against
        // the raw response.
        return "ArchiveButtonItemBean{" +
                "shared = '" + shared + '\'' +
                ",extension = '" + extension + '\'' +
                ",archive_public_url = '" + archivePublicUrl + '\'' +
                ",thumbnail_public_url = '" + thumbnailPublicUrl + '\'' +
                ",description = '" + description + '\'' +
                ",type = '" + type + '\'' +
                ",size = '" + size + '\'' +
                ",updated_at = '" + updatedAt + '\'' +
                ",mime_type = '" + mimeType + '\'' +
                ",parent_path_id = '" + parentPathId + '\'' +
                ",file_id = '" + fileId + '\'' +
                ",name = '" + name + '\'' +
                ",id = '" + id + '\'' +
                ",order = '" + order + '\'' +
                "}";
    }
}
