/*
 * Looks up the platform's navigation_bar_height dimension by name, in pixels, giving 0 when that
 * resource is absent.
 */
package com.eldezo.moviemakerwithmusic_new.utils;

import android.app.Activity;
import android.content.res.Resources;

public class AppUtils {

    public static int getNavigateBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
