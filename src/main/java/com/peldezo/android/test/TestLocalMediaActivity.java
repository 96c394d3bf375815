/*
 * Sets up a test screen with two buttons and a text view. On creation it starts a local audio
 * query through LocalMediaLoader with default filter options, and its load and reset callbacks are
 * empty. Only btn1 has a case in onClick, which asks the S3 helper singleton to set up its client
 * and fetch keys; a btn2 click matches no case. The music data manager is taken from its singleton
 * when the activity is constructed.
 */
package com.peldezo.android.test;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.module.aws.AWSS3Util;
import com.peldezo.android.module.media.FilterOptions;
import com.peldezo.android.module.media.LocalMediaLoader;
import com.peldezo.android.module.media.listener.OnAlbumCallback;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;

public class TestLocalMediaActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvInfo;

    MusicDataManager musicDataManager = MusicDataManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test_local_media);

        tvInfo = findViewById(R.id.textView);

        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);

        FilterOptions options = new FilterOptions.Builder().build();


        // Query results arrive as a Cursor in onAlbumLoad, which reads nothing from it here.
        LocalMediaLoader.init(this).ofAudio(new OnAlbumCallback() {
            @Override
            public void onAlbumLoad(Cursor cursor) {

            }

            @Override
            public void onAlbumReset() {

            }
        }, options);
    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1:


                // Runs on every btn1 click. Whatever it sets up is held by the AWSS3Util
                // singleton, not by this activity.
                AWSS3Util.getInstance().initClientAndFetchAwsKeys();
                break;
        }
    }

}
