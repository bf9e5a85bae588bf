// Stand-in for PageFlip (com.eschao.android:android-PageFlip), not served by any registry: only the members this project calls.
package com.eschao.android.widget.pageflip;

/**
 * Thrown when the page-flip OpenGL setup fails (shader build, invalid surface size).
 */
public class PageFlipException extends Exception {

    public PageFlipException(String message) {
        super(message);
    }
}
