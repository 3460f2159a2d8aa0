// Stand-in for the Google Mobile Ads SDK (an ad service, not served): never shows an ad.
// The state handed to OnInitializationCompleteListener when initialisation is done.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
