// Stand-in for the Google Mobile Ads SDK (an ad service, not served): never shows an ad.
// Result of InterstitialAd.load: here always onAdFailedToLoad.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
