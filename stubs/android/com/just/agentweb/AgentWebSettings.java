// Stand-in for AgentWeb's web settings hook (AgentWeb is not served): the settings that
// AgentWeb.Builder.setAgentWebWebSettings takes and applies to the page's WebView in ready().
package com.just.agentweb;

import android.webkit.WebView;

public interface AgentWebSettings {
    /**
     * Sets the WebView's WebSettings (JavaScript, storage, user agent, ...).
     */
    void toSetting(WebView webView);
}
