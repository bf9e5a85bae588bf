// Stand-in for HappyBubble (com.github.xujiaji:happy-bubble), not served by any registry: only the members this project calls.
package com.xujiaji.happybubble;

/**
 * Which way a BubbleDialog may flip when its preferred side has no room.
 */
public enum Auto {
    /** Below the clicked view, or above it when there is not enough room below. */
    UP_AND_DOWN
}
