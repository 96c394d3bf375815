/*
 * Runs a test screen for a video-editing media SDK. It loads a project from the montage library,
 * sends the nodes of its first video track to the SDK for preview, and offers buttons that open
 * dialogs for filter, color, effect, speed, transition, reorder and clip edits. Each edit updates
 * a VideoNode, tells IMediaDataControl which index changed, and often seeks back to 0. Playback
 * goes through IMediaStateControl, and TimeLineManager turns SDK callbacks into the frame and
 * generation callbacks at the end. genAudio and genVideo export through MediaMuxerRunnable on
 * ThreadPool; genVideo sets isMux so the next play first reloads the project into the SDK.
 */
package com.peldezo.android.test.media_sdk.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.EmptyUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.ResourceUtils;
import com.peldezo.android.module.videoeditor.audiomix.AudioManager;
import com.peldezo.android.module.videoeditor.audiomix.convert.MusicManagerDataConvert;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.manager.media.IMediaDataControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaRender;
import com.peldezo.android.module.videoeditor.manager.media.IMediaStateControl;
import com.peldezo.android.module.videoeditor.media.TimeLineManager;
import com.peldezo.android.module.videoeditor.media_out.MediaMuxerRunnable;
import com.peldezo.android.module.videoeditor.media_out.bean.AudioInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.TrackAudioInfo;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.media_out.format.MediaOutFormat;
import com.peldezo.android.module.videoeditor.media_out.format.VideoOutFormat;
import com.peldezo.android.module.videoeditor.media_out.media_core.video.render.NDKRender;
import com.peldezo.android.module.videoeditor.meta_data.BaseNode;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataConvert;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.ColorMixInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.FilterInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.SpecialEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.test.TestAiActivity;
import com.peldezo.android.test.new_video_editor.bean.AdjustColorBean;
import com.peldezo.android.test.new_video_editor.bean.VideoFilterBean;
import com.peldezo.android.test.new_video_editor.bean.VideoPieceBean;
import com.peldezo.android.test.new_video_editor.dialog.AdjustColorDialog;
import com.peldezo.android.test.new_video_editor.dialog.FrameRatioDialog;
import com.peldezo.android.test.new_video_editor.dialog.ScreenEffectDialog;
import com.peldezo.android.test.new_video_editor.dialog.SetFilterDialog;
import com.peldezo.android.test.new_video_editor.dialog.SpecialEffectDialog;
import com.peldezo.android.test.new_video_editor.dialog.SpeedEffectDialog;
import com.peldezo.android.test.new_video_editor.dialog.SwitchNodeDialog;
import com.peldezo.android.test.new_video_editor.dialog.TransitionAddDialog;
import com.peldezo.android.test.new_video_editor.dialog.UpdateNodeDialog;
import com.peldezo.android.test.new_video_editor.view.PieceProgressView;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.util.DrawableUtils2;
import com.peldezo.lib.media.utils.IndexUtils;
import com.peldezo.lib.montage.TestMontage;
import com.peldezo.lib.montage.bean.MontageResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.peldezo.video.AnimGLSurfaceView;

