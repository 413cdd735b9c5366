/*
 * Static wrappers that pass a tag and message straight to Android's Log.
 */
package com.eldezo.moviemakerwithmusic_new.mylibsutil.util;

import android.util.Log;

public class L {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
