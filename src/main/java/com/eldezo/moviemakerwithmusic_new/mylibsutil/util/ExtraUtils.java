/*
 * Small display helpers, built on the context's DisplayMetrics and the running SDK level.
 */
package com.eldezo.moviemakerwithmusic_new.mylibsutil.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

public class ExtraUtils {

    public static float convertDpToPixel(float dp, Context context) {
        // Multiplies dp by the screen density: 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayInfo(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static void removeGlobalOnLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // This method exists only from API level 16 onward.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static int getCurrentSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
