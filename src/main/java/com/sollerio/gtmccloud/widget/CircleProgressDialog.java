/*
 * Shows a full-screen, transparent, non-cancelable overlay inflated from fragment_progress_circle.
 * showDialog replaces any instance already under the tag and returns the new one so the caller can
 * dismiss it later. The dialog built here reports back presses to an optional listener. While the
 * view is created, the host activity's status bar is made transparent so the overlay can draw
 * behind it.
 */
package com.sollerio.gtmccloud.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollerio.gtmccloud.R;

public class CircleProgressDialog extends DialogFragment {

    public interface OnBackPressedListener {
        public void onBackPressed();
    }

    private OnBackPressedListener backPressedListener;
    public void setOnBackPressedListener(OnBackPressedListener listener) {
        backPressedListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        assert bundle != null;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Activity activity = getActivity();
        // Without an activity the default dialog is used, and back presses then never reach
        // backPressedListener.
        return activity == null ? super.onCreateDialog(savedInstanceState) :
                new Dialog(getActivity(), getTheme()) {
                    @Override
                    public void onBackPressed() {
                        // showDialog sets cancelable to false, so this call does nothing and the
                        // listener is the only response to the back key.
                        super.onBackPressed();
                        if (backPressedListener != null ) {
                            backPressedListener.onBackPressed();
                        }
                    }
                };
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        applyTransparentStatusBar();
        return inflater.inflate(R.layout.fragment_progress_circle, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, which places the fragment's view
        // into the dialog. Requesting a window feature after content has been added throws.
        Window window = getDialog().getWindow();
        assert window != null;
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background plus MATCH_PARENT size turns the dialog into an overlay that
        // covers the whole window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static CircleProgressDialog showDialog(FragmentManager fragMgr) {
        FragmentTransaction fragTrans = fragMgr.beginTransaction();
        // Removing the old fragment in the same transaction that shows the new one replaces a
        // dialog already under this tag instead of stacking a second one.
        Fragment fragment = fragMgr.findFragmentByTag("FRAG_PROGRESS_CIRCLE");
        if (fragment != null) {
            fragTrans.remove(fragment);
        }

        CircleProgressDialog dialog = new CircleProgressDialog();
        dialog.setCancelable(false);
        dialog.show(fragTrans, "FRAG_PROGRESS_CIRCLE");
        return dialog;
    }

    @SuppressLint("InlinedApi")
    @SuppressWarnings("deprecation")
    private void applyTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                    .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
