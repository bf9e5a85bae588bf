/*
 * Maps the writer object nested in threads and messages: an id, a name and an optional picture.
 * The picture is one more nested object, so its address is reached through
 * getAvatar().getPublicUrl(), and the avatar step can be null.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetListing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The writer of a thread or message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Author {
    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    /** null when the user has no picture. */
    @JsonProperty("avatar")
    private Avatar avatar;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    /**
     * Prints the avatar through Avatar.toString, or "null" when there is none.
     */
    @Override
    public String toString() {
        return
                "Author{" +
                        "id = '" + id + '\'' +
                        ",name = '" + name + '\'' +
                        ",avatar = '" + avatar + '\'' +
                        "}";
    }
}
