/*
 * Holds one video effect: its file name, a thumbnail as a resource id or a string, its video URL
 * and a nested listVideoEffect list. EditVideoActivity uses the file name and URL to place a local
 * copy of the clip.
 */
package com.eldezo.moviemakerwithmusic_new.model;

import java.util.List;

public class ListVideoEffect {
    private int duration;
    private String fileName;
    private int thumblocalResId;
    private String thumb;
    private String videoUrl;
    private List<ListVideoEffect> listVideoEffect;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getThumblocalResId() {
        return thumblocalResId;
    }

    public void setThumblocalResId(int thumblocalResId) {
        this.thumblocalResId = thumblocalResId;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<ListVideoEffect> getListVideoEffect() {
        return listVideoEffect;
    }
}
