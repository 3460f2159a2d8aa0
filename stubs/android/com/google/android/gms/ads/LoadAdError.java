// Stand-in for the Google Mobile Ads SDK (an ad service, not served): never shows an ad.
// The error an ad load reports; here every load reports one, since there is no ad to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
