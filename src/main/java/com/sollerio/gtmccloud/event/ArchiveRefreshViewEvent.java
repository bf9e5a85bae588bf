package com.sollerio.gtmccloud.event;

/**
 * The archive rows of a button were synced with the server; the list should be rebuilt.
 */
public class ArchiveRefreshViewEvent {

    private String message;

    public ArchiveRefreshViewEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
