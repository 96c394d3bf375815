package com.peldezo.android.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peldezo.android.R;

import lib.peldezo.video.ExoPlayerManager;
import lib.peldezo.video.PlayerControlLayout;
import lib.peldezo.video.PlayerView2;

/**
 * Test screen for the player view: plays the video named by the "video_path" extra (a fixed
 * device file when none is given) in a PlayerView2 through ExoPlayerManager; play and pause drive
 * the view's state, which starts and holds the player.
 */
public class TestPlayerActivity extends AppCompatActivity {

    private static final String DEFAULT_VIDEO = "/storage/emulated/0/DCIM/Camera/test.mp4";

    private ExoPlayerManager playerManager;
    private PlayerView2 playerView;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test_player);

        videoPath = getIntent().getStringExtra("video_path");
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = DEFAULT_VIDEO;
        }
        TextView tvPath = findViewById(R.id.tv_video_path);
        tvPath.setText(videoPath);

        playerView = findViewById(R.id.pv_player);
        playerManager = new ExoPlayerManager(this, playerView);

        findViewById(R.id.btn_play).setOnClickListener(v -> {
            playerManager.prepare(videoPath, true);
            playerView.setState(PlayerControlLayout.STATE_PLAYING);
        });
        findViewById(R.id.btn_pause).setOnClickListener(v -> playerView.setState(PlayerControlLayout.STATE_PAUSED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerManager != null) {
            playerManager.stop();
            playerManager.release();
            playerManager = null;
        }
    }
}
