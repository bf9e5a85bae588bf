package com.sollerio.gtmccloud.message.event;

/**
 * A thread got a new status (1-based id); the home list redraws its row.
 */
public class HomeChangeStatusEvent {
    public int thread_id;
    public int status_id;

    public HomeChangeStatusEvent(int thread_id, int status_id) {
        this.thread_id = thread_id;
        this.status_id = status_id;
    }
}
