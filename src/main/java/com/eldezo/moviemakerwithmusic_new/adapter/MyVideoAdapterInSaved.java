/*
 * Same folder listing and tap behavior as MyVideoAdapter, but rows use the item_my_video_in_saved
 * layout.
 */
package com.eldezo.moviemakerwithmusic_new.adapter;

import android.app.Activity;

import com.eldezo.moviemakerwithmusic_new.R;

public class MyVideoAdapterInSaved extends MyVideoAdapter {

    public MyVideoAdapterInSaved(Activity activity, String folder) {
        super(activity, folder);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_my_video_in_saved;
    }
}
