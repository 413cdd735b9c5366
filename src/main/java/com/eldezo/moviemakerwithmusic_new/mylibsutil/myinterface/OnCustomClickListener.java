/*
 * Gets the view and the up event of a touch that UtilLib counts as a click.
 */
package com.eldezo.moviemakerwithmusic_new.mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View view, MotionEvent event);
}
