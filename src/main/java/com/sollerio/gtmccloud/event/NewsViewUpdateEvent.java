package com.sollerio.gtmccloud.event;

/**
 * The news cache was reloaded from the server; the news list should be rebuilt.
 */
public class NewsViewUpdateEvent {

    public NewsViewUpdateEvent() {
    }
}
