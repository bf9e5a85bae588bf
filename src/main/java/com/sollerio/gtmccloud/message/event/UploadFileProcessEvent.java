package com.sollerio.gtmccloud.message.event;

/**
 * Progress of a post upload in percent, 0 to 100. 100 means every byte is sent and the server is
 * still processing the post.
 */
public class UploadFileProcessEvent {
    public int process;

    public UploadFileProcessEvent(int process) {
        this.process = process;
    }
}
