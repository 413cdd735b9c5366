/*
 * Shows a privacy policy web page full screen with a native ad below it. onCreate loads the page
 * only when a network connection is found and otherwise opens the system settings screen. It then
 * requests the native ad if online, keeps link navigation inside the same WebView, clears cache
 * and history, and enables JavaScript. A touch listener blocks multi-finger gestures and pins
 * horizontal motion, so the page scrolls only vertically. showCustomNativeAd builds the ad, and
 * its listener fills a view inflated from native_ad_layout once the ad has loaded.
 */
package com.eldezo.moviemakerwithmusic_new.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.eldezo.moviemakerwithmusic_new.R;
import com.eldezo.moviemakerwithmusic_new.UtilityAds;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.UtilLib;

import java.util.ArrayList;
import java.util.List;

public class Priavcy_Webview extends AppCompatActivity {
    private WebView webView;
    /**
     * These static fields are set again on each onCreate or ad load and are shared by every
     * instance of this class.
     */
    private static Activity activity;
    /**
     * X position of the last ACTION_DOWN, reused for the moves and release that follow so sideways
     * movement is cancelled out.
     */
    private float mDownX;

    private static LinearLayout adView;
    private static LinearLayout nativeAdContainer;
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priavcy__webview);

        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        webView = (WebView) findViewById(R.id.webview);
        // Two helpers test connectivity here: this one picks between loading the page and opening
        // settings, while UtilityAds.isOnline below decides whether to request the ad.
        if (UtilLib.getInstance().haveNetworkConnection(getApplicationContext()))
            webView.loadUrl("https://privacy.example/privacy-policy.html");
        else
            startActivityForResult(new Intent(
                    android.provider.Settings.ACTION_SETTINGS), 100);

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        if (UtilityAds.isOnline(getApplicationContext())) {
            showCustomNativeAd(getApplicationContext(), nativeAdContainer);
        }


        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Page start, finish and error each call invalidateOptionsMenu, so the options
                // menu is rebuilt for the WebView's current state.
                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of passing it to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(view, request, error);
                invalidateOptionsMenu();
            }

        });
        // Passing true also removes the disk cache, not only the in-memory one.
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setHorizontalScrollBarEnabled(false);

        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // More than one pointer means a multi-finger gesture such as a pinch; returning
                // true consumes it, so the WebView never sees it and cannot zoom.
                if (event.getPointerCount() > 1) {

                    return true;

                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_MOVE:
                        // Replacing x with the down position leaves only vertical motion, so the
                        // page scrolls up and down but not sideways; returning false below still
                        // lets the WebView handle the edited event.
                        event.setLocation(mDownX, event.getY());
                        break;

                }

                return false;

            }

        });


    }

    private void showCustomNativeAd(final Context context, final LinearLayout container) {

        // The ad object is assigned before its listener is set; onAdLoaded reads this field, not
        // its Ad argument, to fill the views.
        nativeAd = new NativeAd(context, UtilityAds.Native_FB);
        nativeAd.setAdListener(new AdListener() {
            // Load errors are ignored, which leaves the container empty.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd != null) {
                    // Clears any earlier view registration before registerViewForInteraction is
                    // called again at the end of this method.
                    nativeAd.unregisterView();
                }

                // Add the Ad view into the ad container.
                adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_layout, container, false);
                container.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Looked up through the whole activity hierarchy, which by now includes the
                // inflated adView, not only inside adView.
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and call-to-action respond to clicks, though the whole container
                // is registered as the ad's view.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        nativeAd.loadAd();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Overrides none of WebChromeClient's callbacks, so the WebView keeps the default chrome
     * behaviour.
     */
    class MyWebChromeClient extends WebChromeClient {
        Context context;

        MyWebChromeClient(Context context) {
            super();
            this.context = context;
        }
    }
}
