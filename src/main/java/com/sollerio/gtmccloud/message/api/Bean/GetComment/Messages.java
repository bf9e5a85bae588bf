/*
 * Holds the list under the "latest" key that a thread reply nests inside "messages". The getter
 * returns the stored list itself, so changes to it change this object, and it is null when the key
 * is missing.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetComment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The messages of a thread, oldest first; the first is the opening message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Messages {
    @JsonProperty("latest")
    private List<LatestItem> latest;

    public void setLatest(List<LatestItem> latest) {
        this.latest = latest;
    }

    public List<LatestItem> getLatest() {
        return latest;
    }

    @Override
    public String toString() {
        return
                "Messages{" +
                        "latest = '" + latest + '\'' +
                        "}";
    }
}
