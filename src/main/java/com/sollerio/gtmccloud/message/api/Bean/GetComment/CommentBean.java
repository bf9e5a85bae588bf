/*
 * Maps the JSON of a single thread: its header fields, its author, its messages and two lists of
 * recipient ids, one for groups and one for people. Unknown keys are skipped. Keys the reply lacks
 * keep Java defaults, so the ints read 0 and the objects and lists read null. A reply that carries
 * only message therefore yields id 0 and null messages and participant lists.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetComment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.Author;

import java.util.List;

/**
 * One thread with its messages and recipients. A thread that does not exist comes back with only
 * the server's "message" text (e.g. "No query results for model"), which toString() includes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentBean {
    @JsonProperty("id")
    private int id;

    @JsonProperty("subject")
    private String subject;

    /**
     * Kept as the raw server text and not parsed here; formatting it for display is left to the
     * caller.
     */
    @JsonProperty("created_at")
    private String createdAt;

    @JsonProperty("status_id")
    private int statusId;

    @JsonProperty("user_id")
    private int userId;

    @JsonProperty("author")
    private Author author;

    /**
     * Wraps the message list in one more object, matching the nested "messages": {"latest": [...]}
     * shape of the reply.
     */
    @JsonProperty("messages")
    private Messages messages;

    /**
     * Ids of the recipient groups; null when the key is absent, so check it before iterating.
     */
    @JsonProperty("group_participants_ids")
    private List<Integer> groupParticipantsIds;

    /**
     * Ids of the recipient people, kept apart from the group ids in the same way as the separate
     * group and people recipient fields of the reply and recipients APIs.
     */
    @JsonProperty("participants_ids")
    private List<Integer> participantsIds;

    /** Error text of the server, if any. */
    @JsonProperty("message")
    private String message;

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

    public void setAuthor(Author author) {
        this.author = author;
    }

    public Author getAuthor() {
        return author;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    public Messages getMessages() {
        return messages;
    }

    public void setGroupParticipantsIds(List<Integer> groupParticipantsIds) {
        this.groupParticipantsIds = groupParticipantsIds;
    }

    public List<Integer> getGroupParticipantsIds() {
        return groupParticipantsIds;
    }

    public void setParticipantsIds(List<Integer> participantsIds) {
        this.participantsIds = participantsIds;
    }

    public List<Integer> getParticipantsIds() {
        return participantsIds;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Author and messages print through their own toString, so the output nests their fields.
        return
                "CommentBean{" +
                        "id = '" + id + '\'' +
                        ",subject = '" + subject + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",status_id = '" + statusId + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",author = '" + author + '\'' +
                        ",messages = '" + messages + '\'' +
                        ",group_participants_ids = '" + groupParticipantsIds + '\'' +
                        ",participants_ids = '" + participantsIds + '\'' +
                        ",message = '" + message + '\'' +
                        "}";
    }
}
