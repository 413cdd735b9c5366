/*
 * Lazily created singleton with touch, store and network helpers. The touch helpers replace a
 * view's touch listener with one that shrinks the view to 90% or fades it to half opacity while
 * pressed. They fire the OnCustomClickListener only when the finger lifts inside the view. The
 * store helpers open a Play Store page through the market scheme, and fall back to the web URL
 * when no app handles that scheme.
 */
package com.eldezo.moviemakerwithmusic_new.mylibsutil.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.eldezo.moviemakerwithmusic_new.mylibsutil.myinterface.OnCustomClickListener;

public class UtilLib {
    private static UtilLib sInstance;

    public static UtilLib getInstance() {
        if (sInstance == null) {
            sInstance = new UtilLib();
        }
        return sInstance;
    }

    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setOnCustomTouchView(view, listener, true);
    }

    public void setOnCustomTouchViewAlphaNotOther(View view, OnCustomClickListener listener) {
        setOnCustomTouchView(view, listener, false);
    }

    /**
     * Returns true for every event, so the view's own click listener and pressed-state handling
     * never run.
     */
    private void setOnCustomTouchView(View view, final OnCustomClickListener listener, final boolean scale) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        setPressed(v, scale, true);
                        break;
                    case MotionEvent.ACTION_UP:
                        setPressed(v, scale, false);
                        // Coordinates are relative to the view: a 100-px-wide button released at x
                        // = 120 stays unclicked.
                        if (event.getX() >= 0 && event.getX() <= v.getWidth()
                                && event.getY() >= 0 && event.getY() <= v.getHeight()) {
                            listener.OnCustomClick(v, event);
                        }
                        break;
                    // A cancel, such as a parent taking over the gesture, restores the look
                    // without a click.
                    case MotionEvent.ACTION_CANCEL:
                        setPressed(v, scale, false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void setPressed(View view, boolean scale, boolean pressed) {
        if (scale) {
            view.setScaleX(pressed ? 0.9f : 1f);
            view.setScaleY(pressed ? 0.9f : 1f);
        } else {
            view.setAlpha(pressed ? 0.5f : 1f);
        }
    }

    public void showDetailApp(Context context, String packageName) {
        openStore(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public void nextMyListAppOnGooglePlay(Context context, String publisher) {
        openStore(context, "market://search?q=pub:" + publisher,
                "https://play.google.com/store/search?q=pub:" + publisher);
    }

    private void openStore(Context context, String marketUrl, String webUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Null when no default network is active, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
