// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: only the members this project calls.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A link in AgentWeb's chrome client chain: every callback goes on to the next client unless a
 * subclass handles it.
 */
public class MiddlewareWebChromeBase extends WebChromeClient {

    private WebChromeClient next;

    public MiddlewareWebChromeBase() {
    }

    public MiddlewareWebChromeBase(WebChromeClient next) {
        this.next = next;
    }

    final void setNext(WebChromeClient next) {
        this.next = next;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (next != null)
            next.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (next != null)
            next.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (next != null)
            next.onReceivedIcon(view, icon);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (next != null)
            next.onGeolocationPermissionsShowPrompt(origin, callback);
        else
            super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (next != null)
            next.onPermissionRequest(request);
        else
            request.deny();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (next != null)
            return next.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        return false;
    }
}
