// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: only the members this project calls.
package com.just.agentweb;

/**
 * A built AgentWeb that has not loaded anything yet.
 */
public class PreAgentWeb {

    private final AgentWeb agentWeb;
    private boolean isReady;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /**
     * Puts the WebView into its parent and wires settings and clients.
     */
    public PreAgentWeb ready() {
        if (!isReady) {
            agentWeb.ready();
            isReady = true;
        }
        return this;
    }

    /**
     * Loads the url (nothing for null or empty) and hands over the AgentWeb.
     */
    public AgentWeb go(String url) {
        if (!isReady)
            ready();
        agentWeb.go(url);
        return agentWeb;
    }
}
