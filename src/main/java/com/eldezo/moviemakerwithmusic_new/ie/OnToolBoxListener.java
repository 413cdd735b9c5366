/*
 * Passes data to a host screen; the Action decides the data's type, such as ListVideoEffect for
 * ADD_EFFECT.
 */
package com.eldezo.moviemakerwithmusic_new.ie;

public interface OnToolBoxListener {
    void onPassData(Action action, Object data);
}
