/*
 * Supplies data binding adapters so layouts can set an image source and view sizes from bound
 * expressions, plus screen size helpers. All three image adapters share the app:imageUrl
 * attribute, and the binder picks the overload by the bound value's type: String, resource id or
 * Drawable. Glide loads each one with a 500 ms cross-fade.
 */
package com.sollerio.gtmccloud.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class DataBinding {

	/**
	 * Applied only by the resource id and Drawable overloads; the String overload does not use it.
	 */
	private static RequestOptions requestOptions = new RequestOptions().optionalFitCenter();

    /**
     * Reads system resources, so the values describe the whole display rather than any one window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(){
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

	@BindingAdapter("app:imageUrl")
	public static void loadImage(ImageView imageView, String url) {
		Glide.with(imageView.getContext())
				.load(url)
				.transition(DrawableTransitionOptions.withCrossFade(500))
				.into(imageView);
	}

	@BindingAdapter("app:imageUrl")
	public static void loadImage(ImageView imageView, int resId) {
		Glide.with(imageView.getContext())
				.load(resId)
				.transition(DrawableTransitionOptions.withCrossFade(500))
				.apply(requestOptions)
				.into(imageView);
	}

	@BindingAdapter("app:imageUrl")
	public static void loadImage(ImageView imageView, Drawable drawable) {
		Glide.with(imageView.getContext())
				.load(drawable)
				.transition(DrawableTransitionOptions.withCrossFade(500))
				.apply(requestOptions)
				.into(imageView);
	}

	@BindingAdapter("bind:layout_height")
	public static void setLayoutHeight(View view, float height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// The cast drops the fraction, so 120.7 becomes 120.
		params.height = (int)height;
		view.setLayoutParams(params);
	}

	@BindingAdapter({"app:layout_height", "app:layout_width"})
    public static void setLayout(View view, int height, int width) {
	    // Negative sizes are skipped, including MATCH_PARENT (-1) and WRAP_CONTENT (-2), and such
	    // values leave the existing layout params untouched.
	    if (view == null || height < 0 || width < 0) {
	        return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

}
