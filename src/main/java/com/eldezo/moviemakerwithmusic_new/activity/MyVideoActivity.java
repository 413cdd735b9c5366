/*
 * Shows the list of saved output videos. onCreate sets the layout, puts a banner ad in the banner
 * container, titles the bar and makes the back row close the screen. It then lists the output
 * video folder in a RecyclerView through MyVideoAdapter. If the folder does not exist yet, it is
 * created and the screen closes at once, since there is nothing to list.
 */
package com.eldezo.moviemakerwithmusic_new.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.eldezo.moviemakerwithmusic_new.AppConst;
import com.eldezo.moviemakerwithmusic_new.R;
import com.eldezo.moviemakerwithmusic_new.UtilityAds;
import com.eldezo.moviemakerwithmusic_new.adapter.MyVideoAdapter;

import java.io.File;

public class MyVideoActivity extends BaseActivity {
    TextView textTitleBar;
    RecyclerView mRecyclerView;
    private MyVideoAdapter mVideoAdapter;

    private AdView adView;
    LinearLayout rootBack;

    /**
     * Starts this screen from any Context with no extras, so what is listed depends only on the
     * fixed output folder.
     */
    public static void startActivity(Context from) {
        Intent intent = new Intent(from, MyVideoActivity.class);

        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);

        textTitleBar = (TextView) findViewById(R.id.text_action_bar_title_common);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_list_video_saved);
        rootBack = (LinearLayout) findViewById(R.id.linear_root_btn_back);

   /*  * this is banner facebook  * * * *  */
        adView = new AdView(this, UtilityAds.fb_banner, AdSize.BANNER_HEIGHT_50);

        LinearLayout adBg = (LinearLayout) findViewById(R.id.banner_container);
        adBg.addView(adView);
        adView.loadAd();

        textTitleBar.setText(R.string.text_my_video);

        rootBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final String parentDirectory = AppConst.OUT_VIDEO_FOLDER;

        File directory = new File(parentDirectory);
        // The adapter is given the folder path, not a list of files, so it reads the folder
        // itself; this check only decides between listing and closing.
        if (directory.exists()) {
            mVideoAdapter = new MyVideoAdapter(this, parentDirectory);
            mRecyclerView.setAdapter(mVideoAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            // mkdirs prepares the folder for later saves; its result is not checked, and finish
            // runs either way.
            directory.mkdirs();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
