package com.sollerio.gtmccloud.message.event.progress;

/**
 * A download ended; path is the local file ("" when nothing was downloaded, null when the download
 * failed or was cancelled).
 */
public class ProgressDownloadSuccessEvent {
    public String path;

    public ProgressDownloadSuccessEvent(String path) {
        this.path = path;
    }
}
