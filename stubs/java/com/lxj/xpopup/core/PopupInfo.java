// Stand-in for XPopup (com.lxj:xpopup), not served by any registry: only the members this project calls.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

/** The options a builder collects for one popup. */
public class PopupInfo {
    public PopupAnimation popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoOpenSoftInput = false;
    public boolean moveUpToKeyboard = true;
}
