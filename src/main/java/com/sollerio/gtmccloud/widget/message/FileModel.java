/*
 * Pairs a file path with a name and exposes the path through a getter.
 */
package com.sollerio.gtmccloud.widget.message;

public class FileModel {
    private String path;
    private String name;

    public FileModel(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }
}
