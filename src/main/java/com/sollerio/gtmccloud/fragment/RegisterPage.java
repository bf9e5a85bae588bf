/*
 * Shows a web page in an overlay view that is added to, and removed from, the activity's decor
 * view instead of being opened as a dialog or activity. The constructor builds a centred wrapper
 * holding a JavaScript-enabled WebView with caching off, plus a close button below it. It then
 * starts loading the URL. A WebViewClient clears the back history once, strips a toolbar element
 * after every page load, and closes the overlay 1.5 seconds after a URL containing "success=1"
 * finishes. On the first layout pass a keyboard workaround is installed on the overlay. Enter keys
 * are swallowed here to hide the soft keyboard.
 */
package com.sollerio.gtmccloud.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.AndroidBug5497Workaround;
import com.sollerio.gtmccloud.widget.view_tool.Ruler;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

public class RegisterPage extends RelativeLayout {

    ViewGroup rootView;
    private Activity activity;
    /**
     * Starts true so that the first history update clears the back history. The flag then stays
     * false for the rest of the overlay's life.
     */
    public boolean IS_NEED_CLAER = true;
    public TextView endbutton;
    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public RegisterPage(Activity activity, String url, String language) {
        super(activity);
        this.activity = activity;
        Ruler ruler = new Ruler(activity);
        webView = new WebView(activity);
        webView.setId(generateViewId());
        // The size comes from Ruler using 50.0 for the width and 80.0 for the height.
        LayoutParams webviewParams = new LayoutParams(ruler.getW(50.0), ruler.getH(80.0));
        webView.setLayoutParams(webviewParams);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay enabled for the toolbar-removal script in onPageFinished to run.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);

        // The wrapper is centred in this overlay and wraps its children, so its size follows the
        // WebView plus the button.
        RelativeLayout webViewLayout = new RelativeLayout(this.getContext());
        LayoutParams webViewlayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webViewlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        webViewLayout.setLayoutParams(webViewlayoutParams);
        this.addView(webViewLayout);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // The first history update clears the history, so back navigation cannot return
                // past the first page.
                if (IS_NEED_CLAER) {
                    webView.clearHistory();
                    IS_NEED_CLAER = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) { //WebView中网页加载完成
                super.onPageFinished(view, url);
                // Runs on every finished page and removes the first element whose role is
                // "toolbar". On a page without one the script fails inside the page, and the Java
                // side is unaffected.
                webView.loadUrl("javascript:(function() { " +
                        "document.querySelector('[role=\"toolbar\"]').remove();" +
                        "})()");
                // Success is detected by a substring in the finished URL. The overlay then closes
                // after 1500 ms, with the Handler tied to the thread that runs this callback.
                if (url.contains("success=1")) {
                    new Handler().postDelayed(() -> dismissRegister(), 1500);
                }
            }

            private void dismissRegister() {
                Dismiss();
            }
        });
        endbutton = new TextView(this.getContext());
        endbutton.setId(generateViewId());
        LayoutParams endButtonParams =
                new LayoutParams(UtilTool.getDP(this.getContext(), 90), LayoutParams.WRAP_CONTENT);
        endButtonParams.topMargin = UtilTool.getDP(this.getContext(), 10);
        endButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The button is placed below the WebView by id. Both share the wrapper, so the rule holds
        // even though the button is added first.
        endButtonParams.addRule(RelativeLayout.BELOW, webView.getId());

        endbutton.setLayoutParams(endButtonParams);
        endbutton.setBackgroundResource(R.drawable.radius_ad_btn);
        // Any language code containing "tw" gets the Chinese label, and every other code gets
        // "Close".
        if (language.contains("tw"))
            endbutton.setText("關閉");
        else
            endbutton.setText("Close");
        endbutton.setGravity(Gravity.CENTER);
        endbutton.setPadding(0, UtilTool.getDP(this.getContext(), 8), 0, UtilTool.getDP(this.getContext(), 8));
        endbutton.setTextColor(Color.WHITE);
        webViewLayout.addView(endbutton);
        endbutton.setOnClickListener(v -> onEndClick(v));
        webViewLayout.addView(webView);

        // A one-element array gives the anonymous listener a mutable flag. The listener removes
        // itself after the first layout pass, and the workaround is installed only once.
        final boolean[] isInstalled = {false};
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                installKeyboardWorkaround(isInstalled);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    private void onEndClick(View v) {
        Dismiss();
    }


    //布局变化时调用，只安装一次键盘适配
    private void installKeyboardWorkaround(boolean[] isInstalled) {
        if (!isInstalled[0])
        {
            new AndroidBug5497Workaround(RegisterPage.this);
            isInstalled[0] = true;
        }
    }
    /**
     * The context must be an Activity, which the constructor guarantees by passing one to super.
     * Returns this so it can be chained after construction.
     */
    public RegisterPage Show() {
        rootView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView().getRootView();
        rootView.addView(this);
        return this;
    }

    /**
     * The decor root is looked up again rather than taken from the field, so Dismiss does not rely
     * on Show having stored it.
     */
    public void Dismiss() {
        ViewGroup rootView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView().getRootView();
        rootView.removeView(this);
        System.gc();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the press and release of Enter are consumed here and never reach the WebView. The
        // keyboard is hidden when the input manager is active.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                //隐藏软键盘
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
}
