// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: only the members this project calls.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Forwards the host's lifecycle to the WebView: pause/resume its timers and scripts, and free it
 * when the host is destroyed.
 */
public class WebLifeCycle {

    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }

    public void onPause() {
        webView.onPause();
        webView.pauseTimers();
    }

    public void onDestroy() {
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup)
            ((ViewGroup) webView.getParent()).removeView(webView);
        webView.setWebChromeClient(null);
        webView.loadUrl("about:blank");
        webView.removeAllViews();
        webView.destroy();
    }
}
