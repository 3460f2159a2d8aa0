// Stand-in for AgentWeb's AgentWebUIControllerImplBase (AgentWeb is not served): the default UI
// for a page's requests. onSelectItemsPrompt shows the items as a list dialog and reports the
// choice to the callback (Message.what = the chosen index, -1 when cancelled); onShowMessage logs
// the message.
package com.just.agentweb;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

public class AgentWebUIControllerImplBase {

    protected final String TAG = getClass().getSimpleName();

    public void onSelectItemsPrompt(WebView view, String url, String[] items, final Handler.Callback callback) {
        new AlertDialog.Builder(view.getContext())
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    reply(callback, which);
                })
                .setOnCancelListener(dialog -> reply(callback, -1))
                .show();
    }

    private static void reply(Handler.Callback callback, int what) {
        if (callback != null) {
            Message message = Message.obtain();
            message.what = what;
            callback.handleMessage(message);
        }
    }

    public void onShowMessage(String message, String from) {
        Log.i(TAG, from + ": " + message);
    }
}
