/*
 * Kinds of data passed through OnToolBoxListener; adding an effect is the only one.
 */
package com.eldezo.moviemakerwithmusic_new.ie;

public enum Action {
    ADD_EFFECT
}
