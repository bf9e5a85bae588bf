package com.sollerio.gtmccloud.event;

/**
 * A push said the home screen has new content (type home).
 */
public class HomeUpdateEvent {

    private String message;

    public HomeUpdateEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
