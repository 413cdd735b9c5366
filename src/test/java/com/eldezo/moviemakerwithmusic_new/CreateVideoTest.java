package com.eldezo.moviemakerwithmusic_new;

import static com.eldezo.moviemakerwithmusic_new.TestSupport.press;
import static com.eldezo.moviemakerwithmusic_new.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eldezo.moviemakerwithmusic_new.activity.EditVideoActivity;
import com.eldezo.moviemakerwithmusic_new.activity.MenuActivity;
import com.eldezo.moviemakerwithmusic_new.activity.VideoSavedActivity;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Scanner;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CreateVideoTest {

    private File mFirst;
    private File mSecond;

    @Before
    public void setUp() throws Exception {
        // Clearing mnt first means no earlier videos, images or downloaded effects remain; mkdirs
        // then recreates the folder for the PNGs.
        TestSupport.deleteAppFolder();
        new File("mnt").mkdirs();
        mFirst = new File("mnt/first.png").getAbsoluteFile();
        mSecond = new File("mnt/second.png").getAbsoluteFile();
        writePng(mFirst, 320, 200, Color.RED);
        writePng(mSecond, 150, 300, Color.BLUE);
        Robolectric.setupContentProvider(TestSupport.MediaProvider.class, "media");
        // An earlier open left the catalog in the cache
        SharePrefUtils.putInt("EFFECT_COUNT", 1);
        SharePrefUtils.putString("JSON_EFFECT", "{\"listVideoEffect\":[]}");
    }

    private static void writePng(File file, int width, int height, Color color) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        ImageIO.write(image, "png", file);
    }

    /**
     * Runs a command and returns all of its standard output, trimmed; the \A delimiter makes
     * Scanner read the whole stream as one token, and empty output makes next() throw
     * NoSuchElementException.
     */
    private static String probe(String... command) throws Exception {
        Process process = new ProcessBuilder(command).start();
        return new Scanner(process.getInputStream()).useDelimiter("\\A").next().trim();
    }

    // The colour at the centre of the frame at the given second, as rgb24 hex
    private static String centreColour(String video, int second) throws Exception {
        // crop=1:1:240:240 keeps the single pixel at x=240, y=240, and od prints its three bytes
        // as six hex digits, for example ff0000 for pure red.
        return probe("sh", "-c", "ffmpeg -v error -ss " + second + " -i " + video
                + " -frames:v 1 -vf format=rgb24,crop=1:1:240:240 -f rawvideo - | od -An -tx1 | tr -d ' '");
    }

    @Test
    public void picksImagesAddsEffectAndSavesTheVideo() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowActivity shadowMenu = shadowOf(menu);
        press(menu.findViewById(R.id.btnCreateVideo));
        ShadowActivity.IntentForResult pick = shadowMenu.getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());

        ClipData clip = ClipData.newRawUri("images", Uri.parse("content://media" + mFirst.getPath()));
        clip.addItem(new ClipData.Item(Uri.parse("content://media" + mSecond.getPath())));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowMenu.receiveResult(pick.intent, Activity.RESULT_OK, result);
        Intent edit = shadowMenu.getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), edit.getComponent().getClassName());
        // The editor must receive both file paths, in pick order, under IMAGE_PATHS.
        assertEquals(Arrays.asList(mFirst.getPath(), mSecond.getPath()), edit.getStringArrayListExtra("IMAGE_PATHS"));
        shadowMenu.clearNextStartedActivities();

        EditVideoActivity editor = Robolectric.buildActivity(EditVideoActivity.class, edit).setup().get();
        RecyclerView effects = (RecyclerView) editor.findViewById(R.id.recycler_list_effect);
        // Child 1 is the effect whose temporary copy .effect0.mp4 is asserted below.
        effects.getChildAt(1).performClick();
        View save = editor.findViewById(R.id.btnSave);
        // Save is clicked twice in a row: the second click comes while the first render is still
        // running and must only show the message_ffmpeg_running toast.
        save.performClick();
        save.performClick();
        assertEquals(editor.getString(R.string.message_ffmpeg_running), ShadowToast.getTextOfLatestToast());

        ShadowActivity shadowEditor = shadowOf(editor);
        Intent[] saved = new Intent[1];
        // Rendering finishes off the test thread, so waitFor polls and idles the main looper until
        // the editor starts its next screen; the one-element array lets the lambda pass the intent
        // out.
        waitFor(() -> (saved[0] = shadowEditor.getNextStartedActivity()) != null);
        assertEquals(VideoSavedActivity.class.getName(), saved[0].getComponent().getClassName());
        assertTrue(saved[0].getBooleanExtra("BACK_HOME", false));
        // The chosen effect's file must have been copied into the effect temp folder under a
        // dot-prefixed name.
        assertTrue(new File(AppConst.OUT_EFFECT_TEMP_FOLDER, ".effect0.mp4").exists());
        String video = saved[0].getStringExtra("VIDEO_URL");
        // The video must be in OUT_VIDEO_FOLDER with an .mp4 name; that folder path is relative,
        // so it resolves inside the test's working directory.
        assertTrue(video, video.startsWith("mnt/sdcard/MovieMakerWithMusic/MovieMakerWithMusic/") && video.endsWith(".mp4"));
        // With csv output, ffprobe prints one line per stream with its codec_type and then the
        // format duration, so a file with one video stream and no audio gives exactly two lines:
        // "video" and the length in seconds.
        String[] lines = probe("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
                "-of", "csv=p=0", video).split("\n");
        assertEquals(Arrays.toString(lines), "video", lines[0]);
        assertEquals(Arrays.toString(lines), 2, lines.length);
        // Two images must give a 6.0-second video, within 0.1 s.
        assertEquals(6.0, Double.parseDouble(lines[1]), 0.1);
        // At second 1 the checked pixel must be red and at second 4 blue, one second inside each
        // image's part; only the high hex digit of each byte is fixed to f or 0, so small colour
        // shifts from encoding still pass.
        assertTrue(centreColour(video, 1), centreColour(video, 1).matches("f[0-9a-f]0[0-9a-f]0[0-9a-f]"));
        assertTrue(centreColour(video, 4), centreColour(video, 4).matches("0[0-9a-f]0[0-9a-f]f[0-9a-f]"));

        // The saved screen is built from the intent the editor sent, which carries BACK_HOME true,
        // so its home button must lead back to MenuActivity.
        VideoSavedActivity savedScreen = Robolectric.buildActivity(VideoSavedActivity.class, saved[0]).setup().get();
        press(savedScreen.findViewById(R.id.btnHome));
        assertEquals(MenuActivity.class.getName(), shadowOf(savedScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
