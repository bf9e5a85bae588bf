/*
 * Maps the top of a thread page reply, whose only read key is "threads"; the page data and the
 * next page address sit one level down, in Threads. A reply without that key gives a null
 * getThreads().
 */
package com.sollerio.gtmccloud.message.api.Bean.GetListing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the thread list: the page of threads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListingBean {
    @JsonProperty("threads")
    private Threads threads;

    public void setThreads(Threads threads) {
        this.threads = threads;
    }

    public Threads getThreads() {
        return threads;
    }

    @Override
    public String toString() {
        return
                "ListingBean{" +
                        "threads = '" + threads + '\'' +
                        "}";
    }
}
