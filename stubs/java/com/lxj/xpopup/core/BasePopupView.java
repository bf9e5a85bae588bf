// Stand-in for XPopup (com.lxj:xpopup), not served by any registry: only the members this project calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup laid over its activity's window: it is added to the window's decor view, dims what is
 * behind it and shows its content over that (views of the activity, fragments included, keep
 * working inside it). Subclasses place the content (see CenterPopupView) and hook the life cycle:
 * onCreate() once the content exists, before the first showing; onShow() each time it has been
 * shown; onDismiss() after it was dismissed.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean contentCreated;
    private boolean showing;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    /** Builds the content views inside this view; called once, before the first showing. */
    protected abstract void initPopupContent();

    /** The view whose bounds count as "inside" the popup. */
    protected abstract View getPopupContentView();

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    protected void onShow() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || showing || getParent() != null) {
            return this;
        }
        if (!contentCreated) {
            contentCreated = true;
            initPopupContent();
            onCreate();
        }
        showing = true;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        animateIn();
        if (popupInfo.moveUpToKeyboard) {
            keyboardListener = this::keepContentAboveKeyboard;
            getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
        if (popupInfo.autoOpenSoftInput) {
            openSoftInput();
        }
        post(() -> {
            if (showing) onShow();
        });
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        if (keyboardListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        onDismiss();
    }

    private void animateIn() {
        View content = getPopupContentView();
        if (content != null && popupInfo.popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            content.setScaleX(0.85f);
            content.setScaleY(0.85f);
            content.setAlpha(0f);
            content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(250).start();
        }
    }

    /** Moves the content up by as much as the soft keyboard covers of it. */
    private void keepContentAboveKeyboard() {
        View content = getPopupContentView();
        if (content == null) return;
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        getLocationInWindow(location);
        int contentBottom = location[1] + content.getBottom();
        int overlap = contentBottom - visible.bottom;
        content.setTranslationY(overlap > 0 ? -overlap : 0);
    }

    private void openSoftInput() {
        final EditText editText = findFirstEditText(this);
        if (editText == null) return;
        editText.post(() -> {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    private static EditText findFirstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFirstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The back key closes the popup when allowed; either way it goes no further while shown. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** A tap on the dimmed backdrop, outside the content, closes the popup when allowed. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            View content = getPopupContentView();
            float x = event.getX();
            float y = event.getY();
            boolean inside = content != null && x >= content.getLeft() && x < content.getRight()
                    && y >= content.getTop() + content.getTranslationY() && y < content.getBottom() + content.getTranslationY();
            if (!inside) {
                dismiss();
            }
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
