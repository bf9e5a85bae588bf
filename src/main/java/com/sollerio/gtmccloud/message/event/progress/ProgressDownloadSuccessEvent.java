package com.sollerio.gtmccloud.message.event.progress;

/**
 * A download finished; path is the local file ("" when nothing was downloaded).
 */
public class ProgressDownloadSuccessEvent {
    public String path;

    public ProgressDownloadSuccessEvent(String path) {
        this.path = path;
    }
}
