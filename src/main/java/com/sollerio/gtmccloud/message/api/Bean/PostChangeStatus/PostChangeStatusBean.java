/*
 * Maps the reply to a status change, of which only the message text is read. The reply carries no
 * flag, so a caller judging success has only that text to go on. A missing key leaves it null.
 */
package com.sollerio.gtmccloud.message.api.Bean.PostChangeStatus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of a status change; message is "Thread updated" when it worked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostChangeStatusBean {
    @JsonProperty("message")
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return
                "PostChangeStatusBean{" +
                        "message = '" + message + '\'' +
                        "}";
    }
}
