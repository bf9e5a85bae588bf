package com.sollerio.gtmccloud.archive.module;

/**
 * Holds a URL and a byte count with no setters. Reporting new progress needs a new instance.
 */
public class DownloadProgreesData {
    private String url;
    private int currentSize;// 檔案 缓存大小

    /**
     * The constructor save downloading information (url , size)
     *
     * @param url ,currentSize
     */
    public DownloadProgreesData(String url, int currentSize) {
        this.url = url;
        this.currentSize = currentSize;
    }

    /**
     * 取得 url
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 取得 CurrentSize
     *
     * @return CurrentSize
     */
    public int getCurrentSize() {
        return currentSize;
    }
}
