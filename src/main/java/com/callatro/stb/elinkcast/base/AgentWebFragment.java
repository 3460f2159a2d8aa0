package com.callatro.stb.elinkcast.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.callatro.stb.elinkcast.interf.FragmentKeyDown;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettings;

/**
 * Web page fragment: its view is an empty vertical LinearLayout that a subclass fills with an
 * AgentWeb in onViewCreated, loading getUrl(). Back goes back in the page history while there is
 * one.
 */
public class AgentWebFragment extends Fragment implements FragmentKeyDown {

    public static final String URL_KEY = "url_key";
    private static final String UA_IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 16_0 like Mac OS X) "
            + "AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.0 Mobile/15E148 Safari/604.1";
    private static final String UA_PC = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) "
            + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.0.0 Safari/537.36";

    protected AgentWeb mAgentWeb;
    protected WebChromeClient mWebChromeClient = new WebChromeClient();

    /**
     * The address the host put into the arguments under "url_key".
     */
    public String getUrl() {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(URL_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /**
     * Called once the AgentWeb is built: the page takes the focus, so keys go to it.
     */
    protected void initView(View view) {
        mAgentWeb.getWebView().requestFocus();
    }

    /**
     * JavaScript and DOM storage on; the user agent follows UserAgentType ("iphone", "pc"), and
     * any other value keeps the WebView's own.
     */
    public AgentWebSettings getSettings(final String userAgent) {
        return new AgentWebSettings() {
            @Override
            public void toSetting(WebView webView) {
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                if (UserAgentType.UA_IPHONE.equals(userAgent)) {
                    settings.setUserAgentString(UA_IPHONE);
                } else if (UserAgentType.UA_PC.equals(userAgent)) {
                    settings.setUserAgentString(UA_PC);
                }
            }
        };
    }

    /**
     * Back is handled when the page has an earlier page to go back to; every other key is not.
     */
    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb != null) {
            return mAgentWeb.back();
        }
        return false;
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebView().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebView().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            // The page is stopped and its WebView freed together with the view; a WebView must
            // leave the view tree before destroy().
            WebView webView = mAgentWeb.getWebView();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            mAgentWeb = null;
        }
        super.onDestroyView();
    }
}
