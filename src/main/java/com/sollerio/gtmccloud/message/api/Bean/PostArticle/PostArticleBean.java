/*
 * Maps the reply to a new thread post and keeps data as a plain Object, because no type is given
 * for it. When read by Jackson, a JSON object lands there as a Map and an array as a List.
 */
package com.sollerio.gtmccloud.message.api.Bean.PostArticle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of a new post; data holds the created thread.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostArticleBean {
    @JsonProperty("data")
    private Object data;

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return
                "PostArticleBean{" +
                        "data = '" + data + '\'' +
                        "}";
    }
}
