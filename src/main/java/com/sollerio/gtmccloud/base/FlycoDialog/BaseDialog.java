/*
 * Base for fluent, self-typed dialogs: setters return the subclass so calls chain. onCreate wraps
 * the subclass's view in a centred frame sized by widthScale, and onStart refreshes the UI and
 * plays the show animation. dismiss can hold off closing until the dismiss animation ends. The
 * dismissing flag is the one piece of state shared across calls; it is cleared on each start and
 * when the closing animation finishes.
 */
package com.sollerio.gtmccloud.base.FlycoDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.sollerio.gtmccloud.base.FlycoDialog.animation.BaseAnimatorSet;

/**
 * A centred dialog whose content view comes from onCreateView() and is sized as a share of the
 * screen width. It can animate its content on show and on dismiss. setUiBeforShow() runs after
 * the content is created, just before the dialog appears.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    /**
     * 1 by default, so the content spans the full screen width; 0 or less makes it wrap its
     * content instead.
     */
    private float widthScale = 1f;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private View contentView;
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * The dialog's width as a share of the screen width, 0 to 1.
     */
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return self();
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return self();
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return self();
    }

    public int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.625 gives 26.25 + 0.5 =
        // 26.75, stored as 26.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        contentView = onCreateView();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // With a 1080 px wide screen and a scale of 0.8, the content gets 864 px.
        int width = widthScale <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.widthPixels * widthScale);

        FrameLayout root = new FrameLayout(getContext());
        root.addView(contentView, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        dismissing = false;
        if (showAnim != null && contentView != null) {
            // Clearing the listener means one left from an earlier dismiss on the same animation
            // object cannot close the dialog while it is showing.
            showAnim.listener(null).playOn(contentView);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim == null || contentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        // A second dismiss while the closing animation runs is ignored.
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                superDismiss();
            }
        }).playOn(contentView);
    }

    private void superDismiss() {
        dismissing = false;
        super.dismiss();
    }
}
