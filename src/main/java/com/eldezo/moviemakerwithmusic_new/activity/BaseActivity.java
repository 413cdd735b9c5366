/*
 * Shared AppCompatActivity base for MenuActivity and EditVideoActivity; it adds no behavior.
 */
package com.eldezo.moviemakerwithmusic_new.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
