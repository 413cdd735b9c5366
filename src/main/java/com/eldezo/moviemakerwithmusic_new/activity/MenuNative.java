/*
 * Wires the main menu screen of a MenuActivity. The constructor is reached only through handler.
 * It looks up the menu's text, button and icon views in that activity, applies a bundled menu
 * font, and registers itself as the custom click listener on four of the buttons. Touches on those
 * buttons arrive through OnCustomClick, which forwards to onClick. onClick switches on the view id
 * either to show a full-screen ad when online and then open image picking or saved videos, or to
 * open store pages. The activity passed in must already have its menu layout set, because every
 * view is read from it.
 */
package com.eldezo.moviemakerwithmusic_new.activity;

import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldezo.moviemakerwithmusic_new.R;
import com.eldezo.moviemakerwithmusic_new.UtilityAds;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.myinterface.OnCustomClickListener;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.ExtraUtils;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.UtilLib;

public class MenuNative extends AppCompatActivity implements View.OnClickListener, OnCustomClickListener {

    private OnCustomClickListener onClick = new OnCustomClickListener() {

        @Override
        public void OnCustomClick(View v, MotionEvent event) {
            onClick(v);
        }
    };
    /**
     * The screen whose views are bound here and whose navigation methods pickImage and myVideos
     * are called; every view lookup and asset read goes through it.
     */
    private MenuActivity mActivity;

    RelativeLayout btnCreateVideo, btnMyStudio, btnRateUs, btnMoreApps, btnStickerCam;
    ImageView icon_slideshow, icon_mystudio, icon_rate, icon_moreapp, icon_stickercam, imageTop, btnAds;
    TextView text_slideshow, text_my_video, text_rate, text_more_app, text_sticker_cam;
    LinearLayout layoutAds;

    ImageView title_moviemaker;

    /**
     * Private so instances come only from handler; binding happens at once, so the activity's
     * content view must already hold every id read in initView.
     */
    private MenuNative(MenuActivity mActivity) {
        this.mActivity = mActivity;

        initView();
    }

    private void initView() {

        text_slideshow = (TextView) mActivity.findViewById(R.id.text_slideshow);
        text_my_video = (TextView) mActivity.findViewById(R.id.text_my_video);
        text_rate = (TextView) mActivity.findViewById(R.id.text_rate);
        text_more_app = (TextView) mActivity.findViewById(R.id.text_more_app);
        text_sticker_cam = (TextView) mActivity.findViewById(R.id.text_sticker_cam);

        btnCreateVideo = (RelativeLayout) mActivity.findViewById(R.id.btnCreateVideo);
        btnMyStudio = (RelativeLayout) mActivity.findViewById(R.id.btnMyStudio);
        btnRateUs = (RelativeLayout) mActivity.findViewById(R.id.btnRateUs);
        btnMoreApps = (RelativeLayout) mActivity.findViewById(R.id.btnMoreApps);
        btnStickerCam = (RelativeLayout) mActivity.findViewById(R.id.btnStickerCam);

        icon_slideshow = (ImageView) mActivity.findViewById(R.id.icon_slideshow);
        icon_mystudio = (ImageView) mActivity.findViewById(R.id.icon_mystudio);
        icon_rate = (ImageView) mActivity.findViewById(R.id.icon_rate);
        icon_moreapp = (ImageView) mActivity.findViewById(R.id.icon_moreapp);
        icon_stickercam = (ImageView) mActivity.findViewById(R.id.icon_stickercam);

        // The font is read from the activity's assets, and the null check keeps the five
        // setTypeface calls from running without a font.
        Typeface fontMenu = Typeface.createFromAsset(mActivity.getAssets(), "font_menu.otf");

        if (fontMenu != null) {
            text_slideshow.setTypeface(fontMenu);
            text_my_video.setTypeface(fontMenu);
            text_rate.setTypeface(fontMenu);
            text_more_app.setTypeface(fontMenu);
            text_sticker_cam.setTypeface(fontMenu);
        }

        // Only these four buttons get this object as their listener; btnStickerCam is looked up
        // above but not registered here.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnCreateVideo, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnMyStudio, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnRateUs, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnMoreApps, this);

        // Menu element sizes derived from the screen width (currently not applied)
        final int w =
                mActivity.getResources().getDisplayMetrics().widthPixels;

        int iconwidth = 16;
        int iconheight = 107;
        int textheight = 42;

        final int widthIconMenu = (int) (w / 100f * iconwidth) * 80 / iconheight;
        final int widthtext = (int) (ExtraUtils.convertDpToPixel(45, mActivity) / 100f * 40);
        final int heightTextMenu = widthtext * 228 / textheight;

        int widthtitle = 720;
        int heighttitle = 512;

        final int heightTitle = w * heighttitle / widthtitle;
    }

    public static MenuNative handler(MenuActivity mActivity) {
        return new MenuNative(mActivity);
    }

    private void setSize(View v, int width, int height) {
        v.getLayoutParams().width = width;
        v.getLayoutParams().height = height;
    }

    /**
     * Passes the activity's own package name, so the store entry shown is for whichever package
     * the app runs under.
     */
    private void rateUs() {
        UtilLib.getInstance().showDetailApp(mActivity, mActivity.getPackageName());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id not listed here, such as the sticker camera button's, does
        // nothing.
        switch (v.getId()) {
            case R.id.btnCreateVideo:
                // The ad is tried only with a connection, but the navigation below runs in either
                // case, so being offline skips only the ad, not the action.
                if (UtilityAds.isOnline(mActivity)) {
                    UtilityAds.FbFullAd(mActivity);
                }
                mActivity.pickImage();
                break;
            case R.id.btnMyStudio:

                if (UtilityAds.isOnline(mActivity)) {
                    UtilityAds.FbFullAd(mActivity);
                }

                mActivity.myVideos();
                break;
            case R.id.btnRateUs:

                rateUs();
                break;
            case R.id.btnMoreApps:
                // Opens a store listing through UtilLib with a fixed query string; unlike the two
                // navigation cases, no connection check comes first.
                UtilLib.getInstance().nextMyListAppOnGooglePlay(mActivity, "Example+Studio");

                break;
            default:
                break;

        }
    }

    /**
     * Entry point for the custom touch helper registered in initView; it drops the MotionEvent and
     * reuses the plain click dispatch.
     */
    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        onClick(view);
    }
}
