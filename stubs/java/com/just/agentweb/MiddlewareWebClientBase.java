// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: only the members this project calls.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * A link in AgentWeb's web client chain: every callback goes on to the next client unless a
 * subclass handles it.
 */
public class MiddlewareWebClientBase extends WebViewClient {

    private android.webkit.WebViewClient next;

    public MiddlewareWebClientBase() {
    }

    public MiddlewareWebClientBase(android.webkit.WebViewClient next) {
        this.next = next;
    }

    final void setNext(android.webkit.WebViewClient next) {
        this.next = next;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (next != null)
            return next.shouldOverrideUrlLoading(view, request);
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (next != null)
            return next.shouldOverrideUrlLoading(view, url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (next != null)
            next.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (next != null)
            next.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (next != null)
            next.onReceivedError(view, request, error);
        else
            super.onReceivedError(view, request, error);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (next != null)
            next.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (next != null)
            next.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (next != null)
            return next.shouldInterceptRequest(view, request);
        return null;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (next != null)
            next.doUpdateVisitedHistory(view, url, isReload);
    }
}
