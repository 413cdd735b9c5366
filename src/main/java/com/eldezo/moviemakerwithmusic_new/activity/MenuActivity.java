/*
 * Home screen. It records the time of each opening and schedules a daily CheckUseAppReceiver
 * broadcast. It also runs the flow that picks images and hands their file paths to
 * EditVideoActivity. pickImage opens a multi-select image chooser and myVideos opens
 * MyVideoActivity. The privacy button uses UtilLib's press-and-release touch handler to open the
 * privacy web view.
 */
package com.eldezo.moviemakerwithmusic_new.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.eldezo.moviemakerwithmusic_new.R;
import com.eldezo.moviemakerwithmusic_new.broadcast.CheckUseAppReceiver;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.myinterface.OnCustomClickListener;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.SharePrefUtils;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.UtilLib;
import com.eldezo.moviemakerwithmusic_new.utils.ShareUtils;

import java.util.ArrayList;

public class MenuActivity extends BaseActivity {
    private static final int REQUEST_PICK_IMAGE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        MenuNative.handler(this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.btnPrivacy), new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent event) {
                startActivity(new Intent(MenuActivity.this, Priavcy_Webview.class));
            }
        });
        // Stored as epoch milliseconds under LAST_OPEN_APP every time this screen is created.
        SharePrefUtils.putLong("LAST_OPEN_APP", System.currentTimeMillis());
        scheduleCheckUseApp();
    }

    private void scheduleCheckUseApp() {
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one PendingIntent, so each setRepeating
        // call replaces the alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, CheckUseAppReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device. The first broadcast comes one day from now, then
        // one comes each day after.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Lets the chooser return several images, which arrive in ClipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public void myVideos() {
        MyVideoActivity.startActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, cancelled picks and empty data are ignored.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> imagePaths = new ArrayList<>();
        // Multi-select results come in ClipData, while a single pick may fill only getData, hence
        // the fallback.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                // Each content URI is converted by ShareUtils.getRealPathFromUri, and the list
                // keeps the chooser's order.
                imagePaths.add(ShareUtils.getRealPathFromUri(this, clipData.getItemAt(i).getUri()));
            }
        } else {
            imagePaths.add(ShareUtils.getRealPathFromUri(this, data.getData()));
        }
        EditVideoActivity.startActivity(this, imagePaths);
    }
}
