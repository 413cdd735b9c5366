// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no network, no ad content.
// Every load answers at once that the ad has loaded; show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener mAdListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
    }

    @Override
    public void loadAd() {
        if (mAdListener != null) {
            mAdListener.onAdLoaded(this);
        }
    }

    public boolean show() {
        return false;
    }
}
