// Stand-in for XPopup (com.lxj:xpopup), not served by any registry: only the members this project calls.
package com.lxj.xpopup.enums;

/** How a popup's content appears. */
public enum PopupAnimation {
    /** Grows from 85% to full size while fading in, about the centre. */
    ScaleAlphaFromCenter,
    /** Appears at once. */
    NoAnimation
}
