// Stand-in for the FFmpeg-Android library (not served; it bundles a native ffmpeg for the device):
// the work is handed on to the ffmpeg program found on the PATH (Debian's ffmpeg).
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
