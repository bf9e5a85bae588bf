// Stand-in for SlidingRootNav (com.yarolegovich:sliding-root-nav), not served by any registry: only the members this project calls.
package com.yarolegovich.slidingrootnav.callback;

/** Told when the root view starts moving (by a drag or openMenu/closeMenu) and when it stops. */
public interface DragStateListener {
    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
