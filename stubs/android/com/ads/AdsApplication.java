// Stand-in for the app's ad module application (an ad service, not served): never shows an ad.
// Open-app ads are switched on (showOpenAppAds), but no open-app ad is ever loaded, so
// showAdIfAvailable always answers onShowAdNotReadYet and the start screen runs its own countdown.
package com.ads;

import android.app.Activity;
import android.app.Application;

public class AdsApplication extends Application {

    public static boolean showOpenAppAds = true;

    /**
     * Shows the open-app ad when one is loaded; none ever is, so the listener hears
     * onShowAdNotReadYet at once.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        listener.onShowAdNotReadYet();
    }

    /**
     * Frees what the ad module holds; it holds no ad, so there is nothing to free.
     */
    public void destroy() {
    }

    public interface OnShowAdCompleteListener {
        void onShowAdCompleteAdDismissedFullScreenContent();

        void onShowAdCompleteAdShowedFullScreenContent();

        void onShowAdFailedToShowFullScreenContent();

        void onShowAdNotReadYet();
    }
}
