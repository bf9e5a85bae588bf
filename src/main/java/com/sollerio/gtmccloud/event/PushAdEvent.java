/*
 * Holds two fixed Strings; the messaging service passes the push data's url as message and
 * ad_schedule_id as id.
 */
package com.sollerio.gtmccloud.event;

public class PushAdEvent {

    private String message;

    private String id;

    public PushAdEvent(String message, String id) {
        this.message = message;
        this.id = id;
    }



    public String getMessage() {
        return message;
    }


    public String getId() {
        return id;
    }


}
