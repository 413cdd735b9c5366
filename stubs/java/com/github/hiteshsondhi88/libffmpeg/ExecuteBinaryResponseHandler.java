// Stand-in for the FFmpeg-Android library (not served; it bundles a native ffmpeg for the device):
// the work is handed on to the ffmpeg program found on the PATH (Debian's ffmpeg).
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
