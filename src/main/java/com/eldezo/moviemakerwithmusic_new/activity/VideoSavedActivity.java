/*
 * Shows the screen that follows a saved video. It reads the video path from the launching intent,
 * shows a Glide thumbnail and a shortened copy of the path, and lists the videos in the output
 * folder in a horizontal list. Every touch registered in setClick is handled in OnCustomClick,
 * which plays the file in another app, returns to the menu on a cleared task, or passes the path
 * to ShareUtils. When the device is online, onCreate also requests a native ad, which fills its
 * container once loaded, and a full-screen ad through UtilityAds. Inside init, btnHome is found
 * before setClick registers it, and setClick finds the thumbnail and share views before
 * resizeLayout sizes them.
 */
package com.eldezo.moviemakerwithmusic_new.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.eldezo.moviemakerwithmusic_new.AppConst;
import com.eldezo.moviemakerwithmusic_new.R;
import com.eldezo.moviemakerwithmusic_new.UtilityAds;
import com.eldezo.moviemakerwithmusic_new.adapter.MyVideoAdapterInSaved;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.myinterface.OnCustomClickListener;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.ExtraUtils;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.L;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.T;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.UtilLib;
import com.eldezo.moviemakerwithmusic_new.networklibs.FirebaseUtils;
import com.eldezo.moviemakerwithmusic_new.utils.AppUtils;
import com.eldezo.moviemakerwithmusic_new.utils.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the OnCustomClickListener for its own views, so one switch on the view id
 * handles back, home, playback, the promo area and all six share buttons.
 */
public class VideoSavedActivity extends BaseActivity implements OnCustomClickListener {

    private final static String TAG = "VideoSavedActivity";
    /**
     * Each key is the clock reading in milliseconds when the activity is constructed, followed by
     * a suffix digit, so the two keys differ in their last character.
     */
    public final String keyManagerAd1 = System.currentTimeMillis()+"1";
    public final String keyManagerAd2 = System.currentTimeMillis()+"2";

    LinearLayout layoutAdRecommendedSave;

