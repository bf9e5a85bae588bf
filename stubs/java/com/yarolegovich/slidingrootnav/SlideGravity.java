// Stand-in for SlidingRootNav (com.yarolegovich:sliding-root-nav), not served by any registry: only the members this project calls.
package com.yarolegovich.slidingrootnav;

/** The side the menu is on: the root view slides away towards the other side. */
public enum SlideGravity {
    LEFT,
    RIGHT
}
