/*
 * Maps one message of a thread as it appears in the messages.latest array of a thread reply: its
 * id, the id and details of its writer, its text, its creation time and its attachments. Fields
 * are filled by key. Unknown keys are skipped, and missing ones keep default values.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetComment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.Author;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.FilesItem;

import java.util.List;

/**
 * One message of a thread.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LatestItem {
    @JsonProperty("id")
    private int id;

    /**
     * user_id and author.id come from separate keys, and nothing here checks that they agree.
     */
    @JsonProperty("user_id")
    private int userId;

    @JsonProperty("body")
    private String body;

    @JsonProperty("created_at")
    private String createdAt;

    @JsonProperty("author")
    private Author author;

    /**
     * Uses the same FilesItem type as the listing's Message, so code that handles attachments can
     * serve both; null when the key is absent.
     */
    @JsonProperty("files")
    private List<FilesItem> files;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public Author getAuthor() {
        return author;
    }

    public void setFiles(List<FilesItem> files) {
        this.files = files;
    }

    public List<FilesItem> getFiles() {
        return files;
    }

    @Override
    public String toString() {
        // Author and files print through their own toString, so the output nests their fields.
        return
                "LatestItem{" +
                        "id = '" + id + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",body = '" + body + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",author = '" + author + '\'' +
                        ",files = '" + files + '\'' +
                        "}";
    }
}
