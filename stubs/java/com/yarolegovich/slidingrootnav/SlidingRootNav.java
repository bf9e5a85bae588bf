// Stand-in for SlidingRootNav (com.yarolegovich:sliding-root-nav), not served by any registry: only the members this project calls.
package com.yarolegovich.slidingrootnav;

/** The injected navigation: a menu behind the activity's content view. */
public interface SlidingRootNav {
    boolean isMenuOpened();

    boolean isMenuClosed();

    void openMenu();

    void closeMenu();

    void openMenu(boolean animated);

    void closeMenu(boolean animated);
}
