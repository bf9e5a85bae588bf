package com.sollerio.gtmccloud.widget.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.R;

/**
 * Static helpers for the toast widget: tinting drawables, loading the tinted toast_frame
 * background, and setting view backgrounds or loading drawables through the API that suits the
 * running SDK level.
 */
final class ToastyUtils {
    private ToastyUtils() {
    }

    /**
     * SRC_IN keeps the drawable's alpha shape and replaces its colours with the given colour. The
     * filter is set on the passed instance itself, and that same instance is returned.
     */
    static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    static Drawable getTintedToastFrame(@NonNull Context context, @ColorInt int color) {
        // The cast requires R.drawable.toast_frame to be a nine-patch. Any other drawable type
        // throws ClassCastException.
        return tintDrawable((NinePatchDrawable) getDrawableCompat(context, R.drawable.toast_frame), color);
    }


    static void setViewBackground(@NonNull View view, Drawable drawable) {
        // Uses View.setBackground from Jelly Bean on and setBackgroundDrawable on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int drawableRes) {
        // Context.getDrawable exists only from Lollipop on, so earlier releases use
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(drawableRes);
        } else {
            return context.getResources().getDrawable(drawableRes);
        }
    }
}
