/*
 * Maps the reply shared by posting a reply and by changing recipients: a message text and an
 * untyped data value. data is kept as Object, so when read by Jackson a JSON object becomes a Map
 * and an array becomes a List, and callers need a cast to read it. Missing keys leave null.
 */
package com.sollerio.gtmccloud.message.api.Bean.PostComment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of a reply or a recipients change.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostCommentBean {
    @JsonProperty("message")
    private String message;

    @JsonProperty("data")
    private Object data;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return
                "PostCommentBean{" +
                        "message = '" + message + '\'' +
                        ",data = '" + data + '\'' +
                        "}";
    }
}
