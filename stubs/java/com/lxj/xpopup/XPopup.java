// Stand-in for XPopup (com.lxj:xpopup), not served by any registry: only the members this project calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Entry point: a Builder collects the options, then asCustom/asConfirm give the popup to show(). */
public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            popupInfo.popupAnimation = popupAnimation;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            popupInfo.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            popupInfo.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder autoOpenSoftInput(Boolean open) {
            popupInfo.autoOpenSoftInput = open;
            return this;
        }

        public Builder moveUpToKeyboard(Boolean move) {
            popupInfo.moveUpToKeyboard = move;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = copyInfo();
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, title, content, cancelBtnText,
                    confirmBtnText, confirmListener, cancelListener, isHideCancel);
            popupView.popupInfo = copyInfo();
            return popupView;
        }

        private PopupInfo copyInfo() {
            PopupInfo info = new PopupInfo();
            info.popupAnimation = popupInfo.popupAnimation;
            info.dismissOnBackPressed = popupInfo.dismissOnBackPressed;
            info.dismissOnTouchOutside = popupInfo.dismissOnTouchOutside;
            info.autoOpenSoftInput = popupInfo.autoOpenSoftInput;
            info.moveUpToKeyboard = popupInfo.moveUpToKeyboard;
            return info;
        }
    }
}
