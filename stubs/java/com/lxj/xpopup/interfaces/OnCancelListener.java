// Stand-in for XPopup (com.lxj:xpopup), not served by any registry: only the members this project calls.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
