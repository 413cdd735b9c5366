/*
 * Tests the My Studio list and the saved-video screen over a folder holding two copies of the
 * bundled effect0.mp4, named 1.mp4 and 2.mp4. The list must show both files with one banner view,
 * open VideoSavedActivity for the tapped video and finish on back. With no folder, it must create
 * the folder and finish. The saved screen must show a shortened save path, list two videos, play
 * the video, share it through six choosers each aimed at one package and open a recommended app's
 * market page. It must hide the home button unless BACK_HOME is true and show message_no_video for
 * an empty VIDEO_URL.
 */
package com.eldezo.moviemakerwithmusic_new;

import static com.eldezo.moviemakerwithmusic_new.TestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldezo.moviemakerwithmusic_new.activity.MenuActivity;
import com.eldezo.moviemakerwithmusic_new.activity.MyVideoActivity;
import com.eldezo.moviemakerwithmusic_new.activity.VideoSavedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyStudioTest {
    /**
     * The same relative path as AppConst.OUT_VIDEO_FOLDER.
     */
    private static final String FOLDER = "mnt/sdcard/MovieMakerWithMusic/MovieMakerWithMusic";

    @Before
    public void writeTwoVideos() throws Exception {
        // Deleting mnt first makes the folder hold exactly these two files.
        TestSupport.deleteAppFolder();
        new File(FOLDER).mkdirs();
        for (String name : new String[]{"1.mp4", "2.mp4"}) {
            Files.copy(new File("src/main/assets/effect/video/effect0.mp4").toPath(), new File(FOLDER, name).toPath());
        }
    }

    /**
     * Builds the saved screen from an intent carrying only VIDEO_URL and BACK_HOME.
     */
    private VideoSavedActivity openSaved(String videoUrl, boolean backHome) {
        Intent intent = new Intent().putExtra("VIDEO_URL", videoUrl).putExtra("BACK_HOME", backHome);
        return Robolectric.buildActivity(VideoSavedActivity.class, intent).setup().get();
    }

    @Test
    public void myStudioListsVideosAndOpensOne() {
        MyVideoActivity studio = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        RecyclerView list = (RecyclerView) studio.findViewById(R.id.recycler_list_video_saved);
        assertEquals(2, list.getChildCount());
        assertEquals(1, ((ViewGroup) studio.findViewById(R.id.banner_container)).getChildCount());

        // The second cell must open 2.mp4.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(studio).getNextStartedActivity();
        assertEquals(VideoSavedActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(FOLDER + "/2.mp4", open.getStringExtra("VIDEO_URL"));

        studio.findViewById(R.id.linear_root_btn_back).performClick();
        assertTrue(studio.isFinishing());
    }

    @Test
    public void myStudioCreatesAMissingFolderAndCloses() {
        // Removes the folder that writeTwoVideos just made, so the screen starts with the folder
        // missing.
        TestSupport.deleteAppFolder();
        MyVideoActivity studio = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        assertTrue(new File(FOLDER).isDirectory());
        assertTrue(studio.isFinishing());
    }

    @Test
    public void savedVideoShowsPlaysSharesAndGoesBack() {
        Robolectric.setupContentProvider(TestSupport.MediaProvider.class, "media");
        // Sets a default SMS package so the default-message button has a target; it is the fifth
        // expected package.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        String video = FOLDER + "/1.mp4";
        VideoSavedActivity saved = openSaved(video, false);
        ShadowActivity shadow = shadowOf(saved);
        // The shown path drops the leading mnt/ and the repeated folder:
        // mnt/sdcard/MovieMakerWithMusic/MovieMakerWithMusic/1.mp4 is shown as
        // sdcard/MovieMakerWithMusic/1.mp4.
        assertEquals("Saved to: sdcard/MovieMakerWithMusic/1.mp4",
                ((TextView) saved.findViewById(R.id.text_save_path)).getText().toString());
        assertEquals(2, ((ViewGroup) saved.findViewById(R.id.recycler_list_video)).getChildCount());
        assertEquals(1, ((ViewGroup) saved.findViewById(R.id.ll_native_ads)).getChildCount());
        assertEquals(View.GONE, saved.findViewById(R.id.btnHome).getVisibility());

        press(saved.findViewById(R.id.relative_root_thumb_video));
        Intent play = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals(Uri.fromFile(new File(video)), play.getData());

        // buttons[i] must share through packages[i], so the two arrays must stay in the same
        // order.
        int[] buttons = {R.id.btnShareYoutube, R.id.btnShareTwitter, R.id.btnShareFacebook,
                R.id.btnShareInstagram, R.id.btnShareMessageDefault, R.id.btnShareMessageMore};
        String[] packages = {"com.google.android.youtube", "com.twitter.android", "com.facebook.katana",
                "com.instagram.android", "com.example.sms", "com.whatsapp"};
        // Each press must start a chooser that wraps an intent aimed at that package, with an
        // EXTRA_STREAM ending in the video path.
        for (int i = 0; i < buttons.length; i++) {
            press(saved.findViewById(buttons[i]));
            Intent chooser = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[i], share.getPackage());
            assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(video));
        }

        press(saved.findViewById(R.id.layoutPhotoRecommended));
        assertEquals("market://details?id=com.PVPStudio.MyNameRingtoneMaker", shadow.getNextStartedActivity().getDataString());

        press(saved.findViewById(R.id.btnBack));
        assertTrue(saved.isFinishing());
    }

    @Test
    public void homeLeadsToTheMenuOnlyAfterSaving() {
        VideoSavedActivity saved = openSaved(FOLDER + "/1.mp4", true);
        press(saved.findViewById(R.id.btnHome));
        assertEquals(MenuActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyVideoUrlShowsNoVideoMessage() {
        // An empty VIDEO_URL must show message_no_video and leave the screen open.
        VideoSavedActivity saved = openSaved("", false);
        assertEquals(saved.getString(R.string.message_no_video), ShadowToast.getTextOfLatestToast());
        assertFalse(saved.isFinishing());
    }
}
