/*
 * Sends a media file and a caption naming the app, with a store link built from its package name,
 * to one chosen app package or to the default SMS app through a system chooser. The MIME string
 * fixed at construction goes on every outgoing intent and on any MediaStore row this class
 * inserts. Each share method first calls disableExposure, then fills an ACTION_SEND intent and
 * starts it wrapped in a chooser, catching ActivityNotFoundException. shareYoutube alone first
 * turns the path into a MediaStore content URI, inserting a row when the file is not yet indexed.
 */
package com.eldezo.moviemakerwithmusic_new.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Telephony;

import com.eldezo.moviemakerwithmusic_new.R;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.ExtraUtils;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.L;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.T;

import java.io.File;
import java.lang.reflect.Method;

public class ShareUtils {
    /**
     * MIME type put on every share intent and on rows inserted by getVideoContentUri; the
     * no-argument constructor leaves it at the video wildcard.
     */
    private String MIME_TYPE = "video/*";
    public final String TAG = "ShareUtils";

    /**
     * Wildcard MIME types a caller may pick; the constructor can read the private value accessor
     * because the enum is nested in this class.
     */
    public enum MIME {
        IMAGE("image/*"),
        VIDEO("video/*");

        private String value = "";

        MIME(String value) {
            this.value = value;
        }

        private String getValue() {
            return this.value;
        }
    }

    public ShareUtils(){}

    /**
     * Choosing IMAGE changes the type of every later share and of MediaStore inserts alike; a null
     * argument throws NullPointerException when getValue is called.
     */
    public ShareUtils(MIME mime) {
        this.MIME_TYPE = mime.getValue();
    }

