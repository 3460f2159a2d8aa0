// Stand-in for the Google Mobile Ads SDK (an ad service, not served): never shows an ad.
// A request for an ad; it carries nothing, as no ad is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
