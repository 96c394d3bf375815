/*
 * Drives a media SDK test screen: button clicks and texture-surface callbacks on the main thread
 * become Message objects posted to SDKHandler, which runs on a dedicated "sdk" HandlerThread and
 * calls the state, render and data interfaces obtained from MediaSDKManager. Because every SDK
 * call goes through that one looper, calls run one at a time in the order they were posted.
 * Loading data builds a VideoProject that the handler keeps and later reads for color adjustments
 * and video generation. Frame progress reported through TimeLineManager flows back from the
 * activity into the handler's generation client.
 */
package com.peldezo.android.test.media_sdk.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.utils.EmptyUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.audiomix.convert.MusicManagerDataConvert;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.manager.media.IMediaDataControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaMusicControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaStateControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaTextureRender;
import com.peldezo.android.module.videoeditor.media.TimeLineManager;
import com.peldezo.android.module.videoeditor.media_out.MediaGenClient;
import com.peldezo.android.module.videoeditor.media_out.bean.TrackAudioInfo;
import com.peldezo.android.module.videoeditor.media_out.convert.MediaMuxerDataConvert;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.media_out.format.MediaOutFormat;
import com.peldezo.android.module.videoeditor.media_out.format.VideoOutFormat;
import com.peldezo.android.module.videoeditor.media_out.media_core.video.render.NDKRenderWrapper;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataConvert;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.ColorMixInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.test.new_video_editor.bean.AdjustColorBean;
import com.peldezo.android.test.new_video_editor.dialog.AdjustColorDialog;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.lib.montage.TestMontage;
import com.peldezo.lib.montage.bean.MontageResult;

import java.io.File;
import java.util.List;

import lib.peldezo.video.CustomTextureView;
import lib.peldezo.video.texturerender.TextureRender;

/**
 * Registers itself as the TimeLineManager listener so that frame progress and end events can be
 * forwarded to the generation client held by sdkHandler.
 */
public class TestNewSDKActivity extends BaseActivity implements TimeLineManager.TimeLineListener, View.OnClickListener {

    CustomTextureView tvVideo;
    /**
     * Posts work to the sdk looper. It is assigned in initView, which must run before any of the
     * message helpers below send anything.
     */
    private SDKHandler sdkHandler;
    TimeLineManager timeLineManager;


    @Override
    public int onBindLayoutId() {
        return R.layout.ac_test_new_sdk;
    }

