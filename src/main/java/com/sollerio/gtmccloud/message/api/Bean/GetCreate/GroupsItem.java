/*
 * Maps one group of the recipients reply: its id, its display name, an int flag read from
 * app_public and the users that belong to it. The members reuse UsersItem, the same type as the
 * flat user list, so a member and a flat entry can be matched by id.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetCreate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A group; app_public 0 marks a private group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupsItem {
    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    /**
     * Kept as an int, not a boolean, to match the number in the reply; a missing key reads as 0.
     */
    @JsonProperty("app_public")
    private int appPublic;

    /**
     * Null when the group comes without a users key, so check it before iterating over the
     * members.
     */
    @JsonProperty("users")
    private List<UsersItem> users;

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

    public void setAppPublic(int appPublic) {
        this.appPublic = appPublic;
    }

    public int getAppPublic() {
        return appPublic;
    }

    public void setUsers(List<UsersItem> users) {
        this.users = users;
    }

    public List<UsersItem> getUsers() {
        return users;
    }

    @Override
    public String toString() {
        return
                "GroupsItem{" +
                        "id = '" + id + '\'' +
                        ",name = '" + name + '\'' +
                        ",app_public = '" + appPublic + '\'' +
                        ",users = '" + users + '\'' +
                        "}";
    }
}
