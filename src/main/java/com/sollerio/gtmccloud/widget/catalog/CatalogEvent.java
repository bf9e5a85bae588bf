package com.sollerio.gtmccloud.widget.catalog;

/**
 * Posted on the EventBus once the first page of a streamed catalog is on the device. path is that
 * page's local file, used to size the reader; it is null when the download failed.
 */
public class CatalogEvent {

    private final String path;

    public CatalogEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
