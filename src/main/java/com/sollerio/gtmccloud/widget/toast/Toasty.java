package com.sollerio.gtmccloud.widget.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.R;

/**
 * Coloured toasts: a rounded frame (toast_frame, tinted) with an optional icon and white text.
 * error is red with a cross, success green with a tick. SUCCESS_COLOR can be changed by a screen
 * (the archive sets its theme colour) and then applies to every later success toast.
 */
public class Toasty {

    @ColorInt
    public static int ERROR_COLOR = Color.parseColor("#D50000");

    @ColorInt
    public static int SUCCESS_COLOR = Color.parseColor("#388E3C");

    @ColorInt
    public static int TEXT_COLOR = Color.parseColor("#FFFFFF");

    private Toasty() {
    }

    public static Toast error(@NonNull Context context, @NonNull CharSequence message, int duration) {
        return error(context, message, duration, true);
    }

    public static Toast error(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, R.drawable.toasty_ic_error, ERROR_COLOR, duration, withIcon);
    }

    public static Toast success(@NonNull Context context, @NonNull CharSequence message, int duration) {
        return success(context, message, duration, true);
    }

    public static Toast success(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, R.drawable.toasty_ic_success, SUCCESS_COLOR, duration, withIcon);
    }

    /**
     * A duration other than Toast.LENGTH_LONG shows the toast for the short time.
     */
    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    private static Toast custom(@NonNull Context context, @NonNull CharSequence message, @DrawableRes int iconRes,
                                @ColorInt int tintColor, int duration, boolean withIcon) {
        Toast toast = new Toast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        View layout = LayoutInflater.from(context).inflate(R.layout.toasty_layout, null);
        ImageView icon = layout.findViewById(R.id.toasty_icon);
        TextView text = layout.findViewById(R.id.toasty_text);

        Drawable frame = ToastyUtils.getTintedToastFrame(context, tintColor);
        ToastyUtils.setViewBackground(layout, frame);

        if (withIcon) {
            icon.setImageDrawable(ToastyUtils.getDrawableCompat(context, iconRes));
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        text.setText(message);
        text.setTextColor(TEXT_COLOR);

        toast.setView(layout);
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return toast;
    }
}
