/*
 * Maps the reply that lists possible recipients: a groups array, in which each group carries its
 * own users, and a flat users array. A user can thus appear both inside a group and in the flat
 * list as two separate objects, linked only by their id.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetCreate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * What a new thread can be addressed to: the groups with their users, and all users.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateBean {
    @JsonProperty("groups")
    private List<GroupsItem> groups;

    @JsonProperty("users")
    private List<UsersItem> users;

    public void setGroups(List<GroupsItem> groups) {
        this.groups = groups;
    }

    public List<GroupsItem> getGroups() {
        return groups;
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
                "CreateBean{" +
                        "groups = '" + groups + '\'' +
                        ",users = '" + users + '\'' +
                        "}";
    }
}
