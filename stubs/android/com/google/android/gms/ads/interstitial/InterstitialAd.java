// Stand-in for the Google Mobile Ads SDK (an ad service, not served): never shows an ad.
// load() has no ad service to ask, so it reports "no ad" through onAdFailedToLoad at once; no
// InterstitialAd is ever made, so show and setFullScreenContentCallback are never reached.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /**
     * The code reported for "no ad to show".
     */
    private static final int NO_AD = 3;

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(NO_AD,
                "No ad: the ad service is not available in this build", "com.google.android.gms.ads"));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
