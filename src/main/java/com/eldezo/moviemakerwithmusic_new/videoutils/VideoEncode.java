/*
 * Video output formats, each holding its file extension with the leading dot.
 */
package com.eldezo.moviemakerwithmusic_new.videoutils;

public enum VideoEncode {
    MP4(".mp4"),
    AVI(".avi");

    private String data;

    VideoEncode(String data) {
        this.data = data;
    }

    /**
     * Returns the extension instead of the constant name, so MP4 prints as ".mp4" rather than
     * "MP4".
     */
    @Override
    public String toString() {
        return data;
    }
}
