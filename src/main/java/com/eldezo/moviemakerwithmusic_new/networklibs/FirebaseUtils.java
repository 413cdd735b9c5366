/*
 * Lazily created singleton; getInstance returns the same instance whatever context is passed.
 */
package com.eldezo.moviemakerwithmusic_new.networklibs;

import android.content.Context;

public class FirebaseUtils {
    private static FirebaseUtils sInstance;

    public static FirebaseUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseUtils();
        }
        return sInstance;
    }
}
