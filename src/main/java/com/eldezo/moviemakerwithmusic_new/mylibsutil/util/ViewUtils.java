/*
 * Removes all children when the view is a ViewGroup; any other view is left unchanged.
 */
package com.eldezo.moviemakerwithmusic_new.mylibsutil.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void clearRootView(View rootView) {
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).removeAllViews();
        }
    }
}
