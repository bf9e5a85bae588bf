// Stand-in for PageFlip (com.eschao.android:android-PageFlip), not served by any registry: only the members this project calls.
package com.eschao.android.widget.pageflip;

/**
 * Asked by PageFlip when a drag starts, to know whether a page can be turned that way.
 */
public interface OnPageFlipListener {

    /**
     * Whether the page under the finger can be turned over (in single-page mode: to the next
     * page).
     */
    boolean canFlipForward();

    /**
     * Single-page mode only: whether the previous page can be turned back in.
     */
    boolean canFlipBackward();
}
