// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: only the members this project calls.
package com.just.agentweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;

/**
 * The first client in AgentWeb's chain. Web addresses go on down the chain and load in the
 * WebView; links to other apps (intent://, tel:, mailto:, market:, app schemes) are handed to the
 * app that handles them, in the way {@link OpenOtherPageWays} says. Links no app handles are
 * dropped when unknown URLs are intercepted.
 */
public class DefaultWebClient extends MiddlewareWebClientBase {

    private static final String TAG = "DefaultWebClient";

    /**
     * How a link to another app is opened.
     */
    public enum OpenOtherPageWays {
        /** Open the other app at once. */
        DIRECT,
        /** Ask the user first. */
        ASK,
        /** Never open other apps. */
        DISALLOW
    }

    private final WeakReference<Activity> activityRef;
    private final boolean interceptUnknownUrl;
    private final OpenOtherPageWays openOtherPageWays;
    private AlertDialog askDialog;

    DefaultWebClient(Activity activity, boolean interceptUnknownUrl, OpenOtherPageWays openOtherPageWays) {
        this.activityRef = new WeakReference<>(activity);
        this.interceptUnknownUrl = interceptUnknownUrl;
        this.openOtherPageWays = openOtherPageWays == null ? OpenOtherPageWays.ASK : openOtherPageWays;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (handleUrl(view, request.getUrl().toString()))
            return true;
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (handleUrl(view, url))
            return true;
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * @return true when the link was dealt with here and the WebView must not load it
     */
    private boolean handleUrl(WebView view, String url) {
        if (url == null)
            return false;
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file:")
                || lower.startsWith("about:") || lower.startsWith("javascript:") || lower.startsWith("data:")
                || lower.startsWith("blob:")) {
            return false;
        }
        Activity activity = activityRef.get();
        if (activity == null)
            return true;

        Intent intent;
        if (lower.startsWith("intent://")) {
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                Log.w(TAG, "bad intent link " + url, e);
                return true;
            }
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (!canOpen(activity, intent)) {
                // The page's own fallback is loaded here instead.
                String fallback = intent.getStringExtra("browser_fallback_url");
                if (fallback != null)
                    view.loadUrl(fallback);
                return true;
            }
        } else if (lower.startsWith("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        } else if (lower.startsWith("mailto:") || lower.startsWith("sms:") || lower.startsWith("smsto:")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (!canOpen(activity, intent)) {
            // No app handles it: either drop it, or let the WebView show its own error.
            return interceptUnknownUrl;
        }
        switch (openOtherPageWays) {
            case DIRECT:
                open(activity, intent);
                break;
            case ASK:
                ask(activity, intent);
                break;
            case DISALLOW:
            default:
                break;
        }
        return true;
    }

    private boolean canOpen(Activity activity, Intent intent) {
        ResolveInfo info = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null;
    }

    private void open(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + intent, e);
        }
    }

    private void ask(Activity activity, Intent intent) {
        if (activity.isFinishing())
            return;
        if (askDialog != null && askDialog.isShowing())
            askDialog.dismiss();
        CharSequence appName = "";
        ResolveInfo info = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null)
            appName = info.loadLabel(activity.getPackageManager());
        askDialog = new AlertDialog.Builder(activity)
                .setMessage("Leave this page and open " + (appName.length() == 0 ? "another app" : appName) + "?")
                .setNegativeButton(android.R.string.cancel, (d, w) -> d.dismiss())
                .setPositiveButton(android.R.string.ok, (d, w) -> open(activity, intent))
                .create();
        askDialog.show();
    }
}