    @Override
    public void initView() {
        tvVideo = findViewById(R.id.tv_video);
        // Surface events from the view are queued as messages so the SDK handles them on its own
        // thread. Surface destruction is not forwarded.
        tvVideo.setRender(new TextureRender() {
            @Override
            public void surfaceCreate(Surface surface) {
                TestNewSDKActivity.this.surfaceCreated(surface);
            }

            @Override
            public void surfaceChanged(int width, int height, int visibleWidth, int visibleHeight) {
                TestNewSDKActivity.this.surfaceSizeChanged(width, height);
            }

            @Override
            public void surfaceDestroyed() {

            }
        });

        // This dedicated looper thread serializes every SDK call, and onDestroy stops it.
        HandlerThread mHandlerThreadVideo = new HandlerThread("sdk");
        mHandlerThreadVideo.start();
        MediaSDKManager mediaSDKManager = MediaSDKManager.getInstance();
        sdkHandler = new SDKHandler(mHandlerThreadVideo.getLooper(), mediaSDKManager);
        // The timeline manager receives SDK callbacks through the callback registered below and
        // reports frame progress back to this activity through onFrameProgress and onFrameEnd.
        timeLineManager = TimeLineManager.createTimeLine();
        timeLineManager.addTimeLineListener(this);
        mediaSDKManager.registerCallback(timeLineManager.createSDKCallback());

        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.btn_load_data).setOnClickListener(this);
        findViewById(R.id.btn_load_lua_data).setOnClickListener(this);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_pause).setOnClickListener(this);
        findViewById(R.id.btn_resume).setOnClickListener(this);
        findViewById(R.id.btn_replay).setOnClickListener(this);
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
    protected void onDestroy() {
        super.onDestroy();
        if (sdkHandler != null) {
            // quitSafely lets messages that are already due finish and then stops the thread, so a
            // release queued just before destruction still runs.
            sdkHandler.getLooper().quitSafely();
        }
    }


    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the switch runs.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_back:
                stopVideo();
                break;

            case R.id.btn_load_lua_data:
                dataLoadFromLua();
                break;
            case R.id.btn_play:
                playVideo();

                break;
            case R.id.btn_pause:
                pauseVideo();

                break;
            case R.id.btn_resume:
                resumeVideo();

                break;
            case R.id.btn_replay:
                replay();
                break;
            case R.id.btn_format:
                resetSurface();
                break;


            case R.id.btn_adjust:
                // Pausing first keeps playback still while colors are tuned. Both messages share
                // one queue, so the pause is handled before any color change the dialog sends.
                pauseVideo();
                showAdjustColorDialog();
                break;

            case R.id.btn_gen_video:
                genVideo();
                break;
        }
    }


    /**
     * Opens the color dialog with every slider at zero. Each change is sent to the handler
     * together with the clip index the dialog reports, where -1 means all clips.
     */
    private void showAdjustColorDialog() {
        AdjustColorDialog colorDialog = new AdjustColorDialog(this);
        //初始化数据
        AdjustColorBean bean = new AdjustColorBean();
        bean.contrast = 0;
        bean.exposure = 0;
        bean.temperature = 0;
        bean.saturation = 0;
        bean.vignette = 0;
        colorDialog.setData(bean);
        colorDialog.setOnValueChangedListener((clipIndex, type, changedBean) -> {
            Logger.LOGE("hero", " 调整 色值 index=" + clipIndex + ",type=" + type + ",value=" + String.valueOf(changedBean));
            sendVideoColorAdjust(clipIndex, changedBean);
        });
        colorDialog.show();
        VdsAgent.showDialog((Dialog) colorDialog);
    }


    /**
     * The bean is passed by reference in obj and read later on the sdk thread.
     */
    private void sendVideoColorAdjust(int index, AdjustColorBean bean) {
        Message message = Message.obtain();
        message.what = SDKHandler.EVENT_VIDEO_COLOR;
        message.arg1 = index;
        message.obj = bean;
        sdkHandler.sendMessage(message);
    }


    /**
     * Clears the timeline's generation listeners and registers this activity again before
     * generation starts. The build itself happens in genVideoImp.
     */
    private void genVideo() {
        timeLineManager.clearVideoGenListener();
        timeLineManager.addTimeLineListener(this);
        Message message = Message.obtain();
        message.what = SDKHandler.EVENT_GEN_VIDEO;
        sdkHandler.sendMessage(message);

    }

    /**
     * 改换分辨率，重新创建Surface
     */
    private void resetSurface() {
        // These four messages queue in order on the one looper: release the SDK, attach the
        // current surface, apply its size, then reload the project. This order means the reload
        // always sees the rebuilt surface.
        releaseVideo();//先释放，
        surfaceCreated(tvVideo.getSurface());
        // getSurfaceWH fills wh with the width at index 0 and the height at index 1.
        int[] wh = new int[2];
        tvVideo.getSurfaceWH(wh);
        surfaceSizeChanged(wh[0], wh[1]);
        dataLoadFromLua();
    }


    private void releaseVideo() {
        Message message_release = Message.obtain();
        message_release.what = SDKHandler.EVENT_RELEASE;
        sdkHandler.sendMessage(message_release);
    }

    private void surfaceCreated(Surface surface) {
        Message messageInit = Message.obtain();
        messageInit.what = SDKHandler.EVENT_SURFACE_CREATED;
        messageInit.obj = surface;
        sdkHandler.sendMessage(messageInit);
    }

    private void surfaceSizeChanged(int width, int height) {
        Message messageChange = Message.obtain();
        messageChange.what = SDKHandler.EVENT_SURFACE_CHANGED;
        messageChange.arg1 = width;
        messageChange.arg2 = height;
        sdkHandler.sendMessage(messageChange);
    }

    private void resumeVideo() {
        Message messageResume = Message.obtain();
        messageResume.what = SDKHandler.EVENT_RESUME;
        sdkHandler.sendMessage(messageResume);
    }

    private void pauseVideo() {
        Message messagePause = Message.obtain();
        messagePause.what = SDKHandler.EVENT_PAUSE;
        sdkHandler.sendMessage(messagePause);
    }

    private void playVideo() {
        Message messagePlay = Message.obtain();
        messagePlay.what = SDKHandler.EVENT_PLAY;
        sdkHandler.sendMessage(messagePlay);
    }

    private void dataLoadFromLua() {
        Message messageLoadData = Message.obtain();
        messageLoadData.what = SDKHandler.EVENT_LOAD_DATA;
        sdkHandler.sendMessage(messageLoadData);
    }

    /**
     * Pending seeks are removed first, so rapid calls collapse to the latest target. The time is
     * in milliseconds and is boxed as a Long in obj.
     */
    private void seekTo(long time) {
        sdkHandler.removeMessages(SDKHandler.EVENT_SEEK);
        Message messagePause = Message.obtain();
        messagePause.what = SDKHandler.EVENT_SEEK;
        messagePause.obj = time;
        sdkHandler.sendMessage(messagePause);
    }


    @Override
    public int onFrameProgress(int currentFrame, int totalFrame, int type) {
        Logger.LOGE("hero", "正在播放中哟   curFrame=" + currentFrame + ",totalFrame=" + totalFrame);
        sdkHandler.onGenProgress(currentFrame);
        return 1;
    }

    @Override
    public void onFrameEnd() {
        Logger.LOGE("hero", " 播放完毕 onFrameEnd");
        sdkHandler.onGenEnd();
    }


    /**
     * The seek to 0 is queued before the resume, so playback restarts from the start.
     */
    private void replay() {
        seekTo(0);
        resumeVideo();
    }

    private void stopVideo() {

    }

    /**
     * Static, so it holds no reference to the activity. Everything it uses comes from
     * MediaSDKManager or from the project it loads itself.
     */
    public static class SDKHandler extends Handler {
        public static final String TAG = SDKHandler.class.getSimpleName();
        /**
         * Message codes shared by the activity's senders and by handleMessage below.
         */
        public static final int EVENT_SURFACE_CREATED = 0;//创建
        public static final int EVENT_LOAD_DATA = 1;//加载数据；
        public static final int EVENT_PLAY = 2;//播放
        public static final int EVENT_PAUSE = 3;//暂停
        public static final int EVENT_RESUME = 4;//恢复播放
        public static final int EVENT_SEEK = 5;//跳转
        public static final int EVENT_SURFACE_CHANGED = 6;//尺寸变化
        public static final int EVENT_RELEASE = 7;//释放
        public static final int EVENT_GEN_VIDEO = 8;//生成视频
        public static final int EVENT_VIDEO_COLOR = 9;//视频色值调整

        /**
         * These interfaces are fetched once, in the constructor, from MediaSDKManager.
         */
        IMediaStateControl mediaStateControl;
        IMediaTextureRender mediaTextureRender;
        IMediaDataControl mediaDataSetting;
        IMediaMusicControl musicControl;
        private MediaGenClient genClient;
        /**
         * Set by loadData and null until a load succeeds. genVideoImp and setData2SDK stop early
         * while it is null.
         */
        VideoProject project;

        public SDKHandler(Looper looper, MediaSDKManager mediaSDKManager) {
            super(looper);
            mediaDataSetting = mediaSDKManager.getDataSetting();
            musicControl = mediaSDKManager.getMusicControl();
            mediaStateControl = mediaSDKManager.getStateControl();
            mediaTextureRender = mediaSDKManager.getMediaTextureRender();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_SURFACE_CREATED:
                    Surface surface = (Surface) msg.obj;
                    initImp(surface);
                    break;
                case EVENT_SURFACE_CHANGED:
                    surfaceChangedImp(msg.arg1, msg.arg2);
                    break;
                case EVENT_LOAD_DATA:
                    loadData();
                    break;
                case EVENT_PLAY:
                    playImp("EVENT_PLAY ");
                    break;
                case EVENT_PAUSE:
                    pauseImp("EVENT_PAUSE");
                    break;
                case EVENT_RESUME:
                    resumeImp("EVENT_RESUME");
                    break;
                case EVENT_SEEK:
                    // Unboxes the Long that seekTo placed in obj.
                    long time = (long) msg.obj;
                    seekImp(time);
                    break;
                case EVENT_RELEASE:
                    releaseImp();
                    break;
                case EVENT_GEN_VIDEO:
                    genVideoImp();
                    break;
                case SDKHandler.EVENT_VIDEO_COLOR://视频色值调整
                    videoColorAdjust(msg.arg1, (AdjustColorBean) msg.obj);
                    break;
            }
        }

        /**
         * Needs a loaded project. Slider values are scaled by 1/100, so 50 becomes 0.5f and -30
         * becomes -0.3f. One ColorMixInfo object is set on each targeted node of the first video
         * track, and each node is pushed to the SDK with its index.
         */
        private void videoColorAdjust(int clipIndex, AdjustColorBean bean) {
            VideoTrack videoTrack = project.getVideoTrack(0);
            ColorMixInfo colorMixInfo = new ColorMixInfo();
            colorMixInfo.setExposure(bean.exposure / 100f);
            colorMixInfo.setContrast(bean.contrast / 100f);
            colorMixInfo.setColorTemperature(bean.temperature / 100f);
            colorMixInfo.setSaturation(bean.saturation / 100f);
            colorMixInfo.setVignetting(bean.vignette / 100f);
            // -1 表示应用到全部片段
            List<VideoNode> mainTracks = videoTrack.getNodes();
            // A clipIndex of -1 applies the colors to every node in the first video track. Any
            // other value is used directly as a list index.
            if (clipIndex == -1) {
                for (int index = 0; index < mainTracks.size(); index++) {
                    VideoNode node = mainTracks.get(index);
                    node.setColorMixInfo(colorMixInfo);
                    mediaDataSetting.videoColorChanged(index, node);
                }
            } else {
                VideoNode node = mainTracks.get(clipIndex);
                node.setColorMixInfo(colorMixInfo);
                mediaDataSetting.videoColorChanged(clipIndex, node);
            }


        }


        /**
         * Stops preview playback and builds a MediaGenClient that renders through the SDK's
         * texture render and muxes the project's audio. It then starts the task and tells both the
         * SDK and the client to begin generating.
         */
        private void genVideoImp() {
            if (project == null) {
                Logger.LOGE("hero", " 没得数据 生成失败");
                return;
            }
            mediaStateControl.stopPlay();
            //  1. 创建生成器的
            VidaFileConfigs configs = new VidaFileConfigs().withInternal(VidaApplication.getContext());
            // The current time in milliseconds keeps the file name unique between runs, for
            // example Peldezo_<millis>.mp4.
            String genVideoPath = configs.getVideoSavePath() + File.separator + "Peldezo_" + System.currentTimeMillis() + ".mp4";

            // The project's audio tracks are converted to muxer input before the client is built.
            List<TrackAudioInfo> audioInfoList = MediaMuxerDataConvert.convert2AudioInfo(VidaApplication.getContext(),
                    project.getAudioTracks());
            NDKRenderWrapper renderDataListener = new NDKRenderWrapper(mediaTextureRender);
            // The output aspect ratio follows the project's, and the third argument is passed as
            // 0f.
            VideoOutFormat videoOutFormat = new VideoOutFormat(MediaOutFormat.VideoType.STANDARD, AspectRatio.valueOf(project.getAspectRatio()), 0f);
            genClient = new MediaGenClient.Builder().setAudioData(audioInfoList)
                    .setVideoFormat(videoOutFormat)
                    .setVideoRender(renderDataListener)
                    .setVideoPath(genVideoPath)
                    .setListener(new MediaGenClient.MediaGenListener() {
                        @Override
                        public void videoGenBefore() {
                        }

                        @Override
                        public void videoGenStart() {
                        }

                        @Override
                        public void videoGenFinish(boolean success, String path) {
                            // On finish, the SDK leaves generation mode and the client is
                            // destroyed and cleared. Later onGenProgress and onGenEnd calls then
                            // find no client and do nothing.
                            Logger.LOGE("videoo", " 生成完成 stopGen     thread=" + Thread.currentThread());
                            mediaStateControl.stopGenVideo();
                            Logger.LOGE("videoo", " 生成完成 refreshSDKState     thread=" + Thread.currentThread());


                            Logger.LOGE("videoo", " 生成完成 destroyGen     thread=" + Thread.currentThread());
                            if (genClient != null) {
                                genClient.destroyGenVideo();
                                genClient = null;
                            }
                        }
                    }).build();

            genClient.startTask();

            try {
                // Waits 100 ms after startTask, then resends the first track's nodes to the SDK
                // before switching it to generation and starting the client. An interrupt skips
                // all three steps and only prints the stack trace.
                Thread.sleep(100);
                mediaDataSetting.setVideoNode(project.getVideoTracks().get(0).getNodes());//提前保存数据；
                mediaStateControl.startGenVideo();
                genClient.startGenVideo(); // 开启
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Called from the activity's timeline listener. genClient is null outside a generation
         * run.
         */
        public void onGenProgress(int frameCount) {
            if (genClient != null) {
                genClient.onGenProgress(frameCount);
            }
        }

        public void onGenEnd() {
            if (genClient != null) {
                genClient.stopGenVideo();
            }
        }


        /**
         * Playback is stopped before the native side is reset.
         */
        private void releaseImp() {
            mediaStateControl.stopPlay();
            mediaStateControl.resetJni();
        }


        private void seekImp(long time) {
            // Assumes 30 frames per second, so 2000 ms gives 2000 * 30 / 1000 = 60. The product is
            // computed as a long and then truncated to int, so 1500 ms gives 45 and 10 ms gives 0.
            int toFrameIndex = (int) (time * 30 / 1000);//根据时间算出帧
            mediaStateControl.seekTo(toFrameIndex);
        }


        private void resumeImp(String message) {
            mediaStateControl.resumePlay();
            Logger.LOGE(TAG, " resumeImp =" + message);
        }

        private void pauseImp(String message) {
            mediaStateControl.pausePlay();
            Logger.LOGE(TAG, " pauseImp =" + message);
        }

        private void playImp(String message) {
            mediaStateControl.startPlay();
            Logger.LOGE(TAG, " pauseImp =" + message);
        }


        private void initImp(Surface surface) {
            mediaTextureRender.surfaceCreate(surface);
        }

        private void surfaceChangedImp(int width, int height) {
            // The full size is also passed as the visible size.
            mediaTextureRender.surfaceChanged(width, height, width, height);
        }


        /**
         * Builds the montage with TestMontage.testLua, converts it with MediaDataConvert and hands
         * the result to the SDK. A null montage returns early and leaves project unchanged. A null
         * conversion sets project to null and returns.
         */
        private void loadData() {
            MontageResult montageresult = TestMontage.testLua(VidaApplication.getContext());
            if (montageresult == null) {
                Logger.LOGE("hero", "  初始化错误");
                return;
            }

            // 1. 数据转化
            project = MediaDataConvert.convertData(montageresult);

            if (project == null) {
                Logger.LOGE("hero", "  读取到的视频方案数据是无效的数据");
                return;
            }
            Logger.LOGE("hero", "转成应用数据结构的结构哟  "+project.toString());

            // 2. 设置给SDK
            setData2SDK();
        }

        /**
         * Only the first video track's nodes are sent to the SDK. Audio tracks are converted only
         * to produce the log output.
         */
        private void setData2SDK() {
            if (project == null) {
                Logger.LOGE("hero", " 没得数据 设置失败");
                return;
            }
            //1. 先设置 视轨
            List<VideoTrack> mainVideoTracks = project.getVideoTracks();
            if (!EmptyUtils.isEmpty(mainVideoTracks)) {
                List<VideoNode> tracks = mainVideoTracks.get(0).getNodes();
                mediaDataSetting.setVideoNode(tracks);
            } else {
                Logger.LOGE("hero", " 载入数据失败哟 ");
            }

            //2. 输出转换后的音频tracks
            Logger.LOGE("hero", "  生成的音频数据哟 " + MusicManagerDataConvert.convertAudioTracks(project.getAudioTracks()));
        }
    }
}
