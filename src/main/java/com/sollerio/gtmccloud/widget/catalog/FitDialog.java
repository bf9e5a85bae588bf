/*
 * Wraps an Android Dialog and sets it up once in the constructor: no title bar, a transparent
 * window background, the layout panned for the soft keyboard, and the given content layout.
 * Subclasses find views through findViewById and react to the dialog's lifecycle by overriding
 * onShown and onDismissed, which the show and dismiss listeners call.
 */
package com.sollerio.gtmccloud.widget.catalog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

import com.sollerio.gtmccloud.R;

public class FitDialog {
    protected Dialog dialog;
    public Context mContext;

    /**
     * Same setup as the other constructor, but with a caller-chosen theme.
     */
    public FitDialog(Context context, int contentViewId, @StyleRes int theme) {
        mContext = context;
        dialog = new Dialog(context, theme);
        setupDialog(contentViewId);
    }

    @SuppressLint("PrivateResource")
    public FitDialog(Context context, int contentViewId) {
        mContext = context;
        // AppCompat light dialog theme used when no theme is given.
        dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog);
        setupDialog(contentViewId);
    }

    private void setupDialog(int contentViewId) {
        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialog.setContentView(contentViewId);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.onBackPressed();
        // These listeners are the hooks' only link; setting another listener through getDialog()
        // replaces them and the hooks stop firing.
        bindDismissListener();
        bindShowListener();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The dialog closes 300 ms later. new Handler() binds to the calling thread's Looper, so this
     * must be called from a thread that has one, such as the UI thread.
     */
    public void dismissDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 300);
    }

    public View findViewById(int resId) {
        return dialog.findViewById(resId);
    }

    /**
     * Empty hook for subclasses, called on every dismissal, including after cancel and OK in
     * ConfirmDialog.
     */
    protected void onDismissed() {

    }

    /**
     * Empty hook for subclasses, called each time the dialog is shown.
     */
    protected void onShown() {

    }

    private void bindDismissListener() {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDismissed();
            }
        });
    }

    private void bindShowListener() {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onShown();
            }
        });
    }
}
