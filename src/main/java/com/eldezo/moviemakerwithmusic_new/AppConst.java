package com.eldezo.moviemakerwithmusic_new;

public class AppConst {
    public static final String OUT_VIDEO_FOLDER = "mnt/sdcard/MovieMakerWithMusic/MovieMakerWithMusic";
    public static final String OUT_EFFECT_TEMP_FOLDER = "mnt/sdcard/MovieMakerWithMusic/.effect";
    // The effect catalog server; stubs/effect-server serves a stand-in on this machine
    public static final String URL_LIST_EFFECT = "http://localhost:8642/list_effect.json";
}
