/*
 * One preview page. getInstance packs the picture and its flags into arguments. onCreateView
 * builds a black FrameLayout holding a SmoothImageView and a centred ProgressBar. onViewCreated
 * reads the arguments, wires the image view's listeners and starts the load through the shared
 * ZoomMediaLoader. Closing goes through closePreview, which asks ImagePreviewActivity for its exit
 * animation or else finishes the activity. transformIn may be called before the view exists, in
 * which case it sets a flag that onViewCreated acts on. onDestroyView clears the view fields so
 * that later load callbacks and animation calls find null and skip their work.
 */
package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sollerio.gtmccloud.activity.ImagePreviewActivity;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.ZoomMediaLoader;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.enitity.IThumbViewInfo;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.loader.MySimpleTarget;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight.SmoothImageView;

/**
 * One page of the picture preview: the picture in a SmoothImageView on a black background, with a
 * spinner while it loads.
 */
public class BasePhotoFragment extends Fragment {

    protected static final String KEY_PATH = "key_item";
    protected static final String KEY_TRANS_PHOTO = "is_trans_photo";
    protected static final String KEY_SING_FILING = "isSingleFling";
    protected static final String KEY_DRAG = "isDrag";

    protected IThumbViewInfo beanViewInfo;
    /**
     * True for the page the preview was opened on; only that one grows out of its thumbnail.
     */
    protected boolean isTransPhoto;
    protected SmoothImageView imageView;
    protected View rootView;
    protected View loading;

    /**
     * Set when transformIn arrives before the view is created; onViewCreated clears it and runs
     * the animation.
     */
    private boolean pendingTransformIn;

    /**
     * Creates a page of the given class (BasePhotoFragment when it cannot be created).
     */
    public static BasePhotoFragment getInstance(Class<? extends BasePhotoFragment> fragmentClass,
                                                IThumbViewInfo item, boolean currentIndex,
                                                boolean isSingleFling, boolean isDrag) {
        BasePhotoFragment fragment;
        try {
            // newInstance needs an accessible no-argument constructor; on any failure a plain
            // BasePhotoFragment is used, so the caller still gets a page.
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            fragment = new BasePhotoFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PATH, item);
        // Despite its name, currentIndex is a flag that is true only for the page the preview
        // opened on.
        bundle.putBoolean(KEY_TRANS_PHOTO, currentIndex);
        bundle.putBoolean(KEY_SING_FILING, isSingleFling);
        bundle.putBoolean(KEY_DRAG, isDrag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        imageView = new SmoothImageView(inflater.getContext());
        // The progress bar is added after the image, so it draws on top of it.
        root.addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(progressBar, lp);
        loading = progressBar;
        rootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // Runs after initData so the thumbnail rectangle is already set when the deferred
        // animation starts.
        if (pendingTransformIn) {
            pendingTransformIn = false;
            transformIn();
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        boolean isSingleFling = false;
        boolean isDrag = false;
        if (bundle != null) {
            isSingleFling = bundle.getBoolean(KEY_SING_FILING);
            beanViewInfo = bundle.getParcelable(KEY_PATH);
            isTransPhoto = bundle.getBoolean(KEY_TRANS_PHOTO, false);
            isDrag = bundle.getBoolean(KEY_DRAG, false);
        }
        imageView.setDrag(isDrag);
        imageView.setThumbRect(beanViewInfo == null ? null : beanViewInfo.getBounds());
        // The image view's alpha becomes the alpha of the black background, so the page fades as
        // the image view reports changes.
        imageView.setAlphaChangeListener(alpha -> rootView.setBackgroundColor(Color.argb(alpha, 0, 0, 0)));
        imageView.setTransformOutListener(this::closePreview);
        if (isSingleFling)
            imageView.setOnClickListener(v -> closePreview());

        // Without an item or a URL nothing is loaded, and the spinner is hidden at once.
        if (beanViewInfo != null && beanViewInfo.getUrl() != null) {
            loading.setVisibility(View.VISIBLE);
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, beanViewInfo.getUrl(), imageView, new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                    // The views may already be cleared by onDestroyView when a late result
                    // arrives, hence the null checks.
                    if (loading != null)
                        loading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (loading != null)
                        loading.setVisibility(View.GONE);
                    // Without an error drawable the current image is left as it is.
                    if (errorDrawable != null && imageView != null)
                        imageView.setImageDrawable(errorDrawable);
                }
            });
        } else {
            loading.setVisibility(View.GONE);
        }
    }

    private void closePreview() {
        // Inside ImagePreviewActivity the activity plays the exit animation; another host is
        // simply finished, and a detached fragment does nothing.
        if (getActivity() instanceof ImagePreviewActivity)
            ((ImagePreviewActivity) getActivity()).transformOut();
        else if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * Sets the page background, e.g. 0 (transparent) before the closing animation.
     */
    public void changeBg(int color) {
        if (rootView != null)
            rootView.setBackgroundColor(color);
    }

    /**
     * Entry animation: the opening page grows out of its thumbnail.
     */
    public void transformIn() {
        if (imageView == null) {
            pendingTransformIn = true;
            return;
        }
        // Only the page the preview opened on animates; the other pages appear as they are.
        if (!isTransPhoto)
            return;
        // The background goes fully black once the grow animation reports back.
        imageView.transformIn(status -> rootView.setBackgroundColor(Color.BLACK));
    }

    /**
     * Exit animation: the picture shrinks back into its thumbnail, then the listener is told.
     */
    public void transformOut(SmoothImageView.onTransformListener listener) {
        // With no view, the listener is told STATE_OUT at once so that closing can go on.
        if (imageView == null) {
            if (listener != null)
                listener.onTransformCompleted(SmoothImageView.Status.STATE_OUT);
            return;
        }
        imageView.transformOut(listener);
    }

    @Override
    public void onStop() {
        // Stops this page's loads; getLoader throws if ZoomMediaLoader.init never ran.
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (imageView != null) {
            // Removes the listeners, whose lambdas reference this fragment, before the view is
            // dropped.
            imageView.setOnClickListener(null);
            imageView.setAlphaChangeListener(null);
            imageView.setTransformOutListener(null);
            imageView = null;
        }
        rootView = null;
        loading = null;
        super.onDestroyView();
    }
}
