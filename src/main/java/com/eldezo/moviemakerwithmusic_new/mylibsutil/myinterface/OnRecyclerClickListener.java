/*
 * Reports a tapped list row by its position, view and bound item.
 */
package com.eldezo.moviemakerwithmusic_new.mylibsutil.myinterface;

import android.view.View;

public interface OnRecyclerClickListener {
    void onItemClicked(int position, View view, Object item);
}
