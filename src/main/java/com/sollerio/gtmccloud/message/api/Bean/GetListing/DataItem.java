/*
 * Maps one entry of a thread page: its id, subject, creation time, status, writer, message count
 * and opening message. The entry carries only that one message; the messages of a thread come in
 * CommentBean's Messages. Unknown keys are skipped, and missing ones keep Java defaults.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetListing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One thread in the list. status_id is 1-based; messages_count includes the opening message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataItem {
    @JsonProperty("id")
    private int id;

    @JsonProperty("subject")
    private String subject;

    /** yyyy-MM-dd HH:mm:ss */
    @JsonProperty("created_at")
    private String createdAt;

    /**
     * Raw int, not mapped to a name or an enum here; a missing key reads as 0, which lies below a
     * 1-based range.
     */
    @JsonProperty("status_id")
    private int statusId;

    @JsonProperty("user_id")
    private int userId;

    /**
     * A count sent by the server, not derived from message; the entry holds a single message
     * whatever the count is.
     */
    @JsonProperty("messages_count")
    private int messagesCount;

    /**
     * Writer details nested under author; null when the key is absent, so check it before reading
     * the name.
     */
    @JsonProperty("author")
    private Author author;

    /** The opening message. */
    @JsonProperty("message")
    private Message message;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setMessagesCount(int messagesCount) {
        this.messagesCount = messagesCount;
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public Author getAuthor() {
        return author;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Author and message print through their own toString, so the output nests their fields.
        return
                "DataItem{" +
                        "id = '" + id + '\'' +
                        ",subject = '" + subject + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",status_id = '" + statusId + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",messages_count = '" + messagesCount + '\'' +
                        ",author = '" + author + '\'' +
                        ",message = '" + message + '\'' +
                        "}";
    }
}
