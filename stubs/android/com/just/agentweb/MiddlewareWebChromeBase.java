// Stand-in for AgentWeb's MiddlewareWebChromeBase (AgentWeb is not served): the base of a chrome
// client that adds its own handling and then calls super, which here is the plain WebChromeClient
// behaviour (onJsAlert, onProgressChanged, ...).
package com.just.agentweb;

import android.webkit.WebChromeClient;

public class MiddlewareWebChromeBase extends WebChromeClient {
}
