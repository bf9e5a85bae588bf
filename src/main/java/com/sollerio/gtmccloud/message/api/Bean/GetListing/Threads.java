/*
 * Maps one page of the thread list: the entries under "data" and the address of the following
 * page. The address is passed on unchanged, so it can go straight into GetListingAPI, whose @Url
 * parameter takes an absolute address as well as a relative one.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetListing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One page of threads. next_page_url is the absolute address of the next page, or null on the last page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Threads {
    @JsonProperty("data")
    private List<DataItem> data;

    @JsonProperty("next_page_url")
    private String nextPageUrl;

    public void setData(List<DataItem> data) {
        this.data = data;
    }

    public List<DataItem> getData() {
        return data;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    @Override
    public String toString() {
        return
                "Threads{" +
                        "data = '" + data + '\'' +
                        ",next_page_url = '" + nextPageUrl + '\'' +
                        "}";
    }
}
