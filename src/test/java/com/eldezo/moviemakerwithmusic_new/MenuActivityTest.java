/*
 * Checks MenuActivity's buttons and its start-up work. My Studio, Rate Us, More Apps and Privacy
 * must start MyVideoActivity, a market details view for this app's package, a market publisher
 * search and Priavcy_Webview, in that order. Opening the menu must store LAST_OPEN_APP no earlier
 * than the test's start time. It must also schedule a daily repeating alarm whose PendingIntent
 * broadcasts to CheckUseAppReceiver.
 */
package com.eldezo.moviemakerwithmusic_new;

import static com.eldezo.moviemakerwithmusic_new.TestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import com.eldezo.moviemakerwithmusic_new.activity.MenuActivity;
import com.eldezo.moviemakerwithmusic_new.activity.MyVideoActivity;
import com.eldezo.moviemakerwithmusic_new.activity.Priavcy_Webview;
import com.eldezo.moviemakerwithmusic_new.broadcast.CheckUseAppReceiver;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.SharePrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void menuButtonsOpenTheirScreens() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(menu);

        // press sends a touch down and up instead of calling performClick, so the click goes
        // through touch dispatch.
        press(menu.findViewById(R.id.btnMyStudio));
        // Each getNextStartedActivity call takes one intent off the queue, so each check sees only
        // the intent of the button just pressed.
        assertEquals(MyVideoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        press(menu.findViewById(R.id.btnRateUs));
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.eldezo.moviemakerwithmusic_new", rate.getDataString());

        press(menu.findViewById(R.id.btnMoreApps));
        assertEquals("market://search?q=pub:Example+Studio", shadow.getNextStartedActivity().getDataString());

        press(menu.findViewById(R.id.btnPrivacy));
        assertEquals(Priavcy_Webview.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingRecordsLastOpenAndSchedulesTheDailyCheck() {
        long before = System.currentTimeMillis();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        // The stored time must be at least the time read before the activity was built, so it was
        // written during setup.
        assertTrue(SharePrefUtils.getLong("LAST_OPEN_APP", 0) >= before);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(menu.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's PendingIntent is unwrapped to the broadcast Intent it carries.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CheckUseAppReceiver.class.getName(), broadcast.getComponent().getClassName());
    }
}
