// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: only the members this project calls.
package com.just.agentweb;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings AgentWeb gives its WebView. Each instance belongs to one WebView.
 */
public class AgentWebSettingsImpl {

    private WebSettings webSettings;

    public static AgentWebSettingsImpl getInstance() {
        return new AgentWebSettingsImpl();
    }

    /**
     * Applies the defaults: JavaScript and DOM storage on, pages fitted to the width, zoom
     * allowed, no mixed content, files readable only from the app itself.
     */
    AgentWebSettingsImpl toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        return this;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }
}
