/*
 * Runs a video playback test screen. A surface view is driven by an ExoPlayerManager2 that plays
 * entries from a fixed list of local paths. Buttons play the current entry, step to the next one,
 * or open VideoInterceptActivity with a fixed video path and timing extras. The manager follows
 * the visible lifecycle: it is created in initView, released and nulled in onStop, and re-created
 * in onStart when missing. A static helper builds a CustomExoPlayer with short buffer limits, and
 * createMediaSource builds a progressive source for one list entry through a shared data source
 * factory.
 */
package com.peldezo.android.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.module.router.LauncherIntent;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.videoeditor.VideoInterceptActivity;

import lib.peldezo.video.DefaultRenderersFactory2;
import lib.peldezo.video.ExoPlayerManager;
import lib.peldezo.video.ExoPlayerManager2;
import lib.peldezo.video.player.CustomExoPlayer;

public class TestExoPlayerActivity extends BaseActivity implements View.OnClickListener {


    private ExoPlayerManager exoPlayerManager;
    private ExoPlayerManager2 exoPlayerManager2;

    @Override
    protected void initView() {
        super.initView();
        SurfaceView surfaceView = findViewById(R.id.sv_video_view);
        Button btn_play =  findViewById(R.id.btn_play);
        btn_play.setOnClickListener(this);

        findViewById(R.id.btn_switch).setOnClickListener(this);
        findViewById(R.id.btn_intercept).setOnClickListener(this);

        // The manager is created here, nulled in onStop and re-created in onStart. While it is
        // null, the null checks in onClick skip playback.
        exoPlayerManager2 = new ExoPlayerManager2(this, surfaceView);
    }



    @Override
    protected int onBindLayoutId() {
        return R.layout.ac_test_exo_player;
    }


    /**
     * Shared by every source that createMediaSource builds. Util.getUserAgent combines the given
     * app name with device and library details.
     */
    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(VidaApplication.getContext(), Util.getUserAgent(VidaApplication.getContext(), "Peldezo"));

    String videoPath = "/storage/emulated/0/DCIM/WeixinWork/video1581647680071.mp4";
    /**
     * Indexed by curIndex. The switch button cycles only indexes 0 to 4, while createMediaSource
     * accepts 0 to 8.
     */
    String [] videoPaths = new String[]{"/storage/emulated/0/DCIM/red系列/LM0A0159.MOV",
            "/storage/emulated/0/DCIM/red系列/LM0A0188.MOV",
            "/storage/emulated/0/DCIM/red系列/LM0A0178.MOV",
            "/storage/emulated/0/DCIM/red系列/LM0A0174.MOV",

            "/storage/emulated/0/DCIM/red系列/LM0A0176.MOV",
           "/storage/emulated/0/DCIM/red系列-mp4/LM0A0188.MP4",
           "/storage/emulated/0/DCIM/red系列-mp4/LM0A0155.MP4",
            "/storage/emulated/0/DCIM/red系列-mp4/LM0A0180.MP4",
           "/storage/emulated/0/DCIM/red系列-mp4/.MP4"};

    /**
     * Index into videoPaths, shared by the play and switch buttons. It starts at the first entry.
     */
    private int curIndex = 0;

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_play:
                //准备视频，开始播放
                createMediaSource(curIndex);
                if (exoPlayerManager2 != null){
                    exoPlayerManager2.prepare(videoPaths[curIndex], true);
                }
                break;

            case R.id.btn_intercept:
                goIntercept();
                break;

            case R.id.btn_switch:

                // Cycles 0, 1, 2, 3, 4, 0. For example, from 4 the increment gives 5, which resets
                // to 0.
                curIndex++;
                if(curIndex>=5){
                    curIndex = 0;
                }

                if (exoPlayerManager2 != null){
                    // Loads the newly selected path at once, passing true just as btn_play does.
                    exoPlayerManager2.prepare(videoPaths[curIndex], true);
                }

                break;
        }
    }


    private void goIntercept(){
        // The request code is 1. The extras give start 0L, intercept duration 8000L, speed 1.0f,
        // position 0 and a for_result flag of true.
        LauncherIntent intent = new LauncherIntent.Builder()
                .setClass(this, VideoInterceptActivity.class)
                .putExtra("video_path", videoPath)
                .putExtra("video_start_time", 0L)
                .putExtra("video_intercept_duration", 8000L)
                .putExtra("video_speed_rate", 1.0f)
                .putExtra("position", 0)
                .putExtra("for_result", true)
                .build();
        intent.startActivityForResult(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Creates a manager only when none exists, for instance after onStop nulled it, so coming
        // back to the screen restores playback without making a duplicate.
        if (exoPlayerManager2 == null) {
            SurfaceView surfaceView = findViewById(R.id.sv_video_view);
            exoPlayerManager2 = new ExoPlayerManager2(this, surfaceView);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();


        // Playback is halted before stop and release. Nulling the field makes later clicks and a
        // second onStop skip the manager until onStart re-creates it.
        if (exoPlayerManager2 != null) {
            exoPlayerManager2.setPlayWhenReady(false);
            exoPlayerManager2.stop();
            exoPlayerManager2.release();
            exoPlayerManager2 = null;
        }
    }



    /**
     * Builds a player with the custom renderers factory and a load control. Its buffer limits, in
     * the order min, max, buffer-for-playback and buffer-for-playback-after-rebuffer, are 2000,
     * 2000, 1500 and 0 ms.
     */
    protected static CustomExoPlayer createSimpleExoPlayer(Context context) {

        DefaultRenderersFactory2 factory = new DefaultRenderersFactory2(context);

        DefaultLoadControl mLoadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(2000, 2000, 1500, 0)
                .createDefaultLoadControl();

        return new CustomExoPlayer.Builder(context, factory).setLoadControl(mLoadControl).build();
    }



    @SuppressLint("WrongConstant")
    private MediaSource createMediaSource(int i) {
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        final Uri uri = Uri.parse(videoPaths[i]);
        return factory.createMediaSource(uri);
    }


}
