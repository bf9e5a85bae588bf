package com.sollerio.gtmccloud.widget.catalog;

/**
 * Posted on the EventBus when page loading changes state. visible is a View visibility constant
 * (View.VISIBLE, View.INVISIBLE or View.GONE) for the reader's loading view.
 */
public class CatalogProcessEvent {

    private final int visible;

    public CatalogProcessEvent(int visible) {
        this.visible = visible;
    }

    public int getVisible() {
        return visible;
    }
}
