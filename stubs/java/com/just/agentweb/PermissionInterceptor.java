// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: only the members this project calls.
package com.just.agentweb;

/**
 * Asked before a page gets a device permission (location, camera, microphone).
 */
public interface PermissionInterceptor {
    /**
     * @param url         the page asking
     * @param permissions the Android permissions involved
     * @param action      what the page wants, e.g. "Location" or "Camera"
     * @return true to refuse the page's request
     */
    boolean intercept(String url, String[] permissions, String action);
}
