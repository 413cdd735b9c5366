/*
 * Shows a re-engagement notification when the app has not been opened for at least three whole
 * days. onReceive reads the stored last-open time, and compareDifference turns the gap into whole
 * days. Past that threshold it fills the title and message fields from random string-array
 * entries, and pushNotification then builds and posts the notification. These fields are state
 * shared between the steps, so title, message and pendingIntent must all be set before
 * buildNotification reads them.
 */
package com.eldezo.moviemakerwithmusic_new.broadcast;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.eldezo.moviemakerwithmusic_new.R;
import com.eldezo.moviemakerwithmusic_new.activity.MenuActivity;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.ExtraUtils;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.SharePrefUtils;

import java.util.Date;
import java.util.Random;

public class CheckUseAppReceiver extends BroadcastReceiver {

    private enum NotifyType {
        NOTIFY,
        LOCK_SCREEN
    }

    private String title;
    private String message;
    private Context mContext;
    Intent intent;

    private PendingIntent pendingIntent;

    @Override
    public void onReceive(Context context, Intent i) {
        mContext = context;
        showLog();
        long currentTime = System.currentTimeMillis();
        // When no last-open time is stored, the current time is used as the default, so the gap is
        // zero days and nothing is shown.
        long lastOpenTime = SharePrefUtils.getLong("LAST_OPEN_APP", currentTime);
        Date lastDateOpen = new Date(lastOpenTime);
        Date currentDate = new Date(currentTime);
        compareDifference(lastDateOpen, currentDate);
    }

    private void showLog() {

    }

    private String getRandomTitle() {
        String[] titleList = mContext.getResources().getStringArray(R.array.array_title);
        // The nextInt bound is the array length, so any entry can be picked; an empty array would
        // make nextInt throw.
        return titleList[new Random().nextInt(titleList.length)];
    }

    private String getRandomMessage() {
        String[] messageList = mContext.getResources().getStringArray(R.array.array_message);
        return messageList[new Random().nextInt(messageList.length)];
    }

    private void compareDifference(Date lastOpen, Date now) {
        long diff = now.getTime() - lastOpen.getTime();
        // Integer division drops partial days: a gap of 2.9 days (250,560,000 ms) gives 2, so the
        // third full day must pass before a notification appears.
        int days = (int) (diff / getDayMillis());
        Log.d("APP","NOTIFICATION DAYS: " + days);
        if (days >= 3) {
            this.title = "♥♥ " + getRandomTitle() + " ♥♥";
            this.message = getRandomMessage();
            pushNotification();
        }
    }

    private long getDayMillis() {
        // 1000 * 60 * 60 * 24 is 86,400,000 ms, which fits in an int before it is widened to long.
        return 1000 * 60 * 60 * 24;
    }

    @SuppressLint("WrongConstant")
    private void pushNotification() {
        Intent notifyIntent = new Intent(mContext, MenuActivity.class);
        notifyIntent
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Create the PendingIntent
        int requestCode = generateRandom();
        // A random request code keeps this PendingIntent separate from others; FLAG_UPDATE_CURRENT
        // updates the extras if one with the same code already exists.
        pendingIntent = PendingIntent.getActivities(mContext, requestCode, new Intent[]{notifyIntent}, PendingIntent.FLAG_UPDATE_CURRENT);

        // The pendingIntent field must be assigned above first, because buildNotification reads it
        // for the content intent.
        Notification notification = buildNotification().build();
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 0, a new notification replaces any earlier one from this receiver that
        // is still showing.
        notificationManager.notify(0, notification);
    }

    protected NotificationCompat.Builder buildNotification() {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.icon_192)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setColor(Color.parseColor("#EB6B56"))
                .setAutoCancel(true)
                .setShowWhen(true)
                .setContentIntent(pendingIntent);
        // Public visibility shows the full content on the lock screen; setVisibility is only
        // called from Lollipop on.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            Log.d("APP", "JELLY_BEAN");
        }
        Log.d("APP", "VERSION: " + Build.VERSION.SDK_INT);
        // BigTextStyle lets the expanded notification show the whole message rather than a single
        // truncated line.
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.setBigContentTitle(title);
        bigStyle.bigText(message);
        notificationBuilder.setStyle(bigStyle);
        return notificationBuilder;
    }

    private int generateRandom() {
        // nextInt(8999) yields 0..8998, so the result ranges from 1000 to 9998.
        return new Random().nextInt(8999) + 1000;
    }
}
