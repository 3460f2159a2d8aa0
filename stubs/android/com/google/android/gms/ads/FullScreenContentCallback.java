// Stand-in for the Google Mobile Ads SDK (an ad service, not served): never shows an ad.
// Callbacks of a full-screen ad; none is ever shown, so none is ever called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
