// Stand-in for the AgentWeb library (not served): puts a WebView with a thin top progress
// indicator into a parent view, applies the given settings, security check and clients, and
// loads an address. Built with
//   AgentWeb.with(fragment).setAgentWebParent(parent, lp).useDefaultIndicator(color, heightDp)
//       .setAgentWebWebSettings(settings).setWebViewClient(client).setWebChromeClient(chrome)
//       .setWebView(webView).setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
//       .createAgentWeb().ready().go(url);
// createAgentWeb() adds the views, ready() applies settings, security and clients, go(url) loads.
package com.just.agentweb;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    /**
     * DEFAULT_CHECK keeps pages loaded from file addresses from reading other files or other
     * origins.
     */
    public enum SecurityType {
        DEFAULT_CHECK
    }

    private final Builder mBuilder;
    private final WebView mWebView;
    private final ProgressBar mIndicator;

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    /**
     * Wraps the WebView in a frame, with the indicator over its top edge, and adds the frame to
     * the parent with the given layout params.
     */
    private AgentWeb(Builder builder) {
        mBuilder = builder;
        mWebView = builder.webView;
        Context context = builder.fragment.getActivity();
        FrameLayout frame = new FrameLayout(context);
        frame.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.indicatorHeightDp > 0) {
            mIndicator = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            // -1 keeps the theme's colour.
            if (builder.indicatorColor != -1) {
                mIndicator.setProgressTintList(ColorStateList.valueOf(builder.indicatorColor));
            }
            mIndicator.setVisibility(View.GONE);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    builder.indicatorHeightDp, context.getResources().getDisplayMetrics());
            frame.addView(mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            mIndicator = null;
        }
        builder.parent.addView(frame, builder.layoutParams);
    }

    /**
     * Applies the settings, the security check and the clients to the WebView.
     */
    public AgentWeb ready() {
        if (mBuilder.settings != null) {
            mBuilder.settings.toSetting(mWebView);
        }
        if (mBuilder.securityType == SecurityType.DEFAULT_CHECK) {
            WebSettings settings = mWebView.getSettings();
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (mBuilder.webViewClient != null) {
            mWebView.setWebViewClient(mBuilder.webViewClient);
        }
        if (mIndicator != null) {
            mWebView.setWebChromeClient(new IndicatorChromeClient(mBuilder.webChromeClient, mIndicator));
        } else {
            mWebView.setWebChromeClient(mBuilder.webChromeClient);
        }
        return this;
    }

    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Goes back one page in the WebView's history; false when there is no earlier page.
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Moves the indicator with the page's load progress and hides it at 100, then hands the
     * callbacks the project's chrome clients override (onProgressChanged, onJsAlert) to the
     * caller's client.
     */
    private static class IndicatorChromeClient extends WebChromeClient {
        private final WebChromeClient client;
        private final ProgressBar indicator;

        IndicatorChromeClient(WebChromeClient client, ProgressBar indicator) {
            this.client = client;
            this.indicator = indicator;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            if (client != null) {
                client.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (client != null) {
                return client.onJsAlert(view, url, message, result);
            }
            return super.onJsAlert(view, url, message, result);
        }
    }

    public static class Builder {
        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = -1;
        private int indicatorHeightDp;
        private AgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private WebView webView;
        private SecurityType securityType;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * A progress line heightDp high along the page's top; color -1 keeps the theme's colour.
         */
        public Builder useDefaultIndicator(int color, int heightDp) {
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        public Builder setAgentWebWebSettings(AgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
