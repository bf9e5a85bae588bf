// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: only the members this project calls.
package com.just.agentweb;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a WebView, with a loading indicator on top, into a parent view of the caller, and runs it:
 * settings, a client chain (link routing, the caller's middlewares, the caller's client), progress,
 * device permission requests, back navigation and lifecycle.
 */
public class AgentWeb {

    /**
     * STRICT_CHECK removes the script bridges older WebViews exposed to every page.
     */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity activity;
    private final ViewGroup parent;
    private final int index;
    private final ViewGroup.LayoutParams layoutParams;
    private final BaseIndicatorView indicator;
    private final AgentWebSettingsImpl settings;
    private final android.webkit.WebViewClient webViewClient;
    private final PermissionInterceptor permissionInterceptor;
    private final SecurityType securityType;
    private final List<MiddlewareWebChromeBase> chromeMiddlewares;
    private final List<MiddlewareWebClientBase> clientMiddlewares;
    private final boolean interceptUnknownUrl;
    private final DefaultWebClient.OpenOtherPageWays openOtherPageWays;

    private WebCreator webCreator;
    private WebLifeCycle webLifeCycle;

    private AgentWeb(AgentBuilder builder) {
        activity = builder.activity;
        parent = builder.parent;
        index = builder.index;
        layoutParams = builder.layoutParams;
        indicator = builder.indicator;
        settings = builder.settings == null ? AgentWebSettingsImpl.getInstance() : builder.settings;
        webViewClient = builder.webViewClient;
        permissionInterceptor = builder.permissionInterceptor;
        securityType = builder.securityType;
        chromeMiddlewares = builder.chromeMiddlewares;
        clientMiddlewares = builder.clientMiddlewares;
        interceptUnknownUrl = builder.interceptUnknownUrl;
        openOtherPageWays = builder.openOtherPageWays;
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null)
            throw new NullPointerException("activity can not be null");
        return new AgentBuilder(activity);
    }

    void ready() {
        WebView webView = new WebView(activity);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (indicator != null) {
            frame.addView(indicator, indicator.offerLayoutParams());
            indicator.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams lp = layoutParams != null ? layoutParams : new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (parent != null)
            parent.addView(frame, index, lp);
        webCreator = new WebCreator(webView);
        webLifeCycle = new WebLifeCycle(webView);

        settings.toSetting(webView);
        if (securityType == SecurityType.STRICT_CHECK) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // Client chain: link routing -> caller's middlewares in order -> caller's client.
        DefaultWebClient head = new DefaultWebClient(activity, interceptUnknownUrl, openOtherPageWays);
        MiddlewareWebClientBase tail = head;
        for (MiddlewareWebClientBase middleware : clientMiddlewares) {
            tail.setNext(middleware);
            tail = middleware;
        }
        tail.setNext(webViewClient != null ? webViewClient : new WebViewClient());
        webView.setWebViewClient(new IndicatorWebClient(head));

        MiddlewareWebChromeBase chromeHead = new DefaultChromeClient();
        MiddlewareWebChromeBase chromeTail = chromeHead;
        for (MiddlewareWebChromeBase middleware : chromeMiddlewares) {
            chromeTail.setNext(middleware);
            chromeTail = middleware;
        }
        webView.setWebChromeClient(chromeHead);
    }

    void go(String url) {
        if (!TextUtils.isEmpty(url))
            webCreator.getWebView().loadUrl(url);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public AgentWebSettingsImpl getAgentWebSettings() {
        return settings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /**
     * Goes one page back in the WebView's history.
     *
     * @return false when there is no page to go back to
     */
    public boolean back() {
        WebView webView = webCreator.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The back key goes back in the page history first.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Here the back key only walks the page history; AgentWeb's back handling first closes a
        // full-screen video, if one is showing, before it goes back a page.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return back();
        return false;
    }

    /**
     * Shows the indicator when a page starts, before the chain sees it.
     */
    private class IndicatorWebClient extends MiddlewareWebClientBase {
        IndicatorWebClient(android.webkit.WebViewClient next) {
            super(next);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (indicator != null) {
                indicator.reset();
                indicator.show();
            }
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Feeds the indicator, and asks the permission interceptor before a page gets location,
     * camera or microphone; a page only gets what the app itself has been granted.
     */
    private class DefaultChromeClient extends MiddlewareWebChromeBase {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                if (newProgress >= 100)
                    indicator.hide();
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * This stub never asks the user for location: it answers at once with the permissions the
         * app already holds, unlike AgentWeb, which requests missing location permissions at
         * runtime before it answers the page.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (permissionInterceptor != null && permissionInterceptor.intercept(origin, permissions, "Location")) {
                callback.invoke(origin, false, false);
                return;
            }
            callback.invoke(origin, granted(permissions[0]) || granted(permissions[1]), false);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            List<String> allowed = new ArrayList<>();
            String url = request.getOrigin() == null ? "" : request.getOrigin().toString();
            for (String resource : request.getResources()) {
                String permission;
                String action;
                if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                    permission = Manifest.permission.CAMERA;
                    action = "Camera";
                } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                    permission = Manifest.permission.RECORD_AUDIO;
                    action = "Microphone";
                } else {
                    continue;
                }
                if (permissionInterceptor != null && permissionInterceptor.intercept(url, new String[]{permission}, action))
                    continue;
                if (granted(permission))
                    allowed.add(resource);
            }
            if (allowed.isEmpty())
                request.deny();
            else
                request.grant(allowed.toArray(new String[0]));
        }

        private boolean granted(String permission) {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Collects the parts of an AgentWeb; every step returns the same builder.
     */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private BaseIndicatorView indicator;
        private AgentWebSettingsImpl settings;
        private android.webkit.WebViewClient webViewClient;
        private PermissionInterceptor permissionInterceptor;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private final List<MiddlewareWebChromeBase> chromeMiddlewares = new ArrayList<>();
        private final List<MiddlewareWebClientBase> clientMiddlewares = new ArrayList<>();
        private boolean interceptUnknownUrl;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = lp;
            return this;
        }

        public AgentBuilder setCustomIndicator(BaseIndicatorView indicator) {
            this.indicator = indicator;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(AgentWebSettingsImpl settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            if (middleware != null)
                chromeMiddlewares.add(middleware);
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            if (middleware != null)
                clientMiddlewares.add(middleware);
            return this;
        }

        /**
         * Links no installed app can open are dropped instead of loaded.
         */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (parent == null)
                throw new NullPointerException("setAgentWebParent first");
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
