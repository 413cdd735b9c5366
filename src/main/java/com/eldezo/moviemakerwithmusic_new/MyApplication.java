/*
 * Initializes T and the SharePrefUtils preference store once at process start, before any activity
 * reads or writes preferences.
 */
package com.eldezo.moviemakerwithmusic_new;

import android.app.Application;

import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.SharePrefUtils;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.T;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        T.init(this);
        SharePrefUtils.init(this);
    }
}
