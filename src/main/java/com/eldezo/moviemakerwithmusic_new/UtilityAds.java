/*
 * Offers a network check and two interstitial ad helpers, one on the Facebook Audience Network SDK
 * and one on Google Mobile Ads. Each helper builds a fresh interstitial, attaches a listener and
 * starts loading. The ad is shown only from the loaded callback, so nothing appears until an ad
 * arrives, and a failed load shows nothing. The placement constants name the ad units each SDK
 * requests.
 */
package com.eldezo.moviemakerwithmusic_new;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.UtilLib;

public class UtilityAds {
    public static final String fb_banner = "FB_BANNER_PLACEMENT_ID";
    public static final String Native_FB = "FB_NATIVE_PLACEMENT_ID";
    private static final String FB_INTERSTITIAL = "FB_INTERSTITIAL_PLACEMENT_ID";
    private static final String GGL_INTERSTITIAL = "GGL_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Delegates to UtilLib, which is true only when an active network exists and reports itself
     * connected.
     */
    public static boolean isOnline(Context context) {
        return UtilLib.getInstance().haveNetworkConnection(context);
    }

    public static void FbFullAd(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, FB_INTERSTITIAL);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad as soon as loading completes, which can be well after FbFullAd has
                // returned.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading starts only after the listener is set, so the loaded callback cannot be missed.
        interstitialAd.loadAd();
    }

    public static void fullScreenAdGgl(Context context) {
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(GGL_INTERSTITIAL);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Same pattern as the Facebook helper: the ad shows from the loaded callback,
                // whenever that fires.
                interstitialAd.show();
            }
        });
        // Requests an ad with a default request that carries no targeting or test-device settings.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
