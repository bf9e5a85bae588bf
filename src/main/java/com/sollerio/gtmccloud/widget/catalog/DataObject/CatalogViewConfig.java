package com.sollerio.gtmccloud.widget.catalog.DataObject;

/**
 * On-screen sizes of a catalog: the portrait single-page layout, the landscape double-page layout
 * and the landscape layout chosen from info.json (dynamic). smallW x smallH is the canvas size
 * shared by every page overlay; each layout shows it scaled by its drawableScale.
 */
public class CatalogViewConfig {

    public ViewSizeConfig singleConfig;
    public ViewSizeConfig doubleConfig;
    public ViewSizeConfig dynamicConfig;

    public int smallW;
    public int smallH;

    public CatalogViewConfig() {
        singleConfig = new ViewSizeConfig(false);
        doubleConfig = new ViewSizeConfig(true);
        dynamicConfig = new ViewSizeConfig(false);
    }

    /**
     * Size and margins of the page area in one layout. isDouble tells whether two facing pages are
     * shown.
     */
    public static class ViewSizeConfig {
        public int width;
        public int height;
        public int top;
        public int left;
        public float drawableScale = 1.0f;
        public boolean isDouble;

        public ViewSizeConfig() {
        }

        public ViewSizeConfig(boolean isDouble) {
            this.isDouble = isDouble;
        }
    }
}
