/*
 * Callback type for an FFmpeg binary run: it keeps the library handler's hooks and adds two events
 * that subclasses must handle.
 */
package com.eldezo.moviemakerwithmusic_new.videoutils;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

public abstract class FFMpegListener extends ExecuteBinaryResponseHandler {
    public abstract void onFFmpegCommandAlreadyRunning();

    public abstract void onUnSupportDevice(Exception e);

}
