package com.sollerio.gtmccloud.webview.agentweb;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.sollerio.gtmccloud.databinding.FragmentAgentwebBinding;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;

/**
 * Base of the web page fragment: holds the AgentWeb and the binding, reads the page address from
 * the arguments, passes key events and the lifecycle to the web view.
 */
public abstract class AgentFragment extends Fragment {

    private static final String TAG = "AgentFragment";

    /**
     * Argument key of the address to load.
     */
    public static final String URL_KEY = "url_key";

    /**
     * Set by the subclass in onCreateView.
     */
    protected FragmentAgentwebBinding binding;

    /**
     * Set by the subclass in onViewCreated.
     */
    protected AgentWeb agentWeb;

    /**
     * Lets a page ask for location, camera or microphone; every request is logged.
     */
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Log.i(TAG, "url:" + url + "  action:" + action);
            return false;
        }
    };

    /**
     * The address from the arguments, "" when there is none.
     */
    public String getUrl() {
        String target = getArguments() == null ? null : getArguments().getString(URL_KEY);
        return target == null ? "" : target;
    }

    /**
     * Binds the views of the fragment's layout and their listeners.
     *
     * @param view the fragment's root view
     */
    protected void bindViews(View view) {
    }

    /**
     * Chrome middleware: when no title was given, the bar shows the page's own title.
     */
    protected MiddlewareWebChromeBase middlewareWebChrome() {
        return new MiddlewareWebChromeBase() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (binding != null && TextUtils.isEmpty(binding.getTitleName()) && !TextUtils.isEmpty(title))
                    binding.tvTitle.setText(title);
            }
        };
    }

    /**
     * Client middleware: logs each page start and finish.
     */
    protected MiddlewareWebClientBase middlewareWebClient() {
        return new MiddlewareWebClientBase() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i(TAG, "page started: " + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "page finished: " + url);
                super.onPageFinished(view, url);
            }
        };
    }

    /**
     * The back key goes back in the page history first.
     *
     * @return true when the web view used the key
     */
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb == null)
            return false;
        return agentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb = null;
        }
        super.onDestroyView();
    }
}
