/*
 * Maps the message object attached to a thread entry of the listing: its id, its text and its
 * files. Unlike LatestItem it has no author or time, since DataItem holds those for the entry.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetListing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A message of a thread: its text and attached files.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {
    @JsonProperty("id")
    private int id;

    @JsonProperty("body")
    private String body;

    /**
     * Null when the key is missing, which is not the same as an empty list; check for both before
     * showing attachments.
     */
    @JsonProperty("files")
    private List<FilesItem> files;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setFiles(List<FilesItem> files) {
        this.files = files;
    }

    public List<FilesItem> getFiles() {
        return files;
    }

    @Override
    public String toString() {
        return
                "Message{" +
                        "id = '" + id + '\'' +
                        ",body = '" + body + '\'' +
                        ",files = '" + files + '\'' +
                        "}";
    }
}
