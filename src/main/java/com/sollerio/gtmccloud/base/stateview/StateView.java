/*
 * Each state view is built lazily on its first show call and kept as a child for reuse. show()
 * then makes only that child visible and raises the whole overlay above its siblings, while
 * showContent() just hides the overlay. The retry button forwards clicks to whichever
 * OnRetryClickListener is set at the time of the click.
 */
package com.sollerio.gtmccloud.base.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollerio.gtmccloud.R;

/**
 * Placeholder laid over a content area while it has nothing to show: a spinner while loading, a
 * message when there is no data, or a message with a retry button after a failure. Hidden while
 * the content itself is shown (and before any state is set).
 */
public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private ProgressBar loadingView;
    private TextView emptyView;
    private LinearLayout retryView;
    private OnRetryClickListener onRetryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts gone, so nothing covers the content until a show method runs.
        setVisibility(GONE);
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, centered());
        }
        show(loadingView);
    }

    public void showContent() {
        // Only the overlay is hidden; its child views stay in place for the next show call.
        setVisibility(GONE);
    }

    public void showEmpty(String message) {
        if (emptyView == null) {
            emptyView = newText();
            addView(emptyView, centered());
        }
        // The text is set on every call, so repeated calls can change the message of the one
        // reused view.
        emptyView.setText(message);
        show(emptyView);
    }

    public void showRetry() {
        if (retryView == null) {
            retryView = new LinearLayout(getContext());
            retryView.setOrientation(LinearLayout.VERTICAL);
            retryView.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView message = newText();
            message.setText(R.string.stateview_retry_message);
            retryView.addView(message);
            Button button = new Button(getContext());
            button.setText(R.string.stateview_retry);
            button.setOnClickListener(v -> {
                // A click with no listener set does nothing.
                if (onRetryClickListener != null)
                    onRetryClickListener.onRetryClick();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 12 dp in pixels, for example 36 px at density 3; the cast drops any fraction.
            lp.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
            retryView.addView(button, lp);
            addView(retryView, centered());
        }
        show(retryView);
    }

    private TextView newText() {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return text;
    }

    /**
     * Each call makes fresh params, because a LayoutParams object is held by the view it is given
     * to.
     */
    private LayoutParams centered() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every other state child goes GONE, so at most one state shows at a time.
            child.setVisibility(child == state ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        // Moves this view to the top of its parent's drawing order, so it lies over the content it
        // covers.
        bringToFront();
    }
}
