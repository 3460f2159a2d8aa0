/*
 * Hooks into AgentWeb's chrome-client middleware to log JavaScript alerts and page-load progress.
 * Each call is still passed to the superclass, so behaviour is unchanged.
 */
package com.callatro.stb.elinkcast.interf;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

public class MiddlewareChromeClient extends MiddlewareWebChromeBase {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Log.i("Info", "onJsAlert:" + url);
        // The superclass's result is returned as-is, so the log line never changes how the alert
        // is handled.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.i("Info", "onProgressChanged:");
    }

}
