// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no network, no ad content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    /**
     * Both arguments are ignored here; the SDK view shows the ad's AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