    /**
     * Held in a field because the listener callbacks read the loaded ad's text, icon and media
     * from this object and register views on it.
     */
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_saved_success);
        init();
        // The native ad and the full-screen ad each check connectivity separately, and the native
        // ad request starts first; offline, neither is requested.
        if (UtilityAds.isOnline(getApplicationContext())) {
            nativeAds();
        }
        if (UtilityAds.isOnline(getApplicationContext())) {
            UtilityAds.FbFullAd(getApplicationContext());
        }
    }

    LinearLayout mLayoutAd;

    RecyclerView listVideo;
    ImageView imgThumbVideo;
    LinearLayout btnBack;
    RelativeLayout layoutThumbVideo;
    LinearLayout layoutPhotoRecommended;
    FrameLayout btnShareYoutube;
    FrameLayout btnShareTwitter;
    FrameLayout btnShareFacebook;
    FrameLayout btnShareInstagram;
    FrameLayout btnShareMessageDefault;
    FrameLayout btnShareMessageMore;
    HorizontalScrollView layoutHorizontalButtonShare;
    ImageView iconPlay;
    ImageView iconShareYoutube;
    ImageView iconShareTwitter;
    ImageView iconShareFacebook;
    ImageView iconShareInstagram;
    ImageView iconShareMessageDefault;
    ImageView iconShareGooglePlus;
    FrameLayout btnShareGooglePlus;
    ImageView iconShareMessageFacebook;
    FrameLayout btnShareMessageFacebook;
    ImageView iconShareMessageMore;
    LinearLayout layoutRate;
    LinearLayout photoRate;
    TextView textFilePath;
    private FirebaseUtils firebaseUtils;
    ContentLoadingProgressBar progressBar;
    View line;
    View line_1;
    View line_2;
    View line_3;
    View line_4;
    TextView btnHome;
    private ShareUtils shareUtils;
    private String mVideoUrl;

    @SuppressLint("WrongConstant")
    private void init() {
        listVideo = (RecyclerView) findViewById(R.id.recycler_list_video);
        // Turns off nested scrolling so the list does not scroll together with its scrolling
        // parent.
        listVideo.setNestedScrollingEnabled(false);
        shareUtils = new ShareUtils(ShareUtils.MIME.VIDEO);
        firebaseUtils = FirebaseUtils.getInstance(this);
        mVideoUrl = getIntent().getStringExtra("VIDEO_URL");
        // On an empty path, showVideo shows a message and returns, but init carries on with the
        // remaining setup.
        showVideo();
        String path = mVideoUrl;
        // Show the path without the app folder segment and the mount prefix
        int appFolderIndex = path.indexOf("MovieMakerWithMusic");
        if (appFolderIndex != -1) {
            // Drops the first occurrence of the folder name together with the one separator after
            // it, e.g. "/storage/emulated/0/MovieMakerWithMusic/out.mp4" becomes
            // "/storage/emulated/0/out.mp4".
            path = path.substring(0, appFolderIndex) + path.substring(appFolderIndex + "MovieMakerWithMusic".length() + 1, path.length());
        }
        // Every "/mnt/" is removed first, and then any remaining "mnt/", so "/mnt/sdcard/a.mp4"
        // becomes "sdcard/a.mp4".
        path = path.replace("/mnt/", "");
        path = path.replace("mnt/", "");

        textFilePath = (TextView) findViewById(R.id.text_save_path);
        btnHome = (TextView) findViewById(R.id.btnHome);

        // The cleaned path is inserted as the format argument of the string resource.
        textFilePath.setText(getString(R.string.text_save_path_to, path));
        // The home button shows only when the caller passes BACK_HOME as true; when the extra is
        // missing it defaults to false and the button is hidden.
        if (!getIntent().getBooleanExtra("BACK_HOME", false)) {
            btnHome.setVisibility(View.GONE);
        }
        setClick();
        resizeLayout();

        loadMyVideo();
    }

    /**
     * Finds the back, thumbnail, promo and share views and passes each one, with btnHome from
     * init, to UtilLib with this activity as the listener, so their touches arrive at
     * OnCustomClick.
     */
    @SuppressLint("WrongViewCast")
    private void setClick() {
        btnBack = (LinearLayout) findViewById(R.id.btnBack);
        layoutThumbVideo = (RelativeLayout) findViewById(R.id.relative_root_thumb_video);
        layoutPhotoRecommended = (LinearLayout) findViewById(R.id.layoutPhotoRecommended);
        btnShareYoutube = (FrameLayout) findViewById(R.id.btnShareYoutube);
        btnShareTwitter = (FrameLayout) findViewById(R.id.btnShareTwitter);
        btnShareFacebook = (FrameLayout) findViewById(R.id.btnShareFacebook);
        btnShareInstagram = (FrameLayout) findViewById(R.id.btnShareInstagram);
        btnShareMessageDefault = (FrameLayout) findViewById(R.id.btnShareMessageDefault);
        btnShareMessageMore = (FrameLayout) findViewById(R.id.btnShareMessageMore);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBack, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnHome, this);
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(layoutThumbVideo, this);
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(layoutPhotoRecommended, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareYoutube, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareTwitter, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareFacebook, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareInstagram, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareMessageDefault, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareMessageMore, this);
    }

    /**
     * Sizes the views from the screen width. On a 1080-pixel-wide screen the promo area gets
     * 1080*496/720 = 744 pixels of height, the thumbnail a 324-pixel square (30% of the width),
     * and the play icon 97 pixels (30% of 324, truncated). These edits happen during onCreate,
     * before the first layout, so they take effect without a new layout request.
     */
    private void resizeLayout() {
        DisplayMetrics dis = ExtraUtils.getDisplayInfo(this);
        int width = dis.widthPixels;
        int navigator = AppUtils.getNavigateBarHeight(this);
        layoutPhotoRecommended.getLayoutParams().height = (width * 496) / 720;
        iconPlay = (ImageView) findViewById(R.id.iconPlay);
        final float widthThumbVideo = width / 100f * 30f;
        setSquareSize(layoutThumbVideo, (int) widthThumbVideo);
        setSquareSize(iconPlay, (int) ((widthThumbVideo / 100f) * 30));
        resizeLine(width);
        layoutHorizontalButtonShare = (HorizontalScrollView) findViewById(R.id.layoutHorizontalButtonShare);
        // The share row's width is known only after layout, so the button sizes are set in a
        // global layout listener, which removes itself at the end and so runs once.
        layoutHorizontalButtonShare.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float widthHorizontal = layoutHorizontalButtonShare.getWidth();
                L.e(TAG, "width = " + widthHorizontal);
                // Sizes each button to the row width divided by 4.5, e.g. 1080 / 4.5 = 240 pixels,
                // so four and a half buttons fill the visible width.
                widthHorizontal = widthHorizontal / 4.5f;
                // One LayoutParams object, taken from the Facebook button, is set on all six
                // buttons, so they share a single instance.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnShareFacebook.getLayoutParams();
                params.width = params.height = (int) widthHorizontal;
                btnShareYoutube.setLayoutParams(params);
                btnShareTwitter.setLayoutParams(params);
                btnShareFacebook.setLayoutParams(params);
                btnShareInstagram.setLayoutParams(params);
                btnShareMessageDefault.setLayoutParams(params);
                btnShareMessageMore.setLayoutParams(params);

                // Icons get 80% of the button size, e.g. 240 becomes 192 pixels, and again one
                // FrameLayout.LayoutParams instance is shared by all six icons.
                widthHorizontal = (widthHorizontal / 100f) * 80f;
                iconShareYoutube = (ImageView) findViewById(R.id.iconShareYoutube);
                iconShareTwitter = (ImageView) findViewById(R.id.iconShareTwitter);
                iconShareFacebook = (ImageView) findViewById(R.id.iconShareFacebook);
                iconShareInstagram = (ImageView) findViewById(R.id.iconShareInstagram);
                iconShareMessageDefault = (ImageView) findViewById(R.id.iconShareMessageDefault);
                iconShareMessageMore = (ImageView) findViewById(R.id.iconShareMessageMore);
                FrameLayout.LayoutParams paramsFrame = (FrameLayout.LayoutParams) iconShareFacebook.getLayoutParams();
                paramsFrame.width = paramsFrame.height = (int) widthHorizontal;

                iconShareYoutube.setLayoutParams(paramsFrame);
                iconShareTwitter.setLayoutParams(paramsFrame);
                iconShareFacebook.setLayoutParams(paramsFrame);
                iconShareInstagram.setLayoutParams(paramsFrame);
                iconShareMessageDefault.setLayoutParams(paramsFrame);
                iconShareMessageMore.setLayoutParams(paramsFrame);
                L.e(TAG, "widthButton = " + widthHorizontal);
                ExtraUtils.removeGlobalOnLayoutListener(layoutHorizontalButtonShare, this);
            }
        });
    }

    /**
     * Looks up the five divider views and stores them in fields.
     */
    private void resizeLine(int widthScreen) {
        line = findViewById(R.id.line);
        line_1 = findViewById(R.id.line_1);
        line_2 = findViewById(R.id.line_2);
        line_3 = findViewById(R.id.line_3);
        line_4 = findViewById(R.id.line_4);
    }

    /**
     * Changes the view's existing layout params in place without calling setLayoutParams, so it
     * only has effect when called before the view is laid out.
     */
    private void setSquareSize(View view, int size) {
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. Otherwise Glide loads a frame of the
     * local video file into the thumbnail view.
     */
    private void showVideo() {
        if (TextUtils.isEmpty(mVideoUrl)) {
            T.show(R.string.message_no_video);
            return;
        }
        L.d(TAG, "VIDEO PLAY URL: " + mVideoUrl);
        imgThumbVideo = (ImageView) findViewById(R.id.image_thumb_video_saved);
        Glide.with(this).load(mVideoUrl).into(imgThumbVideo);
    }

    /**
     * Builds a native ad with the placement id from UtilityAds and starts loading it. The view
     * setup happens later, in onAdLoaded, and onError leaves the container unchanged.
     */
    private void nativeAds() {

        nativeAd = new NativeAd(this, UtilityAds.Native_FB);
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd != null) {
                    // Releases any views registered earlier before the new ones are registered
                    // below.
                    nativeAd.unregisterView();
                }
                // Ad loaded callback
                // Inflate Native Ad into Container
                nativeAdContainer = (LinearLayout) findViewById(R.id.ll_native_ads);
                LayoutInflater inflater = LayoutInflater.from(VideoSavedActivity.this);
                // Inflates without attaching to the root and then adds the view explicitly, so
                // each onAdLoaded call appends one more ad view to the container.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // The media view takes its content directly from the loaded ad.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(VideoSavedActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button inside the container react to
                // clicks on the ad.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        nativeAd.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        // Built for every touch, even when the branch taken does not use it; the MotionEvent is
        // not read.
        String videoUrlInvite = "file:///" + mVideoUrl;
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnHome:
                // When online, the full-screen ad is requested before the menu is opened.
                if (UtilityAds.isOnline(getApplicationContext())) {
                    UtilityAds.fullScreenAdGgl(getApplicationContext());
                }
                gotoHome();
                break;
            case R.id.relative_root_thumb_video:
                playVideo(mVideoUrl);
                break;
            case R.id.layoutPhotoRecommended:
                // Opens the detail page of another app, identified by a fixed package id, through
                // UtilLib.
                UtilLib.getInstance().showDetailApp(this, "com.PVPStudio.MyNameRingtoneMaker");
                break;
            case R.id.btnShareYoutube:
                shareUtils.shareYoutube(this, mVideoUrl);
                break;
            case R.id.btnShareTwitter:
                shareUtils.shareTwitter(this, videoUrlInvite);
                break;
            case R.id.btnShareFacebook:
                shareUtils.shareFacebook(this, videoUrlInvite);
                break;
            case R.id.btnShareInstagram:
                shareUtils.shareInstagram(this, videoUrlInvite);
                break;
            case R.id.btnShareMessageDefault:
                shareUtils.shareSMS(this, videoUrlInvite);
                break;
            case R.id.btnShareMessageMore:
                shareUtils.shareWhatsapp(this, videoUrlInvite);
                break;
            default:
                break;
        }
    }

    /**
     * Calls ShareUtils.disableExposure before a file-scheme Uri is built and sent to another app.
     * setDataAndType sets the Uri and the "video/mp4" type together. If no installed app can
     * handle the intent, startActivity throws ActivityNotFoundException.
     */
    private void playVideo(String filePath) {
        shareUtils.disableExposure();
        Uri uri = Uri.fromFile(new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setDataAndType(uri, "video/mp4");
        startActivity(intent);
    }


    @SuppressLint("WrongConstant")
    private void gotoHome() {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The adapter is given the output folder constant. The progress bar is shown and then hidden
     * within the same call on the main thread.
     */
    private void loadMyVideo() {
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.loading_list_video);
        progressBar.show();
        // Lays the list out horizontally and not reversed, so the first item is at the start edge.
        listVideo.setAdapter(new MyVideoAdapterInSaved(this, AppConst.OUT_VIDEO_FOLDER));
        listVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        progressBar.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // progressBar is assigned in loadMyVideo during init. Calling hide also cancels any show
        // that is still waiting on its delay.
        progressBar.hide();
    }
}
