/*
 * Maps the avatar object of an author, of which only public_url is read; any other key sent for a
 * picture is dropped. The url is kept as text and is not checked.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetListing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Avatar {
    @JsonProperty("public_url")
    private String publicUrl;

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    @Override
    public String toString() {
        return
                "Avatar{" +
                        "public_url = '" + publicUrl + '\'' +
                        "}";
    }
}
