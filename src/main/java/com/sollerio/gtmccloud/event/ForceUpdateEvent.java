package com.sollerio.gtmccloud.event;

/**
 * A push asked for a forced refresh (home_force or file_force).
 */
public class ForceUpdateEvent {

    private String message;

    public ForceUpdateEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
