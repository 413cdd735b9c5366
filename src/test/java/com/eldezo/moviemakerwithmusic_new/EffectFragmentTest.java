package com.eldezo.moviemakerwithmusic_new;

import static com.eldezo.moviemakerwithmusic_new.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.eldezo.moviemakerwithmusic_new.activity.EditVideoActivity;
import com.eldezo.moviemakerwithmusic_new.fragment.EffectFragment;
import com.eldezo.moviemakerwithmusic_new.model.ListVideoEffect;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.SharePrefUtils;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EffectFragmentTest {
    private static Process sServer;
    private EditVideoActivity mEditor;
    private RecyclerView mList;

    @BeforeClass
    public static void serveEffectCatalog() throws Exception {
        // python3 must be on the PATH; one server process runs for the whole class and is
        // destroyed in stopEffectCatalog.
        sServer = new ProcessBuilder("python3", "-m", "http.server", "8642", "--bind", "127.0.0.1",
                "--directory", "stubs/effect-server").start();
        // Polls every 100 ms for up to 20 seconds until a TCP connect succeeds; try-with-resources
        // closes the probe socket at once.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", 8642)) {
                return;
            } catch (java.io.IOException e) {
                assertTrue("effect server did not start", System.currentTimeMillis() < end);
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopEffectCatalog() {
        sServer.destroy();
    }

    @Before
    public void openEditor() throws Exception {
        TestSupport.deleteAppFolder();
        // An empty IMAGE_PATHS list is passed, since these tests only need the effect list.
        Intent intent = new Intent().putStringArrayListExtra("IMAGE_PATHS", new ArrayList<String>());
        mEditor = Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
        mList = (RecyclerView) mEditor.findViewById(R.id.recycler_list_effect);
        // Three cells are expected, and positions 1 and 2 hold effect0.mp4 and effect1.mp4 in the
        // test below; the catalog arrives asynchronously, hence the wait.
        waitFor(() -> mList.getChildCount() == 3);
    }

    /**
     * Reads EditVideoActivity's private mEffect by reflection; it stays null until the fragment
     * hands an effect to the host.
     */
    private ListVideoEffect effectOfHost() throws Exception {
        Field field = EditVideoActivity.class.getDeclaredField("mEffect");
        field.setAccessible(true);
        return (ListVideoEffect) field.get(mEditor);
    }

    @Test
    public void listsNoneBundledAndServedEffects() {
        // The fetched catalog JSON is cached under JSON_EFFECT and must name the served
        // effect1.mp4.
        assertTrue(SharePrefUtils.getString("JSON_EFFECT", "").contains("\"effect1.mp4\""));
    }

    @Test
    public void downloadsAServedEffectOnceThenHandsItOn() throws Exception {
        // Downloads are saved in the effect temp folder under the file name with a leading dot.
        File downloaded = new File(AppConst.OUT_EFFECT_TEMP_FOLDER, ".effect1.mp4");
        mList.getChildAt(2).performClick();
        // The download is asynchronous, so waitFor keeps idling the main looper until the host
        // holds an effect; the reflective read's checked exception is rethrown as an
        // AssertionError so the lambda fits BooleanSupplier.
        waitFor(() -> {
            try {
                return effectOfHost() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("effect1.mp4", effectOfHost().getFileName());
        // The downloaded copy must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/effect-server/video/effect1.mp4").toPath()),
                Files.readAllBytes(downloaded.toPath()));

        // The dialog count taken before these clicks must be unchanged after them, and each
        // assertion follows its click without waiting, so a pick of a bundled or already
        // downloaded effect reaches the host at once, with no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        mList.getChildAt(1).performClick();
        assertEquals("effect0.mp4", effectOfHost().getFileName());
        mList.getChildAt(2).performClick();
        assertEquals("effect1.mp4", effectOfHost().getFileName());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedDownloadShowsTheErrorDialog() throws Exception {
        // Gson builds an effect pointing at a file the server does not have, so http.server
        // answers 404.
        ListVideoEffect missing = new Gson().fromJson(
                "{\"fileName\":\"missing.mp4\",\"videoUrl\":\"http://localhost:8642/video/missing.mp4\"}", ListVideoEffect.class);
        EffectFragment fragment = (EffectFragment) mEditor.getFragmentManager().findFragmentById(R.id.frame_effect_container);
        // The fragment's click handler is called directly with position 3 and a null view, so this
        // effect needs no cell in the list.
        fragment.onItemClicked(3, null, missing);
        waitForErrorDialog();
        assertEquals(null, effectOfHost());
    }

    @Test
    public void interruptedDownloadLeavesNoFileBehind() throws Exception {
        // Port 0 lets the system choose a free port, which is read back with getLocalPort.
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            // Serves one connection: it reads the request, promises 100000 bytes, sends only 5000
            // and closes, so the client sees the body end early.
            try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
                socket.getInputStream().read(new byte[4096]);
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                out.write(new byte[5000]);
            } catch (java.io.IOException ignored) {
            }
        }).start();
        ListVideoEffect cut = new Gson().fromJson("{\"fileName\":\"cut.mp4\",\"videoUrl\":\"http://localhost:"
                + server.getLocalPort() + "/cut.mp4\"}", ListVideoEffect.class);
        EffectFragment fragment = (EffectFragment) mEditor.getFragmentManager().findFragmentById(R.id.frame_effect_container);
        fragment.onItemClicked(3, null, cut);
        waitForErrorDialog();
        server.close();
        // No partial .cut.mp4 may remain, and no effect may have reached the host.
        assertTrue(!new File(AppConst.OUT_EFFECT_TEMP_FOLDER, ".cut.mp4").exists());
        assertEquals(null, effectOfHost());
    }

    /**
     * Polls until the latest alert dialog's title equals title_dialog_download_error.
     */
    private void waitForErrorDialog() throws InterruptedException {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && mEditor.getString(R.string.title_dialog_download_error)
                    .equals(shadowOf(dialog).getTitle().toString());
        });
    }
}
