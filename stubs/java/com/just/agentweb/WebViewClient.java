// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: only the members this project calls.
package com.just.agentweb;

/**
 * The web client type AgentWeb accepts from its users. It is the android.webkit client itself, so
 * subclasses override the usual callbacks; AgentWeb puts it at the end of its client chain.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