    /**
     * Share to Facebook
     */
    public void shareFacebook(Activity mActivity, String pathFile) {
        // Runs before the intent is built so that, on API 24 and later, a file scheme URI in the
        // stream extra is not stopped by the StrictMode file-URI exposure check.
        disableExposure();
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType(MIME_TYPE);
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Created by " + mActivity.getString(R.string.app_name) + " :https://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
            // Limiting the intent to one package means the chooser offers only that app's matching
            // activities; an ActivityNotFoundException raised by the start is caught below.
            sendIntent.setPackage("com.facebook.katana");
            mActivity.startActivity(Intent.createChooser(sendIntent, "Share photo to Facebook"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install Facebook app to use this function!");
        }
    }

    /**
     * Share to Instagram
     */
    public void shareInstagram(Activity mActivity, String pathFile) {
        disableExposure();
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType(MIME_TYPE);
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Created by " + mActivity.getString(R.string.app_name) + " :https://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
            sendIntent.setPackage("com.instagram.android");
            mActivity.startActivity(Intent.createChooser(sendIntent, "Share video to Instagram"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install Instagram app to use this function!");
        }
    }

    @SuppressLint("NewApi")
    private String getDefaultSmsPackage(Context context) {
        // From KitKat on, the platform call gives the default SMS package directly and may return
        // null when none is set.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.KITKAT) {
            return Telephony.Sms.getDefaultSmsPackage(context);
        }
        // Before KitKat the default SMS app's package is read from a secure setting, then its
        // launch intent is resolved to recover the package name of the activity.
        String value = Settings.Secure.getString(context.getContentResolver(), "sms_default_application");
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        return packageManager.resolveActivity(packageManager.getLaunchIntentForPackage(value), 0).activityInfo.packageName;
    }

    public void disableExposure() {
        // disableDeathOnFileUriExposure is not public API, so it is found by reflection; it is
        // static, hence invoke(null). Any failure is printed and ignored, which leaves the
        // StrictMode check in force.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Share to SMS
     */
    public void shareSMS(Activity mActivity, String pathFile) {
        disableExposure();
        try {
            L.e(TAG, "PATH FILE: " + pathFile);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // A null result from getDefaultSmsPackage clears the package limit, so the chooser may
            // then list any app that accepts the type.
            sendIntent.setPackage(getDefaultSmsPackage(mActivity));
            String name = mActivity.getString(R.string.app_name);
            String link = "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName();
            // The caption is set under two keys: the "sms_body" extra that messaging apps read and
            // the standard EXTRA_TEXT.
            sendIntent.putExtra("sms_body", "Created by " + name + " :" + link);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Created by " + name + " :" + link);
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            sendIntent.setType(MIME_TYPE);
            // setFlags replaces any flags already on the inner intent rather than adding to them;
            // the flag is on the wrapped intent, not on the chooser.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(Intent.createChooser(sendIntent, "Share video to SMS"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install SMS app to use this function!");
        }
    }

    /**
     * Share to Google+
     */
    public void shareGooglePlus(Activity mActivity, String pathFile) {
        disableExposure();
        try {
            L.e(TAG, "PATH FILE: " + pathFile);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setPackage("com.google.android.apps.plus");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Created by " + mActivity.getString(R.string.app_name) + " :https://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            sendIntent.setType(MIME_TYPE);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(Intent.createChooser(sendIntent, "Share video to Google+"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install Google+ to use this function!");
        }
    }

    /**
     * Share to Facebook Messenger
     */
    public void shareMessages(Activity mActivity, String pathFile) {
        disableExposure();
        try {
            L.e(TAG, "PATH FILE: " + pathFile);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setPackage("com.facebook.orca");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Created by " + mActivity.getString(R.string.app_name) + " :https://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            sendIntent.setType(MIME_TYPE);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(Intent.createChooser(sendIntent, "Share video to Facebook Messenger"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install Facebook Messenger to use this function!");
        }
    }

    /**
     * Reads the DATA column of the first row for a content URI and returns it as a file path.
     * getColumnIndexOrThrow throws IllegalArgumentException when the provider has no such column,
     * and the finally block closes the cursor whether the read succeeds or throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Turns a file into a shareable MediaStore video URI. The query matches the DATA column to the
     * absolute path; on a hit the first row's _ID is appended to the external video URI, so id 42
     * gives …/video/media/42. On a miss, an existing file gets a new row whose URI is returned,
     * and a missing file gives null.
     */
    private Uri getVideoContentUri(Activity mActivity, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = mActivity.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Video.Media._ID },
                MediaStore.Video.Media.DATA + "= ?",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Video.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (videoFile.exists()) {
                // The substring starts at the last slash, so "/sdcard/a/clip.mp4" yields the title
                // "/clip.mp4", slash included.
                String title = filePath.substring(filePath.lastIndexOf("/"), filePath.length());
                ContentValues values = new ContentValues(4);
                values.put(MediaStore.Video.Media.TITLE, title);
                // DATE_ADDED is stored in seconds, so the millisecond clock is divided by 1000;
                // for example 1,700,000,000,123 ms becomes 1,700,000,000.
                values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                // The class-wide MIME string is written here, so an instance made with IMAGE
                // records the image wildcard on a video row.
                values.put(MediaStore.Video.Media.MIME_TYPE, MIME_TYPE);
                values.put(MediaStore.Video.Media.DATA, filePath);
                return mActivity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Share to Youtube
     */
    public void shareYoutube(Activity mActivity, String pathFile) {
        disableExposure();
        try {
            String name = mActivity.getString(R.string.app_name);
            String link = "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName();
            File file = new File(pathFile);
            // A MediaStore content URI is tried first; Uri.fromFile is the fallback only when
            // getVideoContentUri returns null, and that file URI passes on API 24 and later only
            // if disableExposure succeeded.
            Uri fileUri = getVideoContentUri(mActivity, file);
            if (fileUri == null) {
                fileUri = Uri.fromFile(file);
            }
            L.e(TAG, "PATH FILE: " + fileUri.toString());
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setPackage("com.google.android.youtube");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Created by " + name + " :" + link);
            // Unlike the other share methods, the stream extra here is the resolved Uri object
            // rather than the raw string parsed as-is.
            sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            sendIntent.setType(MIME_TYPE);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(Intent.createChooser(sendIntent, "Upload video to Youtube"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install Youtube to use this function!");
        }
    }

    /**
     * Share to Twitter
     */
    public void shareTwitter(Activity mActivity, String pathFile) {
        disableExposure();
        try {
            L.e(TAG, "PATH FILE: " + pathFile);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setPackage("com.twitter.android");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Created by " + mActivity.getString(R.string.app_name) + " :https://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
            // The path string is used unchanged, with no MediaStore lookup, so the receiving app
            // gets exactly the URI form the caller supplied.
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            sendIntent.setType(MIME_TYPE);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(Intent.createChooser(sendIntent, "Upload video to Twitter"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install Twitter to use this function!");
        }
    }

    /**
     * Share to Whatsapp
     */
    public void shareWhatsapp(Activity mActivity, String pathFile) {
        disableExposure();
        try {
            L.e(TAG, "PATH FILE: " + pathFile);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // Follows the same steps as the other package-limited shares; only the package,
            // chooser title and message differ, so caption or flag changes should be made in every
            // method alike.
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Created by " + mActivity.getString(R.string.app_name) + " :https://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            sendIntent.setType(MIME_TYPE);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(Intent.createChooser(sendIntent, "Upload video to whatsapp"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.show("Please install whatsapp to use this function!");
        }
    }

}
