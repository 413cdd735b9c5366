/*
 * Shows short toasts through one statically kept Context; init must run before either show method,
 * which read that Context.
 */
package com.eldezo.moviemakerwithmusic_new.mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static void show(int resId) {
        show(mContext.getString(resId));
    }

    public static void show(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
