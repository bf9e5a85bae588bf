/*
 * onStart captures and blurs once per showing, guarded by the backdrop field. onDismiss and
 * onDestroyView detach the view and clear the field, so a later start captures again. The blur
 * runs inline or on a new thread, as the config's async policy decides, and an async result is
 * posted back to the main looper before it touches the view.
 */
package com.sollerio.gtmccloud.widget.blur.etsyblur;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment shown over a blurred copy of its activity's screen. When the dialog starts,
 * the activity's window is captured, blurred as buildBlurConfig() says and laid over the activity
 * (fading in); the copy is removed when the dialog goes away. The usual dim behind the dialog is
 * switched off, since the blur takes its place.
 */
public abstract class BlurDialogFragment extends DialogFragment {
    private static final String TAG = "BlurDialogFragment";
    /**
     * Non-null from the moment the overlay is added until removeBackdrop runs; the check in
     * onStart relies on this.
     */
    private ImageView backdrop;

    @NonNull
    protected abstract BlurConfig buildBlurConfig();

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // onStart can run again while the dialog is still showing; without this check a second
        // overlay would be stacked.
        if (backdrop == null) {
            showBlurredBackdrop();
        }
    }

    private void showBlurredBackdrop() {
        final Activity activity = getActivity();
        if (activity == null) return;
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final BlurConfig config = buildBlurConfig();
        // The capture is taken before the overlay is added, so it shows the activity without it.
        final Bitmap snapshot = Blur.snapshot(decor, config.downScaleFactor());
        if (snapshot == null) return;

        backdrop = new ImageView(activity);
        backdrop.setScaleType(ImageView.ScaleType.FIT_XY);
        // Starts invisible; show fades it in once the blurred bitmap is set.
        backdrop.setAlpha(0f);
        decor.addView(backdrop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Captured so an async result goes to this view even after the field has been cleared or
        // reassigned.
        final ImageView target = backdrop;
        // For example, 1080x1920 at factor 4 gives 270x480 = 129600 pixels for the policy to
        // judge.
        int pixels = snapshot.getWidth() * snapshot.getHeight();
        if (config.asyncPolicy() != null && config.asyncPolicy().shouldAsync(pixels)) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap blurred = blurTimed(snapshot, config);
                // Views may only be changed on the main thread, hence the post.
                main.post(() -> show(target, blurred));
            }, "blur").start();
        } else {
            show(target, blurTimed(snapshot, config));
        }
    }

    private static Bitmap blurTimed(Bitmap snapshot, BlurConfig config) {
        long start = SystemClock.elapsedRealtime();
        Bitmap blurred = Blur.blur(snapshot, config.radius(), config.overlayColor());
        if (config.debug()) {
            Log.d(TAG, "blurred " + snapshot.getWidth() + "x" + snapshot.getHeight() + " in "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
        return blurred;
    }

    private static void show(ImageView target, Bitmap blurred) {
        // The parent is null once removeBackdrop has detached the view, so a late result is
        // dropped.
        if (target.getParent() == null) return;
        target.setImageBitmap(blurred);
        target.animate().alpha(1f).setDuration(200).start();
    }

    private void removeBackdrop() {
        if (backdrop != null) {
            ViewGroup parent = (ViewGroup) backdrop.getParent();
            if (parent != null) parent.removeView(backdrop);
            backdrop = null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        removeBackdrop();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        removeBackdrop();
        super.onDestroyView();
    }

    /** The blurred copy over the activity, or null while the dialog is not showing. */
    protected View getBlurredBackdrop() {
        return backdrop;
    }
}
