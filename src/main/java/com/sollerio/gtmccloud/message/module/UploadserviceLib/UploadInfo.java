package com.sollerio.gtmccloud.message.module.UploadserviceLib;

/**
 * State of one upload: its id, when it started and how many bytes of the body are sent.
 */
public class UploadInfo {
    private final String uploadId;
    private final long startTime;
    private final long uploadedBytes;
    private final long totalBytes;
    private final int numberOfRetries;

    UploadInfo(String uploadId, long startTime, long uploadedBytes, long totalBytes, int numberOfRetries) {
        this.uploadId = uploadId;
        this.startTime = startTime;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
        this.numberOfRetries = numberOfRetries;
    }

    public String getUploadId() {
        return uploadId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getNumberOfRetries() {
        return numberOfRetries;
    }

    /**
     * Sent bytes in percent, 0 to 100.
     */
    public int getProgressPercent() {
        if (totalBytes <= 0) {
            return 0;
        }
        return (int) Math.min(100, uploadedBytes * 100 / totalBytes);
    }
}
