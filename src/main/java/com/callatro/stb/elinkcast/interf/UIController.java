/*
 * Customizes AgentWeb's UI controller for one activity. Select-item prompts keep the base
 * behaviour, and shown messages are also logged.
 */
package com.callatro.stb.elinkcast.interf;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class UIController extends AgentWebUIControllerImplBase{

    /**
     * Stored from the constructor; neither overridden method reads it.
     */
    private Activity mActivity;

    public UIController(Activity activity) {
        this.mActivity=activity;
    }

    @Override
    public void onSelectItemsPrompt(WebView view, String url, String[] items, Handler.Callback callback) {
        super.onSelectItemsPrompt(view, url, items,callback);
    }

    @Override
    public void onShowMessage(String message, String from) {
        super.onShowMessage(message, from);
        // TAG is inherited from the base class. The message is logged after the base class has
        // handled it.
        Log.i(TAG, "message:"+message);
    }
}
