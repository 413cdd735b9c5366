/*
 * Checks Priavcy_Webview online and offline. With the default network, it must load the policy
 * page in its WebView and inflate a native ad whose second child is native_ad_title. With no
 * active network, it must start the system settings screen for a result and leave the ad container
 * empty.
 */
package com.eldezo.moviemakerwithmusic_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eldezo.moviemakerwithmusic_new.activity.Priavcy_Webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Test
    public void onlineLoadsThePolicyWithANativeAd() {
        Priavcy_Webview privacy = Robolectric.buildActivity(Priavcy_Webview.class).setup().get();
        WebView webView = (WebView) privacy.findViewById(R.id.webview);
        assertEquals("https://privacy.example/privacy-policy.html", shadowOf(webView).getLastLoadedUrl());
        ViewGroup container = (ViewGroup) privacy.findViewById(R.id.native_ad_container);
        assertEquals(R.id.native_ad_title, ((ViewGroup) container.getChildAt(0)).getChildAt(1).getId());
    }

    @Test
    public void offlineOpensSettings() {
        // A null active network makes the device look offline to the activity.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Priavcy_Webview privacy = Robolectric.buildActivity(Priavcy_Webview.class).setup().get();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(privacy).getNextStartedActivityForResult().intent.getAction());
        assertEquals(0, ((ViewGroup) privacy.findViewById(R.id.native_ad_container)).getChildCount());
    }
}
