package com.sollerio.gtmccloud.message.event;

/**
 * A thread was deleted; the home list drops its row.
 */
public class HomeDeletePostEvent {
    public int thread_id;

    public HomeDeletePostEvent(int thread_id) {
        this.thread_id = thread_id;
    }
}
