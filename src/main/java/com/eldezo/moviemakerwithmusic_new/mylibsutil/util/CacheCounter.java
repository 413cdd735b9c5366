/*
 * Counts calls per key; IsReload is true on counts 0, cycle, 2*cycle, so cycle must be nonzero.
 */
package com.eldezo.moviemakerwithmusic_new.mylibsutil.util;

public class CacheCounter {
    private boolean mReload;

    public void countOpenApp(String key, int cycle) {
        int count = SharePrefUtils.getInt(key, 0);
        mReload = count % cycle == 0;
        SharePrefUtils.putInt(key, count + 1);
    }

    public boolean IsReload() {
        return mReload;
    }
}
