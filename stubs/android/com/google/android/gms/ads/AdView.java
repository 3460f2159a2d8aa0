// Stand-in for the Google Mobile Ads SDK (an ad service, not served): never shows an ad.
// A banner view that stays blank: loadAd loads nothing, so pause, resume and destroy have no ad to
// act on.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ad service here: the banner stays blank.
    }

    public void pause() {
        // No ad is running.
    }

    public void resume() {
        // No ad is running.
    }

    public void destroy() {
        // No ad is held.
    }
}
