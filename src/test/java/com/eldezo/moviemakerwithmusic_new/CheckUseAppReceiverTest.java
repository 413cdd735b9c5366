/*
 * Drives CheckUseAppReceiver by writing a LAST_OPEN_APP time into shared preferences, sending the
 * broadcast and draining the main looper, then reads what the shadow NotificationManager recorded.
 * Four days back must give one notification whose title, with its heart marks removed, comes from
 * array_title, whose text comes from array_message and whose tap opens MenuActivity. One day back
 * must give none.
 */
package com.eldezo.moviemakerwithmusic_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.eldezo.moviemakerwithmusic_new.activity.MenuActivity;
import com.eldezo.moviemakerwithmusic_new.broadcast.CheckUseAppReceiver;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.SharePrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckUseAppReceiverTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager mNotifications = shadowOf(mApp.getSystemService(NotificationManager.class));

    private void broadcastWithLastOpen(long daysAgo) {
        SharePrefUtils.putLong("LAST_OPEN_APP", System.currentTimeMillis() - daysAgo * DAY);
        mApp.sendBroadcast(new Intent(mApp, CheckUseAppReceiver.class));
        // Idling the main looper runs the receiver's onReceive before the test looks for
        // notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notifiesWhenLastOpenIsThreeOrMoreDaysBack() {
        broadcastWithLastOpen(4);

        assertEquals(1, mNotifications.size());
        Notification notification = mNotifications.getAllNotifications().get(0);
        List<String> titles = Arrays.asList(mApp.getResources().getStringArray(R.array.array_title));
        List<String> messages = Arrays.asList(mApp.getResources().getStringArray(R.array.array_message));
        String title = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        assertTrue(title, title.startsWith("♥♥ ") && title.endsWith(" ♥♥"));
        // The title is wrapped as "♥♥ " + text + " ♥♥", three characters at each end; for "♥♥ Hi
        // ♥♥" the substring from 3 to length − 3 is "Hi".
        assertTrue(title, titles.contains(title.substring(3, title.length() - 3)));
        assertTrue(messages.contains(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        // getSavedIntent returns the Intent that the PendingIntent wraps, so its component shows
        // which screen a tap opens.
        Intent content = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MenuActivity.class.getName(), content.getComponent().getClassName());
    }

    @Test
    public void staysQuietWhenOpenedRecently() {
        broadcastWithLastOpen(1);

        assertEquals(0, mNotifications.size());
    }
}
