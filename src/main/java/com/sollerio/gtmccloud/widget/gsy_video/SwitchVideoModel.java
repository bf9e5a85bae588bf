/*
 * Holds one playable source for SmartPickVideo's switch list, as a display name and a URL.
 * toString returns the name, so list widgets show it.
 */
package com.sollerio.gtmccloud.widget.gsy_video;

public class SwitchVideoModel {
    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
