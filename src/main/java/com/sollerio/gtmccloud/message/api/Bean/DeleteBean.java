/*
 * Holds the one flag a delete reply carries, read from the JSON key "deleted", and other keys are
 * ignored. If the key is missing, the flag stays false, so such a reply reads as not deleted.
 */
package com.sollerio.gtmccloud.message.api.Bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of a delete: whether the thread or message is gone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteBean {
    @JsonProperty("deleted")
    private boolean deleted;

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public String toString() {
        return
                "DeleteBean{" +
                        "deleted = '" + deleted + '\'' +
                        "}";
    }
}
