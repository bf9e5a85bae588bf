/*
 * Maps one user entry, holding just an id and a name, used both in the flat users list and inside
 * each group of the recipients reply. A missing id reads as 0 and a missing name as null.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetCreate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user that can receive a thread.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UsersItem {
    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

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

    @Override
    public String toString() {
        return
                "UsersItem{" +
                        "id = '" + id + '\'' +
                        ",name = '" + name + '\'' +
                        "}";
    }
}
