/*
 * Turns the picked images into an MP4 slideshow with ffmpeg and can screen-blend an effect video
 * over it. The image paths arrive in the launch intent. The hosted EffectFragment's choice reaches
 * onPassData, which keeps an ADD_EFFECT payload in mEffect. Pressing save loads the ffmpeg binary,
 * builds a filter-graph command from mImagePaths and mEffect, and runs it. mFFMpegListener then
 * opens VideoSavedActivity with mOutputPath, or shows an error message.
 */
package com.eldezo.moviemakerwithmusic_new.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldezo.moviemakerwithmusic_new.AppConst;
import com.eldezo.moviemakerwithmusic_new.R;
import com.eldezo.moviemakerwithmusic_new.fragment.EffectFragment;
import com.eldezo.moviemakerwithmusic_new.ie.Action;
import com.eldezo.moviemakerwithmusic_new.ie.OnToolBoxListener;
import com.eldezo.moviemakerwithmusic_new.model.ListVideoEffect;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.L;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.T;
import com.eldezo.moviemakerwithmusic_new.videoutils.FFMpegListener;
import com.eldezo.moviemakerwithmusic_new.videoutils.VideoEncode;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditVideoActivity extends BaseActivity implements OnToolBoxListener {
    private static final String TAG = "EditVideoActivity";
    private static final String EXTRA_IMAGE_PATHS = "IMAGE_PATHS";
    /**
     * Marks an effect URL as an APK asset; getEffectPath strips this prefix to get the asset name.
     */
    private static final String ASSET_PREFIX = "file:///android_asset/";
    /**
     * Each image becomes one clip of this many seconds, so 4 images give a 12-second base video.
     */
    private static final int SECONDS_PER_IMAGE = 3;
    /**
     * Width:height for ffmpeg's scale and pad filters; every input is fitted into a 480x480
     * square.
     */
    private static final String FRAME_SIZE = "480:480";
    /**
     * Appended to every scaled stream, so the concat and blend inputs share sample aspect ratio,
     * frame rate and pixel format, as those filters need.
     */
    private static final String FRAME_FORMAT = ",setsar=1,fps=25,format=gbrp";

    private ArrayList<String> mImagePaths;
    private ListVideoEffect mEffect;
    private String mOutputPath;

    /**
     * saveVideo's catch blocks also call this listener directly, so thrown errors produce the same
     * messages as ffmpeg's own failures.
     */
    private final FFMpegListener mFFMpegListener = new FFMpegListener() {
        @Override
        public void onSuccess(String message) {
            Intent intent = new Intent(EditVideoActivity.this, VideoSavedActivity.class);
            intent.putExtra("VIDEO_URL", mOutputPath);
            intent.putExtra("BACK_HOME", true);
            startActivity(intent);
        }

        @Override
        public void onFailure(String message) {
            L.e(TAG, message);
            T.show(R.string.message_save_video_failed);
        }

        @Override
        public void onFFmpegCommandAlreadyRunning() {
            T.show(R.string.message_ffmpeg_running);
        }

        @Override
        public void onUnSupportDevice(Exception e) {
            T.show(R.string.message_unsupported_device);
        }
    };

    /**
     * MenuActivity calls this after the pick; the path list travels as the IMAGE_PATHS extra.
     */
    public static void startActivity(Context from, ArrayList<String> imagePaths) {
        Intent intent = new Intent(from, EditVideoActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, imagePaths);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        // Read on every creation, including after recreation, because the intent is kept while the
        // fields are not.
        mImagePaths = getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        // Only on first creation: after a restore the fragment manager re-adds the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.frame_effect_container, EffectFragment.newInstance()).commit();
        }
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideo();
            }
        });
    }

    @Override
    public void onPassData(Action action, Object data) {
        // Other actions are ignored, and a later ADD_EFFECT replaces the effect stored earlier.
        if (action == Action.ADD_EFFECT) {
            mEffect = (ListVideoEffect) data;
        }
    }

    private void saveVideo() {
        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        try {
            // Prepares the ffmpeg binary for this device's CPU; an unsupported CPU throws
            // FFmpegNotSupportedException, which is caught below.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler());
            new File(AppConst.OUT_VIDEO_FOLDER).mkdirs();
            // A millisecond timestamp plus VideoEncode.MP4 names the file, so saves made in
            // different milliseconds do not overwrite each other.
            String outputPath = AppConst.OUT_VIDEO_FOLDER + File.separator + System.currentTimeMillis() + VideoEncode.MP4;
            // Results come back through mFFMpegListener; starting while another command runs
            // throws FFmpegCommandAlreadyRunningException instead.
            ffmpeg.execute(buildCommand(outputPath), mFFMpegListener);
            mOutputPath = outputPath;
        } catch (FFmpegNotSupportedException e) {
            mFFMpegListener.onUnSupportDevice(e);
        } catch (FFmpegCommandAlreadyRunningException e) {
            mFFMpegListener.onFFmpegCommandAlreadyRunning();
        } catch (IOException e) {
            mFFMpegListener.onFailure(e.toString());
        }
    }

    // Each image for SECONDS_PER_IMAGE, scaled and padded to FRAME_SIZE; the effect screen-blended over them
    private String[] buildCommand(String outputPath) throws IOException {
        List<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        // Inputs are numbered 0 to count-1 in list order, so the effect, added after the loop, is
        // input number count.
        int count = mImagePaths.size();
        for (int i = 0; i < count; i++) {
            // -loop 1 repeats the still image as a video, and -t cuts it at SECONDS_PER_IMAGE.
            args.addAll(Arrays.asList("-loop", "1", "-t", "" + SECONDS_PER_IMAGE, "-i", mImagePaths.get(i)));
            // For i = 0 this appends
            // [0:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=gbrp[v0];
            // the image shrinks to fit and is centered on the padded square.
            filter.append("[").append(i).append(":v]scale=").append(FRAME_SIZE)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(FRAME_SIZE)
                    .append(":(ow-iw)/2:(oh-ih)/2").append(FRAME_FORMAT).append("[v").append(i).append("];");
            concat.append("[v").append(i).append("]");
        }
        // With two images this adds [v0][v1]concat=n=2:v=1:a=0[base], which joins them into one
        // video stream with no audio.
        filter.append(concat).append("concat=n=").append(count).append(":v=1:a=0[base]");
        // Label passed to -map; it stays [base] when there is no effect.
        String output = "[base]";
        String effectPath = getEffectPath();
        if (effectPath != null) {
            // -stream_loop -1 repeats the effect clip endlessly, so shortest=1 in the blend ends
            // the output together with the slideshow.
            args.addAll(Arrays.asList("-stream_loop", "-1", "-i", effectPath));
            // The effect is stretched to 480x480 without padding, then screen-blended over [base]
            // into [out].
            filter.append(";[").append(count).append(":v]scale=").append(FRAME_SIZE).append(FRAME_FORMAT)
                    .append("[effect];[base][effect]blend=all_mode=screen:shortest=1[out]");
            output = "[out]";
        }
        // yuv420p converts back from gbrp into the format most players expect, and -y overwrites
        // any existing output file.
        args.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", output,
                "-pix_fmt", "yuv420p", "-y", outputPath));
        return args.toArray(new String[0]);
    }

    /**
     * Gives null when no effect is chosen or its URL is empty. Otherwise it gives the path of a
     * local copy in OUT_EFFECT_TEMP_FOLDER, whose file name starts with a dot.
     */
    private String getEffectPath() throws IOException {
        if (mEffect == null || mEffect.getVideoUrl().isEmpty()) {
            return null;
        }
        File effect = new File(AppConst.OUT_EFFECT_TEMP_FOLDER, "." + mEffect.getFileName());
        // An asset is copied only while no copy exists, and an existing file is reused. A URL
        // without the asset prefix is not fetched here, and its path is returned whether the file
        // exists or not.
        if (!effect.exists() && mEffect.getVideoUrl().startsWith(ASSET_PREFIX)) {
            effect.getParentFile().mkdirs();
            try (InputStream in = getAssets().open(mEffect.getVideoUrl().substring(ASSET_PREFIX.length()));
                 OutputStream out = new FileOutputStream(effect)) {
                // Copies in 4 KB chunks until read returns -1; try-with-resources closes both
                // streams even when a write throws.
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
        return effect.getPath();
    }
}