public class TestMediaSdkActivity extends BaseActivity implements
        TimeLineManager.TimeLineListener, TimeLineManager.VideoGenListener, View.OnClickListener {
    /**
     * Preview list built once by createFilterItem: one entry per name in R.array.filters, each
     * holding a LUT-mixed bitmap and the LUT file path. Later calls return this same list.
     */
    private List<VideoFilterBean> filterBeans;
    /**
     * Set to true by the background task in initView only after createFilterItem has returned.
     * showFilterSelectDialog refuses to open until then. It is volatile because it is written on a
     * pool thread and read on the UI thread.
     */
    private volatile boolean isLoadFilter = false;
    AnimGLSurfaceView msvVideoPlayer;
    FrameLayout flVideoContainer;
    PieceProgressView ppvVideoProgress;
    /**
     * Project converted from the montage result in dataLoadFromLua. setData2SDK, genAudio and
     * genVideo read its aspect ratio and tracks. It stays null until a load succeeds.
     */
    VideoProject project;
    TimeLineManager timeLineManager;
    IMediaDataControl mediaDataSetting;
    IMediaStateControl mediaStateControl;
    IMediaRender mediaRender;
    AudioManager audioManager;

    ImageView mVideoPause;
    AppCompatSeekBar mSeekBar;
    TextView mTime;
    /**
     * Audio tracks of the loaded project, kept by setData2SDK. genAudio and genVideo treat a null
     * or empty list as "no project loaded" and stop early.
     */
    private List<AudioTrack> audioTracks;
    /**
     * Node list of the first video track. It is the same list the SDK was given in setData2SDK, so
     * dialogs change nodes in place and then report the index to the SDK. The reorder dialog
     * removes and inserts entries in this list.
     */
    private List<VideoNode> videoNodes;
    /**
     * Maps a node index to the SpecialEffect last sent to the SDK for that node. Both the screen
     * and the special effect dialogs read it so that the earlier effect can be deleted in the SDK
     * before a new one is added or the effect is cleared.
     */
    SparseArray<SpecialEffect> nodeEffect;

    /**
     * Kept in a field so that onActivityResult, for request code 0, can pass the chosen clip path
     * and duration back to the open dialog.
     */
    UpdateNodeDialog updateNodeDialog;
    /**
     * Upper bound that the 0..100 seek bar is scaled to. It is the total duration of the piece
     * view data, cast to int in setData2SDK. While it is 0, every seek goes to 0.
     */
    private int maxFrame = 0;
    private int viewWidth;
    private int viewHeight;
    /**
     * Last ratio passed to refreshPlayerView. It stays null until setData2SDK runs, and
     * showFrameRatioDialog uses that null as its "no data" check.
     */
    private AspectRatio aspectRatio;
    /**
     * Muxer of the video export now running. onFinish sets it back to null, which is why
     * onGenVideoEnd checks for null before calling it.
     */
    private MediaMuxerRunnable muxerRunnable;
    /**
     * Set by genVideo after it resets the SDK for export. The play button sees it, pushes the
     * project back in with setData2SDK and clears it before starting playback.
     */
    private boolean isMux = false;

    /**
     * Binds the views, gets the three SDK interfaces from the MediaSDKManager singleton, and
     * registers the time line's SDK callback and this activity as listener. It starts the filter
     * preview build on a pool thread and wires the seek bar and every button to onClick.
     */
    @Override
    public void initView() {
        msvVideoPlayer = findViewById(R.id.msv_video_player);
        flVideoContainer = findViewById(R.id.fl_video_container);
        ppvVideoProgress = findViewById(R.id.ppv_video_progress);
        mVideoPause = findViewById(R.id.iv_video_pause);
        mSeekBar = findViewById(R.id.sb_seek);
        mTime = findViewById(R.id.tv_time);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The context is set on the singleton before the data, render and state interfaces are
        // read from it.
        MediaSDKManager sdkManager = MediaSDKManager.getInstance();
        sdkManager.setContext(this);
        mediaDataSetting = sdkManager.getDataSetting();
        mediaRender = sdkManager.getMediaRender();
        mediaStateControl = sdkManager.getStateControl();
        audioManager = new AudioManager();
        timeLineManager= TimeLineManager.createTimeLine();
        // SDK state events go to the callback made by the time line, and the time line passes them
        // on to this activity's onFrameProgress and onFrameEnd through the listener added next.
        mediaStateControl.registerCallback(timeLineManager.createSDKCallback());
        timeLineManager.addTimeLineListener(this);
        // The default filter LUT path from AssetPrepareHelper is handed to the SDK before any
        // project is loaded.
        mediaDataSetting.setLutFile(AssetPrepareHelper.getDefaultFilterPath(this));
        // Initial capacity 3 only sizes the map; it grows when more nodes get effects.
        nodeEffect = new SparseArray<>(3);
        // The player area starts out square, with both sides equal to the screen width.
        viewHeight = viewWidth = DensityUtil.getScreenWidth(this);

        // Filter previews decode and mix bitmaps, so they are built off the UI thread. The flag is
        // set after the list is complete.
        ThreadPool.instance().submit(new AsyncRunnable() {
            @Override
            public void asyncRun() {
                long start = System.currentTimeMillis();
                createFilterItem();
                isLoadFilter = true;
                Logger.LOGE("hero", "滤镜加载耗时  " + (System.currentTimeMillis() - start));
            }
        });

        // Progress runs from 0 to 100 and is mapped onto maxFrame in onProgressChanged.
        mSeekBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.LOGE("hero", " onProgressChanged  " + progress);
                // Multiplying before dividing keeps small steps. With maxFrame 250 and progress 1,
                // 1 * 250 / 100 gives 2, while dividing first would give 0. With progress 50 and
                // maxFrame 300 the seek goes to 150.
                seekTo(progress * maxFrame / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.btn_load_data).setOnClickListener(this);
        findViewById(R.id.btn_load_lua_data).setOnClickListener(this);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_pause).setOnClickListener(this);
        findViewById(R.id.btn_resume).setOnClickListener(this);
        findViewById(R.id.btn_stop).setOnClickListener(this);
        findViewById(R.id.btn_format).setOnClickListener(this);
        findViewById(R.id.btn_sort).setOnClickListener(this);
        findViewById(R.id.btn_node).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_extract_audio).setOnClickListener(this);
        findViewById(R.id.btn_adjust).setOnClickListener(this);
        findViewById(R.id.btn_subtitle).setOnClickListener(this);
        findViewById(R.id.btn_sticker).setOnClickListener(this);
        findViewById(R.id.btn_transition).setOnClickListener(this);
        findViewById(R.id.btn_speed).setOnClickListener(this);
        findViewById(R.id.btn_effect).setOnClickListener(this);
        findViewById(R.id.btn_screen).setOnClickListener(this);
        findViewById(R.id.btn_gen_video).setOnClickListener(this);
        findViewById(R.id.btn_gen_audio).setOnClickListener(this);
    }

    @Override
    public int onBindLayoutId() {
        return R.layout.ac_test_media_sdk;
    }

    /**
     * Dispatches every button. Most edit buttons pause playback first, so the dialog works on a
     * still frame, and then open their dialog. The export button shows the waiting dialog on the
     * UI thread before it hands genVideo to the pool.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                stopVideo();
                finish();
                break;
            case R.id.tv_finish:
                startActivity(new Intent(this, TestAiActivity.class));
                break;
            case R.id.btn_load_lua_data:
                dataLoadFromLua();
                break;
            case R.id.btn_play:
                // After an export the SDK state was reset, so the project is pushed in again once
                // before play starts.
                if (isMux) {
                    setData2SDK();
                    isMux = false;
                }
                playVideo();
                break;
            case R.id.btn_pause:
                pauseVideo();
                break;
            case R.id.btn_resume:
                // The GL surface view is resumed before playback resumes, while the stop button
                // only pauses the surface view and leaves the SDK state alone.
                msvVideoPlayer.onResume();
                resumeVideo();
                break;
            case R.id.btn_stop:
                msvVideoPlayer.onPause();
                break;
            case R.id.btn_adjust:
                pauseVideo();
                showAdjustColorDialog();
                break;
            case R.id.btn_filter:
                pauseVideo();
                showFilterSelectDialog();
                break;
            case R.id.btn_effect:
                pauseVideo();
                showSpecialEffectDialog();
                break;
            case R.id.btn_speed:
                pauseVideo();
                showSpeedEffectDialog();
                break;
            case R.id.btn_transition:
                pauseVideo();
                showTransitionDialog();
                break;
            case R.id.btn_screen:
                pauseVideo();
                showScreenEffectDialog();
                break;
            case R.id.btn_node:
                pauseVideo();
                showUpdateNodeDialog();
                break;
            case R.id.btn_sticker:
                pauseVideo();
                showStickerSetDialog();
                break;
            case R.id.btn_subtitle:
                pauseVideo();
                break;
            case R.id.btn_sort:
                pauseVideo();
                showSwitchNodeDialog();
                break;
            case R.id.btn_format:
                pauseVideo();
                showFrameRatioDialog();
                break;
            case R.id.btn_extract_audio:
                // Request code 1 marks this pick as the audio-extract path in onActivityResult.
                // Request code 0 is used by the update-node dialog.
                startActivityForResult(new Intent(this, TestVideoListActivity.class), 1);
                break;
            case R.id.btn_gen_audio:
                pauseVideo();
                genAudio();
                break;
            case R.id.btn_gen_video:
                pauseVideo();
                showWaitingDialog();
                // genVideo sleeps and waits for the render setup, so it runs on a pool thread. Its
                // early exit posts the dialog dismissal back to the UI thread.
                ThreadPool.instance().submit(new AsyncRunnable() {
                    @Override
                    public void asyncRun() {
                        genVideo();
                    }
                });
                break;
        }
    }


    /**
     * Runs the montage library on the calling UI thread and converts its result into a
     * VideoProject. It then loads that project into the SDK. A null result shows a toast, and a
     * failed conversion only logs and leaves the earlier project in place.
     */
    private void dataLoadFromLua() {
        MontageResult result = TestMontage.testLua(this);
        if (result == null) {
            Toast.makeText(this, "本地没有视频方案数据 哟", Toast.LENGTH_SHORT).show();
            return;
        }
        project = MediaDataConvert.convertData(result);
        if (project == null) {
            Logger.LOGE("hero", "  读取到的视频方案数据是无效的数据");
            return;
        }
        Logger.LOGE("hero", "转成应用数据结构的结构哟  " + project.toString());
        setData2SDK();
    }

    /**
     * Pushes the loaded project into the SDK and the progress view. It stores the aspect ratio,
     * takes the nodes of the first video track only, sets maxFrame from the converted piece data
     * and keeps the audio tracks. With no video tracks it shows a toast but still stores the audio
     * tracks.
     */
    private void setData2SDK() {
        if (project == null) {
            Toast.makeText(this, "请先从算法库加载数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs before the track checks, so aspectRatio is set even when the project has no video
        // tracks.
        refreshPlayerView(AspectRatio.valueOf(project.getAspectRatio()));
        List<VideoTrack> videoTrackList = project.getVideoTracks();
        if (!EmptyUtils.isEmpty(videoTrackList)) {
            videoNodes = videoTrackList.get(0).getNodes();
            mediaDataSetting.setVideoNode(videoNodes);
            VideoPieceBean videoPieceBean = ppvVideoProgress.getDataConvert().convert(videoNodes);
            // The seek bar scales to this value, so a new project changes what each seek bar step
            // means.
            maxFrame = (int) videoPieceBean.getTotalDuration();
            ppvVideoProgress.setData(videoPieceBean);
        } else {
            Toast.makeText(this, "载入数据失败哟 ", Toast.LENGTH_SHORT).show();
        }
        List<AudioTrack> audioList = project.getAudioTracks();
        Logger.LOGE("hero", "  生成的音频数据哟 " + MusicManagerDataConvert.convertAudioTracks(audioList));
        // The audio conversion above only feeds the log. The raw AudioTrack list is what genAudio
        // and genVideo read later.
        audioTracks = audioList;
    }

    /**
     * Exports the project's audio tracks through a MediaMuxerRunnable on the pool, with no video
     * render set. Each AudioNode becomes an AudioInfo holding its path, clip range from the asset,
     * place on the time line and volume, grouped per track with the track's start and end.
     */
    private void genAudio() {
        if (audioTracks == null || audioTracks.size() == 0) {
            Toast.makeText(this, "请先载入数据哟 ", Toast.LENGTH_SHORT).show();
            return;
        }
        // Output goes to the temp PCM directory under a name with the current time in
        // milliseconds, so each export writes a new file.
        String filePath =new VidaFileConfigs().withInternal(getApplicationContext()).getTempPcmDir() + File.separator + "media_" + System.currentTimeMillis() + ".mp4";
        MediaMuxerRunnable muxer = new MediaMuxerRunnable(filePath);
        muxer.setMuxerListener(new MediaMuxerRunnable.MuxerListener() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onStart() {
                // The muxer calls onStart on its pool thread, so the dialog is posted to the UI.
                runOnUiThread(() -> showWaitingDialog());
            }

            @Override
            public void onFinish(boolean isSuc) {
                runOnUiThread(() -> {
                    dismissWaitingDialog();
                    Toast.makeText(TestMediaSdkActivity.this, (isSuc ? "视频生成完成 文件地址 ：" : "视频生成失败 文件地址 ：") + filePath, Toast.LENGTH_SHORT).show();
                });
            }
        });
        // The same conversion is repeated in genVideo, so a change to the AudioInfo fields needs
        // both places edited.
        List<TrackAudioInfo> trackList = new ArrayList<>();
        for (AudioTrack a : audioTracks) {
            List<AudioNode> audioNodes = a.getAudioNodes();
            TrackAudioInfo audioTrack = new TrackAudioInfo();
            audioTrack.startTime = a.getStartTime();
            audioTrack.endTime = a.getEndTime();
            List<AudioInfo> list = new ArrayList<>();
            for (AudioNode audio : audioNodes) {
                AudioInfo info = new AudioInfo();
                BaseAsset asset = audio.getAsset();
                info.setAudioPath(asset.getPath());
                info.setClipEndTime(asset.getClipEndTimeInMill());
                info.setClipStartTime(asset.getClipStartTimeInMill());
                info.setStartTime(audio.getStartTimeInMill());
                info.setEndTime(audio.getEndTimeInMill());
                info.setVolume(audio.getVolume());
                list.add(info);
            }
            audioTrack.audioNode = list;
            trackList.add(audioTrack);
        }
        muxer.setAudioData(trackList);
        // Format type STANDARD with the project's aspect ratio. It is read from project, which is
        // non-null whenever audioTracks passed the check above.
        muxer.setVideoFormat(new VideoOutFormat(MediaOutFormat.VideoType.STANDARD, AspectRatio.valueOf(project.getAspectRatio()), 0));
        // The muxer runs on the pool, so its listener callbacks post any UI work with
        // runOnUiThread.
        ThreadPool.instance().submit(muxer);
    }

    private void genVideo() {
        // Loaded audio tracks are the check that a project exists. Without them nothing is reset
        // or submitted, and the waiting dialog and toast are posted to the main thread.
        if (audioTracks == null || audioTracks.size() == 0) {
            runOnUiThread(() -> {
                dismissWaitingDialog();
                Toast.makeText(this, "请先载入数据哟 ", Toast.LENGTH_SHORT).show();
            });
            return;
        }
        // The SDK state is reset and the time line callback is registered again before export. The
        // activity is added as generation listener so that onGenVideoEnd can stop the muxer's
        // video side.
        mediaStateControl.resetJni();
        mediaStateControl.registerCallback(timeLineManager.createSDKCallback());
        timeLineManager.addVideoGenListener(this);
        // Set before the export has finished, so pressing play during or after an export reloads
        // the project into the SDK.
        isMux = true;
        List<TrackAudioInfo> trackList = new ArrayList<>();
        for (AudioTrack a : audioTracks) {
            List<AudioNode> audioNodes = a.getAudioNodes();
            TrackAudioInfo audioTrack = new TrackAudioInfo();
            audioTrack.startTime = a.getStartTime();
            audioTrack.endTime = a.getEndTime();
            List<AudioInfo> list = new ArrayList<>();
            for (AudioNode audio : audioNodes) {
                AudioInfo info = new AudioInfo();
                BaseAsset asset = audio.getAsset();
                info.setAudioPath(asset.getPath());
                info.setClipEndTime(asset.getClipEndTimeInMill());
                info.setClipStartTime(asset.getClipStartTimeInMill());
                info.setStartTime(audio.getStartTimeInMill());
                info.setEndTime(audio.getEndTimeInMill());
                info.setVolume(audio.getVolume());
                list.add(info);
            }
            audioTrack.audioNode = list;
            trackList.add(audioTrack);
        }
        // Same naming rule as genAudio: a timestamped file in the temp PCM directory.
        String filePath = new VidaFileConfigs().withInternal(getApplicationContext()).getTempPcmDir() + File.separator + "media_" + System.currentTimeMillis() + ".mp4";
        muxerRunnable = new MediaMuxerRunnable(filePath);
        muxerRunnable.setMuxerListener(new MediaMuxerRunnable.MuxerListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onStart() {

            }

            // Puts the SDK back into a usable state after export in this order: reset, register
            // the callback again, end the muxer's video thread and drop the field. Only then does
            // it post the dialog dismissal and the result toast to the UI thread.
            @Override
            public void onFinish(boolean isSuc) {
                mediaStateControl.resetJni();
                mediaStateControl.registerCallback(timeLineManager.createSDKCallback());
                muxerRunnable.destroyVideoThread();
                muxerRunnable = null;
                runOnUiThread(() -> {
                    dismissWaitingDialog();
                    Toast.makeText(TestMediaSdkActivity.this, (isSuc ? "视频生成完成 文件地址 ：" : "视频生成失败 文件地址 ：") + filePath, Toast.LENGTH_SHORT).show();
                });
            }
        });
        muxerRunnable.setAudioData(trackList);
        // The muxer drives rendering through this object. It is given the output width and height,
        // then asks for each frame, and mediaRender draws the frame with a null GL argument.
        muxerRunnable.setVideoRender(new NDKRender() {
            @Override
            public void videoView(Surface surface) {

            }

            // The output size goes to both the renderer's surface-changed step and the state
            // control's layer size.
            @Override
            public void setLayerGen(int width, int height) {
                mediaRender.onSurfaceChanged(null, width, height);
                mediaStateControl.setLayerGen(width, height);
                Logger.LOGE("hero", " 设置输出的宽高 " + width + "," + height);
            }

            @Override
            public boolean onDrawFrame() {
                return mediaRender.onDrawFrame(null);
            }

            @Override
            public void surfaceDestroy() {

            }
        });
        VideoOutFormat format = new VideoOutFormat(MediaOutFormat.VideoType.STANDARD, AspectRatio.valueOf(project.getAspectRatio()), 0);
        muxerRunnable.setVideoFormat(format);
        ThreadPool.instance().submit(muxerRunnable);

        // Blocks this pool thread for 500 ms between submitting the muxer and starting generation.
        // After the wait the nodes are set again, the SDK starts generating and the muxer starts
        // taking video. If the sleep is interrupted, none of the three calls runs.
        try {
            Thread.sleep(500);
            mediaDataSetting.setVideoNode(videoNodes);
            mediaStateControl.startGenVideo();
            muxerRunnable.startVideoGen();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    // 特效
    private void showScreenEffectDialog() {
        // Applies or clears a frame-style effect on one node. A chosen style becomes a new
        // SpecialEffect that covers the whole node. Index comes from node times given in seconds
        // (milliseconds / 1000f), and begin and end come from the node's millisecond times.
        if (videoNodes == null || videoNodes.size() == 0) {
            Toast.makeText(this, "请先载入数据,当前视频节点数为0", Toast.LENGTH_SHORT).show();
            return;
        }
        ScreenEffectDialog dialog = new ScreenEffectDialog(this);
        dialog.setOnScreenListener((index, effect) -> {
            VideoNode node = videoNodes.get(index);
            Logger.LOGE("hero", " onScreenChanged   " + index + "  " + effect);
            // "无" gives an effect without a frame style.
            if (effect == null || effect.getFrameStyle() == null) {
                // With no effect chosen, only the first screen data entry is kept. Arrays of zero
                // or one entry are left as they are. The effect last applied to this node is
                // deleted from the SDK, as in showSpecialEffectDialog.
                BaseNode[] screenDatas = node.getScreenData();
                if (screenDatas != null && screenDatas.length > 1) {
                    node.setScreenData(new BaseNode[]{screenDatas[0]});
                }
                SpecialEffect old = nodeEffect.get(index);
                if (old != null) {
                    node.setSpecialEffect(old);
                    mediaDataSetting.videoSpecialEffectDelete(index, node);
                    nodeEffect.remove(index);
                }
                Logger.LOGE("hero", "  onScreenChanged  effect == null ");
            } else {
                SpecialEffect specialEffect = new SpecialEffect();
                // For a node from 2000 ms to 5000 ms, IndexUtils receives 2.0f and 5.0f, while
                // begin and end stay 2000 and 5000.
                specialEffect.setIndex(IndexUtils.getIndex(1, node.getStartTimeInMill() / 1000f, node.getEndTimeInMill() / 1000f));
                specialEffect.setBeginTime(node.getStartTimeInMill());
                specialEffect.setEndTime(node.getEndTimeInMill());
                specialEffect.setType(effect.getFrameStyle());
                // Any effect stored earlier for this index is set on the node, deleted from the SDK
                // and dropped from the map before the new one replaces it and is sent to the SDK.
                SpecialEffect old = nodeEffect.get(index);
                if (old != null) {
                    node.setSpecialEffect(old);
                    mediaDataSetting.videoSpecialEffectDelete(index, node);
                    nodeEffect.remove(index);
                }
                node.setSpecialEffect(specialEffect);
                mediaDataSetting.videoSpecialEffectChanged(index, node);
                seekTo(0);
                nodeEffect.put(index, specialEffect);
            }
            seekTo(0);
        });
        dialog.show();

    }

    /**
     * Applies or removes a ready SpecialEffect from the dialog on one node. Its begin and end are
     * overwritten with the node's start and end in milliseconds, so the effect always spans the
     * whole node.
     */
    private void showSpecialEffectDialog() {
        if (videoNodes == null || videoNodes.size() == 0) {
            Toast.makeText(this, "请先载入数据,当前视频节点数为0", Toast.LENGTH_SHORT).show();
            return;
        }
        SpecialEffectDialog dialog = new SpecialEffectDialog(this);
        dialog.setOnEffectListener((index, effect) -> {
            VideoNode node = videoNodes.get(index);
            Logger.LOGE("hero", " onScreenChanged index=" + index + ", effect=" + effect + "，" + node);
            // A null effect deletes only what nodeEffect holds for this index. If nothing was
            // stored, the SDK is not called and there is no seek.
            if (effect == null) {
                SpecialEffect old = nodeEffect.get(index);
                if (old != null) {
                    node.setSpecialEffect(old);
                    mediaDataSetting.videoSpecialEffectDelete(index, node);
                    seekTo(0);
                    nodeEffect.remove(index);
                }
            } else {
                effect.setBeginTime(node.getStartTimeInMill());
                effect.setEndTime(node.getEndTimeInMill());
                // The old effect is set on the node again before the delete call, so the SDK gets
                // the node carrying the effect it must remove. The new effect is set after that
                // and sent as a change.
                SpecialEffect old = nodeEffect.get(index);
                if (old != null) {
                    node.setSpecialEffect(old);
                    mediaDataSetting.videoSpecialEffectDelete(index, node);
                    nodeEffect.remove(index);
                }
                node.setSpecialEffect(effect);
                mediaDataSetting.videoSpecialEffectChanged(index, node);
                seekTo(0);
                nodeEffect.put(index, effect);
            }
        });
        dialog.show();
    }

    /**
     * Sets the chosen speed effect on the node, or null to clear it. It then calls delete or
     * change on the SDK to match, and always seeks to 0.
     */
    private void showSpeedEffectDialog() {
        if (videoNodes == null || videoNodes.size() == 0) {
            Toast.makeText(this, "请先载入数据,当前视频节点数为0", Toast.LENGTH_SHORT).show();
            return;
        }
        SpeedEffectDialog dialog = new SpeedEffectDialog(this);
        dialog.setOnSpeedEffectListener((index, effect) -> {
            VideoNode node = videoNodes.get(index);
            Logger.LOGE("hero", " onSpeedChanged index=" + index + ", effect=" + effect);

            // The node is updated before either SDK call, so the delete call gets a node whose
            // speed effect is already null.
            node.setSpeedEffect(effect);
            if (effect == null) {
                mediaDataSetting.videoSpeedEffectDelete(index, node);
            } else {
                mediaDataSetting.videoSpeedEffectChanged(index, node);
            }
            seekTo(0);
        });
        dialog.show();
    }

    /**
     * Puts a transition of the chosen type on one node over its last 30 frames and reports it to
     * the SDK. A new transition replaces the node's earlier one.
     */
    private void showTransitionDialog() {
        if (videoNodes == null || videoNodes.size() == 0) {
            Toast.makeText(this, "请先载入数据,当前视频节点数为0", Toast.LENGTH_SHORT).show();
            return;
        }
        TransitionAddDialog dialog = new TransitionAddDialog(this);
        dialog.setOnTransitionListener((index, type) -> {
            Logger.LOGE("hero", "  onTransitionChanged  index=" + index + ",type=" + type);
            VideoNode node = videoNodes.get(index);

            TransitionEffect transitionEffect = new TransitionEffect();
            transitionEffect.setIndex(IndexUtils.getIndex(0, 0, 2));
            transitionEffect.setTransitionType(type);
            transitionEffect.setName(type);
            // For a node 120 frames long the transition runs from frame 90 to frame 120.
            transitionEffect.setBeginFrame(node.getDurationInFrame() - 30);
            transitionEffect.setEndFrame(node.getDurationInFrame());
            node.setTransition(transitionEffect);

            mediaDataSetting.videoTransitionChanged(index, node);
            seekTo(0);
        });
        dialog.show();
    }

    private void showStickerSetDialog() {
        if (videoNodes == null || videoNodes.size() == 0) {
            Toast.makeText(this, "请先载入数据,当前视频节点数为0", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "不支持贴纸哟 ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Playback resumes on every return to the foreground and the pause icon is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    /**
     * Pauses the SDK again after onPause, without touching the pause icon.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mediaStateControl.pausePlay();
    }

    /**
     * Teardown on every way out, in this order: stop playback, drop both listener lists so no
     * callbacks reach this activity, then destroy the SDK.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVideo();
        timeLineManager.clearTimeLineListener();
        timeLineManager.clearVideoGenListener();
        mediaStateControl.destroySDK();
    }

    /**
     * finish is also called after the default back handling, and both paths end in onDestroy.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //********************** 调节颜色 ***************************************

    private void showAdjustColorDialog() {
        if (videoNodes == null || videoNodes.size() == 0) {
            Toast.makeText(this, "请先载入数据,当前视频节点数为0", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog starts at 0 for all five values. Each change builds one ColorMixInfo from the
        // whole current value set, not from a single field.
        AdjustColorDialog adjustColorDialog = new AdjustColorDialog(this);
        AdjustColorBean bean = new AdjustColorBean();
        bean.contrast = 0;
        bean.exposure = 0;
        bean.temperature = 0;
        bean.saturation = 0;
        bean.vignette = 0;
        adjustColorDialog.setData(bean);
        adjustColorDialog.setOnValueChangedListener((index, type, value) -> {
            Logger.LOGE("hero", " 调整 色值 index=" + index + ",type=" + type + ",value=" + value);
            long start = System.currentTimeMillis();
            ColorMixInfo colorMixInfo = new ColorMixInfo();
            colorMixInfo.setExposure(value.exposure);
            colorMixInfo.setContrast(value.contrast);
            colorMixInfo.setColorTemperature(value.temperature);
            colorMixInfo.setSaturation(value.saturation);
            colorMixInfo.setVignetting(value.vignette);
            // Index -1 means every node. They all share the same ColorMixInfo instance and the SDK
            // is told once per node index.
            if (index == -1) {
                for (int i = 0; i < videoNodes.size(); i++) {
                    VideoNode node = videoNodes.get(i);
                    node.setColorMixInfo(colorMixInfo);
                    mediaDataSetting.videoColorChanged(i, node);
                }
            } else {
                VideoNode node = videoNodes.get(index);
                node.setColorMixInfo(colorMixInfo);
                mediaDataSetting.videoColorChanged(index, node);
            }

            Logger.LOGE("hero", "  调整完毕哟 耗时 " + (System.currentTimeMillis() - start));
        });
        adjustColorDialog.show();
    }

    //******************************* 滤镜 *****************************************
    private void showFilterSelectDialog() {
        // Opens only after the background build has finished and a project is loaded. The dialog
        // lists the cached previews, and a pick sets a FilterInfo with the LUT path on one node or
        // on all of them.
        if (!isLoadFilter) {
            Toast.makeText(this, "滤镜还没有加载好哟，请等一下", Toast.LENGTH_SHORT).show();
            return;
        }
        if (videoNodes == null || videoNodes.size() == 0) {
            Toast.makeText(this, "请先载入数据,当前视频节点数为0", Toast.LENGTH_SHORT).show();
            return;
        }
        SetFilterDialog filterDialog = new SetFilterDialog(this);
        // The filter list is already built at this point, so this returns the cached list without
        // decoding again.
        filterDialog.setData(createFilterItem());
        filterDialog.setOnItemClickListener((index, filePath) -> {
            Logger.LOGE("hero", " onFilterClick  index=" + index + ",path=" + filePath);
            // Index -1 applies one shared FilterInfo to every node and reports each index to the
            // SDK. Otherwise only the chosen node changes. No seek follows.
            if (index == -1) {
                FilterInfo filter = new FilterInfo();
                filter.setPath(filePath);
                for (int i = 0; i < videoNodes.size(); i++) {
                    VideoNode node = videoNodes.get(i);
                    node.setFilter(filter);
                    mediaDataSetting.videoFilterChanged(i, node);
                }
            } else {
                VideoNode node = videoNodes.get(index);
                FilterInfo filter = new FilterInfo();
                filter.setPath(filePath);
                node.setFilter(filter);
                mediaDataSetting.videoFilterChanged(index, node);
            }
        });
        filterDialog.show();
    }

    //************* 改变节点 ******************************
    private void showUpdateNodeDialog() {
        if (videoNodes == null || videoNodes.size() == 0) {
            Toast.makeText(this, "请先载入数据,当前视频节点数为0", Toast.LENGTH_SHORT).show();
            return;
        }
        // Edits the second node, or the only one when the project holds a single node.
        int index = Math.min(1, videoNodes.size() - 1);
        // node is read once when the dialog opens and supplies the asset's mime and original size
        // when the edit is saved.
        VideoNode node = videoNodes.get(index);
        updateNodeDialog = new UpdateNodeDialog(this);
        updateNodeDialog.setData(node.getStartTimeInFrame(), node.getEndTimeInFrame(), node.getAsset().getPath());
        updateNodeDialog.setListener(new UpdateNodeDialog.OnUpdateNodeListener() {
            @Override
            public void onUpdateNode(int start, int end, int nodeIndex, String path) {
                Logger.LOGE("hero", "   update node start:" + start + " end: " + end);
                // The node is fetched again by the same index when the edit is saved, so a reorder
                // in the meantime changes which node gets the edit.
                VideoNode target = videoNodes.get(index);
                // The dialog edits frames and the node keeps milliseconds, at 30 fps.
                target.setStartTime(start * 1000L / 30);
                target.setEndTime(end * 1000L / 30);
                // The new asset takes the chosen path and the old asset's mime. Original width and
                // height are copied over on the next lines.
                BaseAsset asset = new BaseAsset(path, path, node.getAsset().getMime(), 0, 4000, 4000, "");
                asset.setOriginalWidth(node.getAsset().getOriginalWidth());
                asset.setOriginalHeight(node.getAsset().getOriginalHeight());
                target.setAsset(asset);
                mediaDataSetting.updateVideoNode(index, target);
                seekTo(0);
            }

            @Override
            public void onPathClick() {
                startActivityForResult(new Intent(TestMediaSdkActivity.this, TestVideoListActivity.class), 0);
            }
        });
        updateNodeDialog.show();
    }

    private void showSwitchNodeDialog() {
        if (videoNodes == null || videoNodes.size() == 0) {
            Toast.makeText(this, "请先载入数据,当前视频节点数为0", Toast.LENGTH_SHORT).show();
            return;
        }
        SwitchNodeDialog dialog = new SwitchNodeDialog(this);
        dialog.setMaxText(videoNodes.size());
        // fromIndex must be a valid index in the full list and targetIndex at most its size minus
        // one. After removal the list is one shorter and the node is put back at targetIndex.
        dialog.setListener((targetIndex, fromIndex) -> {
            Logger.LOGE("hero", "   switch node to:" + targetIndex + " from: " + fromIndex);
            // Takes the moved node out first and then adds up the frame lengths of the nodes
            // before targetIndex in the shortened list. This gives the start frame at the new
            // slot, where the node is put back. With lengths [30, 60, 90], moving index 0 to 2
            // leaves [60, 90] and pts = 150. Moving index 2 to 0 gives pts = 0.
            VideoNode node = videoNodes.remove(fromIndex);
            int pts = 0;
            for (int i = 0; i < targetIndex; i++) {
                pts += videoNodes.get(i).getDurationInFrame();
            }
            videoNodes.add(targetIndex, node);
            mediaDataSetting.switchVideoNode(targetIndex, fromIndex, pts, node);
            seekTo(0);
        });
        dialog.show();
    }


    private void showFrameRatioDialog() {
        // Uses the stored aspect ratio as its load check. A pick in the dialog only calls
        // refreshPlayerView, which stores the new ratio.
        if (aspectRatio == null) {
            Toast.makeText(this, "请先载入数据,当前视频节点数为0", Toast.LENGTH_SHORT).show();
            return;
        }
        FrameRatioDialog dialog = new FrameRatioDialog(this);
        dialog.setAspectRatio(aspectRatio);
        dialog.setFrameRatioListener((type) -> refreshPlayerView(type));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 returns the clip picked from the update-node dialog. Its path and duration go to
        // that dialog if it has been created. A null data intent is ignored.
        if (requestCode == 0) {
            if (data != null) {
                String path = data.getStringExtra("path");
                long duration = data.getLongExtra("duration", 0);
                if (updateNodeDialog != null) {
                    updateNodeDialog.updatePath(path, duration);
                }
            }
        } else if (requestCode == 1) {
            // Code 1 comes from the audio-extract button. It shows the waiting dialog, gets the
            // music thumbnail directory with directory creation turned on, and reads the file name
            // of the chosen path.
            if (data != null) {
                String path = data.getStringExtra("path");
                showWaitingDialog();
                new VidaFileConfigs().withInternal(VidaApplication.getContext()).createDir(true).getMusicThumbnailDir();
                FileUtils.getFileName(path);
            }
        }
    }

    /**
     * Stores the ratio and checks it against the supported set. Every listed ratio leaves the view
     * as it is, and any other value throws IllegalArgumentException.
     */
    private void refreshPlayerView(AspectRatio type) {
        this.aspectRatio = type;
        switch (type) {
            case RATIO_16_9:
                break;
            case RATIO_9_16:
                break;
            case RATIO_1_1:
                break;
            case RATIO_19_5_9:
            case RATIO_3_4:
            case RATIO_4_3:
                break;
            case RATIO_2_35_1:
                break;
            default:
                throw new IllegalArgumentException(" the aspectRatio is not support");
        }
    }


    /**
     * Animates a view's layout width and height together, width over 300 ms and height over 500
     * ms. Each update writes the truncated float into the view's layout params. Going from 1080 to
     * 608 wide, a mid value of 844.5 sets width 844.
     */
    private void playerViewAnim(View view, int oldW, int oldHeight, int newW, int newHeight) {
        ValueAnimator widthAnim = ValueAnimator.ofFloat(oldW, newW);
        widthAnim.setDuration(300);
        widthAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }
        });
        widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = (int) value;
                view.setLayoutParams(params);
            }
        });

        ValueAnimator heightAnim = ValueAnimator.ofFloat(oldHeight, newHeight);
        heightAnim.setDuration(500);
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) value;
                view.setLayoutParams(params);
            }
        });
        // playTogether starts both animators at once, so height is still changing for 200 ms after
        // width has stopped.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(widthAnim, heightAnim);
        animatorSet.start();
    }


    /**
     * Builds the filter previews on the first call and caches them. Each name in R.array.filters
     * gives a LUT file path, and the decoded LUT is applied by DrawableUtils2.lutFilter to the
     * shared base bitmap to make that filter's preview.
     */
    private List<VideoFilterBean> createFilterItem() {
        if (filterBeans != null) {
            return filterBeans;
        }
        filterBeans = new ArrayList<>();
        Bitmap normalBitmap = createNormalBitmap();
        String[] lookup = getResources().getStringArray(R.array.filters);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false decodes each LUT file at its stored pixel size, without density scaling.
        options.inScaled = false;

        Logger.LOGE("hero", " 开始加载滤镜 " + Arrays.toString(lookup));
        for (String filter : lookup) {
            long start = System.currentTimeMillis();
            VideoFilterBean bean = new VideoFilterBean();
            String[] filePath = AssetPrepareHelper.getFilterPath(this, filter);
            // Only the first path returned for each filter is decoded, and the same path is stored
            // in the bean for the SDK.
            Bitmap filterBitmap = BitmapFactory.decodeFile(filePath[0], options);
            long mixStartTime = System.currentTimeMillis();
            Logger.LOGE("hero", " 加载滤镜文件耗时 time=" + (mixStartTime - start));
            Bitmap result = DrawableUtils2.lutFilter(normalBitmap, filterBitmap);
            Logger.LOGE("hero", " 混合滤镜耗时 time=" + (System.currentTimeMillis() - mixStartTime));
            ResourceUtils.getResId(this, filter, ResourceUtils.ResourceType.String);
            bean.text = filter;
            bean.bitmap = result;
            bean.filePath = filePath[0];
            filterBeans.add(bean);
            Logger.LOGE("hero", " 单个滤镜加载耗时 time=" + (System.currentTimeMillis() - start));
        }
        return filterBeans;
    }


    /**
     * Base image every LUT is applied to. It is decoded once per build from a drawable resource.
     */
    private Bitmap createNormalBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.test_normal_filter);
    }

    /**
     * All seeks go through the state control, including seek bar moves and the seek to 0 after
     * each edit.
     */
    private void seekTo(int pts) {
        mediaStateControl.seekTo(pts);
    }

    private void pauseVideo() {
        mediaStateControl.pausePlay();
        mVideoPause.setVisibility(View.VISIBLE);
    }

    private void resumeVideo() {
        mediaStateControl.resumePlay();
        mVideoPause.setVisibility(View.GONE);
    }

    private void playVideo() {
        mediaStateControl.startPlay();
        mVideoPause.setVisibility(View.GONE);
    }

    private void stopVideo() {
        mediaStateControl.stopPlay();
    }

    //********************* 控制 ************************************
    @Override
    public int onFrameProgress(int frame, int duration, int playing) {
        // Preview progress from the time line. It is only logged here, and the value 1 is returned
        // to the caller.
        Logger.LOGD("hero", " 视频预览的回调 onFrameProgress  " + frame);
        return 1;
    }

    /**
     * At the end of preview it seeks to 0 and resumes, so playback loops.
     */
    @Override
    public void onFrameEnd() {
        Logger.LOGE("hero", "视频预览的回调 onFrameEnd ");
        seekTo(0);
        mediaStateControl.resumePlay();
    }

    /**
     * Export progress is only logged. The waiting dialog shows no percent.
     */
    @Override
    public void onGenVideoProgress(float percent) {
        Logger.LOGE("hero", "视频生成的回调 onGenVideoProgress " + percent);
    }

    /**
     * Stops the muxer's video side when the SDK reports that generation is over. The null check
     * covers the case where the muxer's onFinish has already cleared the field.
     */
    @Override
    public void onGenVideoEnd(boolean suc) {
        Logger.LOGE("hero", "视频生成的回调 onGenVideoEnd " + suc);
        if (muxerRunnable != null) {
            muxerRunnable.stopVideoGen();
        }
    }
}
