// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no network, no ad content.
// A banner view that stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing here; the SDK fetches a banner ad.
     */
    @Override
    public void loadAd() {
    }
}
