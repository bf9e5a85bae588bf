/*
 * Maps one attachment: its id, the address it can be fetched from, its MIME type and the name it
 * had when uploaded. The same type serves attachments of listing messages and of thread messages.
 * All strings are kept as sent, and a missing key leaves null.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetListing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A file attached to a message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilesItem {
    @JsonProperty("id")
    private int id;

    @JsonProperty("public_url")
    private String publicUrl;

    /**
     * The type text as sent, for example image/png; nothing here parses it, so any check on the
     * file type is left to the caller.
     */
    @JsonProperty("mime_type")
    private String mimeType;

    /**
     * Kept apart from public_url, so the name shown to the user does not depend on the address.
     */
    @JsonProperty("original_name")
    private String originalName;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getOriginalName() {
        return originalName;
    }

    @Override
    public String toString() {
        return
                "FilesItem{" +
                        "id = '" + id + '\'' +
                        ",public_url = '" + publicUrl + '\'' +
                        ",mime_type = '" + mimeType + '\'' +
                        ",original_name = '" + originalName + '\'' +
                        "}";
    }
}
