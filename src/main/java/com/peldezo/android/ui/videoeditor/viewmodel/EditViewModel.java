/*
 * Runs the video editing screen: it loads a stored project, restores its source materials, and
 * exposes playback and edit state to the UI through LiveData fields. Edit calls are forwarded to
 * MainEditor, which shares the mediaProject holder; most of them then post updateVideoNode or
 * updateTrack and queue a database save on a dedicated thread. Frame progress arrives through
 * onFrameProgress, and the same path is reached from seek messages in handleMessage; it drives the
 * current frame, the current node and the preview-range auto pause. initModelData must run before
 * initVideoData, and surfaceCreate before preparePlayer. Once stopVideo sets isStopSDK, every
 * playback call is ignored until finishVideoGen clears the flag.
 */
package com.peldezo.android.ui.videoeditor.viewmodel;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.table.montage.ProjectMaterialItem;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.manager.media.IMediaStateControl;
import com.peldezo.android.module.videoeditor.media.TimeLineManager;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataCreator;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.ColorMixTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.EffectTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.FilterTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.ExtendedInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.MaskEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.ScreenEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.ui.base.BaseViewModel;
import com.peldezo.android.ui.videoeditor.bean.AudioAlignBean;
import com.peldezo.android.ui.videoeditor.bean.EditProjectData;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.bean.event.MontageSuccessEvent;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.EditMontageHandler;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.HandlerEvent;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.ProjectDBHandler;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.thread.LogicThreadManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.data.EditDataHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.MainEditor;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnSurfaceListener;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAdsorptionLogicHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAudioAlignLogicHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditGenAdsorptionPointsHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditTemplateLogicHelper;
import com.peldezo.lib.montage.bean.java.object.LObjectTag;
import com.peldezo.lib.montage.bean.lua.MShotItem;
import com.peldezo.lib.montage.data.MediaMaterialBean;
import com.peldezo.lib.montage.data.MediaMaterialItem;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * A single instance is the timeline listener, the Handler callback for player state messages, the
 * surface listener and the montage result callback, so all four channels read and write the same
 * flags and LiveData fields declared below.
 */
public class EditViewModel extends BaseViewModel implements TimeLineManager.TimeLineListener, Handler.Callback, OnSurfaceListener, EditMontageHandler.EditMontageCallback {
    /**
     * Keys for previewRangeMap: the first frame and the last frame of the preview range.
     */
    public static final int KEY_START_FRAME = 0;
    public static final int KEY_END_FRAME = 1;

    private static final String TAG = EditViewModel.class.getSimpleName();
    /**
     * Values posted to videoState by handleMessage; STATE_FINISH is posted only to finishState, by
     * onFrameEnd.
     */
    public static final int STATE_PLAY = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_STOP = 7;
    public static final int STATE_FINISH = 8;

    /**
     * Gets a new timeline SDK callback each time resetSDK runs, in addition to the one registered
     * in initModelData.
     */
    private IMediaStateControl mediaStateControl;//SDK jni 控制器
    private TimeLineManager timeLineManager;//sdk 外部接口封装
    public MutableLiveData<Integer> videoState = new MutableLiveData<>();//播放状态
    public MutableLiveData<Integer> finishState = new MutableLiveData<>();//播放状态
    public MutableLiveData<Integer> pageState = new MutableLiveData<>();//页面状态
    public MutableLiveData<Integer> currentFrame = new MutableLiveData<>();//当前播放时间
    /**
     * Receives a frame only when the SDK reports controlType 0 and the player is not marked
     * paused, so seeks and paused frames never reach it.
     */
    public MutableLiveData<Integer> sdkFrame = new MutableLiveData<>();//sdk 触发的播放时间


    //控制播放时间通知，不根据 SDK 变动，只用于控制整套逻辑的修改次数果多大。
    public MutableLiveData<Integer> controlFrame = new MutableLiveData<>();

    public MutableLiveData<Integer> totalFrame = new MutableLiveData<>();//当前总时长
    public MutableLiveData<VideoNode> currentVideoNode = new MutableLiveData<>();//当前播放的片段
    public MutableLiveData<Integer> currentVideoNodeIndex = new MutableLiveData<>();//当前播放的片段下标
    public MutableLiveData<Boolean> isVideoMute = new MutableLiveData<>();//当前播放的视频是否静音
    public MutableLiveData<Boolean> updateVideoNode = new MutableLiveData<>();//更新视频
    public MutableLiveData<Boolean> updateTrack = new MutableLiveData<>();//更新轨道
    public MutableLiveData<Boolean> updateAudioTrack = new MutableLiveData<>();//更新音频轨道
    /**
     * Only initModelData writes this field in this class, setting it to 0.
     */
    public MutableLiveData<Integer> mediaPreparingCount = new MutableLiveData<>();//准备中的素材资源数量，素材引擎 准备素材 状态(0 结束)

    //对齐失败的节点 拖入页面 底部。
    public MutableLiveData<List<Integer>> updateAudioErrorAlign = new MutableLiveData<>();

    //对齐成功的节点 拖入页面 底部。
    public MutableLiveData<List<Integer>> updateAudioTrueAlign = new MutableLiveData<>();

    //节奏点节点对齐
    public MutableLiveData<Integer> updateAudioAlignResult = new MutableLiveData<>();

    /**
     * The last audio node that was built for the ending; it is passed back into MediaDataCreator
     * as the previous instance each time the ending is rebuilt.
     */
    private AudioNode defaultEndingAudioNode;//默认片尾声音

    /**
     * Holds the ending video node from the last createEndingNode call and is handed back as the
     * previous instance on the next call.
     */
    private VideoNode defaultEndingNode;//默认片尾画面
    /**
     * The project holder that MainEditor receives in its constructor; edits made by the editor and
     * reads made here go through this one object.
     */
    public EditProjectData mediaProject = new EditProjectData();
    private MainEditor mainEditor;
    private EditDataHelper editDataHelper;
    private EditTemplateLogicHelper templateLogicHelper;
    private EditGenAdsorptionPointsHelper genAdsorptionPointsHelper;//时间轴吸附逻辑

    /**
     * Uses the logic thread looper, the same looper MainEditor gets, so messages for both are
     * handled one at a time on that thread.
     */
    private EditMontageHandler editMontageHandler;//剪辑生成

    /**
     * Runs on dbHandlerThread, so saves are queued off the caller's thread.
     */
    private ProjectDBHandler dbHandler;//保存本地数据库

    /**
     * Only willBackground and willForeground write this flag.
     */
    private final AtomicBoolean isBackground = new AtomicBoolean(false);
    /**
     * Checked by preparePlayer, playVideo, pauseVideo, resumeVideo and seekTo. stopVideo sets it
     * and only finishVideoGen clears it.
     */
    private final AtomicBoolean isStopSDK = new AtomicBoolean(false);//判断 是否已经stopSDK  true 表示已经调用了stop方法了。

    /**
     * A HandlerThread can be started only once, so initModelData builds a new one whenever this
     * one has already left the NEW state.
     */
    private HandlerThread dbHandlerThread = new HandlerThread("dbSave");

    /**
     * Set by onFrameEnd and by a seek to the last frame. It is cleared by resumeVideo after
     * rewinding, by a seek elsewhere, or by an edit that makes the project longer.
     */
    private volatile AtomicBoolean isPlayEnd = new AtomicBoolean(false);//是否播放结束了,播放结束了后，需要再次点击播放时，则从头开始播放。
    private volatile boolean isPauseVideo;//SDK 播放是否暂停了。用于控制时间戳抖动问题 以及 seek 到某一点后，立刻在某些逻辑中获取播放到这些帧。
    /**
     * While true, onFrameProgress drops every frame and returns 0. resumeVideo and
     * updatePreviewRange clear it.
     */
    private volatile boolean isPreviewPause;//预览暂停了，这个在onFrameProgress中设置
    /**
     * Tells togglePlay to jump back to the preview start before resuming. seekTo sets it when the
     * target lies past the range end, and onFrameProgress sets it when playback reaches that end.
     */
    private volatile boolean isPreviewOver;//预览超范围了
    private volatile boolean isResetRange;//是否要重置范围，这个在updatePreviewRange中设置
    private volatile boolean seekToBegin;//重新播放时是否要定位到头
    private volatile int[] previewRange;

    /**
     * Only the first surfaceChanged call sees true; every later call is treated as an aspect ratio
     * change.
     */
    private boolean isFirstUpdateAspectRatio = true;//首次更新画幅比例
    /**
     * An empty map means there is no preview limit. updatePreviewRange always writes both keys or
     * clears both.
     */
    private final ConcurrentHashMap<Integer, Integer> previewRangeMap = new ConcurrentHashMap<>();//播放范围的map

    /**
     * Screen width in pixels, passed to MediaDataCreator as the size of each generated ending
     * node.
     */
    private final int defaultEndingSize = DensityUtil.getScreenWidth(VidaApplication.getContext());//默认分辨率宽度

    /**
     * -1 makes initVideoData throw. 1 marks a first edit, which stamps the create time and skips
     * the texture render teardown in surfaceDestroyed. 0 and 4 restore stored materials.
     */
    public int pageSource;
    /**
     * Row id passed to editDataHelper.loadVideoProject.
     */
    public long projectId;//数据库id

    public EditViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initModelData() {
        super.initModelData();
        // The counter starts at 0 before any material preparation can be reported.
        mediaPreparingCount.setValue(0);
        LogicThreadManager logicThreadManager = LogicThreadManager.getInstance();
        // The logic thread is prepared before getThreadLooper is called for the montage handler
        // and the editor.
        logicThreadManager.prepareThread();
        currentVideoNodeIndex.setValue(0);//默认0.
        // After clearSDK calls quitSafely, or after an earlier init, the old thread cannot be
        // restarted, so a fresh one is made before start.
        if (dbHandlerThread.getState() != Thread.State.NEW) {
            dbHandlerThread = new HandlerThread("dbSave");
        }
        dbHandlerThread.start();

        // The timeline is created first because the SDK callback registered just below is built
        // from it.
        timeLineManager = TimeLineManager.createTimeLine();

        MediaSDKManager mediaSDKManager = MediaSDKManager.getInstance();
        mediaSDKManager.setContext(VidaApplication.getContext());
        mediaStateControl = mediaSDKManager.getStateControl();
        mediaStateControl.registerCallback(timeLineManager.createSDKCallback());

        // A new empty EditProjectData is handed to mediaProject before any helper is bound to it.
        EditProjectData projectData = new EditProjectData();
        mediaProject.setValue(projectData);

        timeLineManager.addTimeLineListener(this);

        editMontageHandler = new EditMontageHandler(logicThreadManager.getThreadLooper());
        editMontageHandler.setCallback(this);

        // getLooper is only called after start, so the database handler is bound to a running
        // thread.
        dbHandler = new ProjectDBHandler(dbHandlerThread.getLooper(), this);
        editDataHelper = new EditDataHelper();
        templateLogicHelper = new EditTemplateLogicHelper();
        // MainEditor receives this view model and mediaProject, which is how its player events and
        // data changes reach handleMessage and the shared project.
        mainEditor = new MainEditor(logicThreadManager.getThreadLooper(), mediaSDKManager, this, mediaProject);
        genAdsorptionPointsHelper = new EditGenAdsorptionPointsHelper();
    }

    //初始化数据
    public void initVideoData() {
        // pageSource decides which restore path runs below, so an unset value fails at once
        // instead of loading a project half set up.
        if (pageSource == -1) {
            throw new IllegalArgumentException("error argument pageSource == -1");
        }
        Logger.LOGE(TAG, " =====initVideoData 查询的本地数据库 项目 id= " + projectId);
        // When no project is stored for projectId, the method returns here and mediaProject keeps
        // no video project, so later updates find nothing.
        VideoProject videoProject = editDataHelper.loadVideoProject(projectId);
        if (videoProject == null) {
            Logger.LOGE(TAG, "initVideoData failed videoProject is null ");
            return;
        }
        mediaProject.setAspectRatio(AspectRatio.valueOf(videoProject.getAspectRatio()));
        // For a first edit the current time becomes the project's create time. For sources 0 and 4
        // the stored create time is the key used to look up saved materials.
        if (pageSource == 1) {//如果是首次编辑稿件。
            //设置 时间戳
            videoProject.setCreateTime(System.currentTimeMillis());
        } else if (pageSource == 0
                || pageSource == 4) {
            restoreMaterialItems(videoProject.getCreateTime());
        }
        Logger.LOGE(TAG, " =====initVideoData 初始化的项目 id= " + videoProject.getCreateTime());
        mediaProject.setVideoProject(videoProject);
        // isInit true posts the frame, total, first node and mute state without preparing or
        // starting the player.
        updateVideoProject(true);
        // Stores the materials right away, so a project opened for the first time already has its
        // materials saved under the new create time.
        saveMaterial2DB();//把素材保存下来。
    }

    //从数据库恢复项目的素材
    private void restoreMaterialItems(long projectId) {
        long startTime = System.currentTimeMillis();
        ProjectMaterialItem item = editDataHelper.queryAllProjectMaterial(projectId);

        Logger.LOGE(TAG, "  恢复项目的素材消耗的时间 数据库查询耗时：" + (System.currentTimeMillis() - startTime));
        // If nothing is stored, the method returns before the montage data manager is cleared, so
        // it keeps whatever it held before.
        if (item == null) {
            Logger.LOGE("hero", "  恢复项目的素材失败了哟 ");
            return;
        }
        List<MediaMaterialItem> mediaMaterialItems = item.getMediaMaterialItems();

        if (mediaMaterialItems == null || mediaMaterialItems.size() == 0) {
            return;
        }
        //恢复数据
        MontageDataManagerNew.getInstance().unlockData();
        MontageDataManagerNew.getInstance().clearAll();
        for (MediaMaterialItem materialItem : mediaMaterialItems) {
            // Entries without a media bean are skipped, because both registrations below need it.
            if (materialItem == null || materialItem.mediaBean == null) {
                continue;
            }
            MediaMaterialBean mediaMaterialBean = materialItem.mediaBean;
            // Each bean is registered twice: once by its parsed file URI and once by its material
            // id, since lookups elsewhere use either key.
            MontageDataManagerNew.getInstance().addMedia(Uri.parse(mediaMaterialBean.getFileUri()), mediaMaterialBean);
            MontageDataManagerNew.getInstance().addMaterialItem(materialItem.materialID, mediaMaterialBean);
        }
    }

    /**
     * Returns 1 when more than one distinct material is used, or when one material yields more
     * than one shot after filtering; otherwise it returns 0. Example: two clips from one file
     * whose shot filter returns 3 shots gives 1, while the same file yielding a single shot gives
     * 0.
     */
    public int getTemplateTypeImpl() {
        List<String> materialIndexList = calVideoMaterialCount();
        int template = 0;
        if (materialIndexList == null || materialIndexList.isEmpty()) {
            return template;
        }
        if (materialIndexList.size() > 1) {//多素材。
            return 1;
        }
        List<MShotItem> shotItems = new ArrayList<>();
        for (String materialID : materialIndexList) {
            MediaMaterialItem materialItem = MontageDataManagerNew.getInstance().getMaterialItem(materialID);
            // calVideoMaterialCount only lists ids whose material item exists, so this lookup
            // finds an entry.
            String fileUri = materialItem.mediaBean.getFileUri();
            List<LObjectTag> objectBeans = MontageDataManagerNew.getInstance().getObjects(Uri.parse(fileUri));
            List<MShotItem> mShotItems = editMontageHandler.genAndFilterShotItm(materialItem, objectBeans);
            if (mShotItems != null) {
                shotItems.addAll(mShotItems);
            }
            // Counting stops as soon as two shots are found, because the result only depends on
            // there being more than one.
            if (shotItems.size() > 1) {
                break;
            }
        }
        if (shotItems.size() > 1) {//有效的分镜大于1时，走混剪推荐
            template = 1;
        }
        return template;
    }

    //统计素材数量,返回 素材下标list  需要做校验 去除无效素材。因为系统剪辑过程中会在 video节点中插入片尾节点。这种情况需要特殊处理。
    private List<String> calVideoMaterialCount() {
        List<String> materialIndexList = new ArrayList<>();
        VideoTrack videoTrack = mediaProject.getVideoTrack(0);
        if (videoTrack == null || videoTrack.getNodes() == null) {
            return null;
        }
        List<VideoNode> nodes = videoTrack.getNodes();
        if (nodes.isEmpty()) {
            return null;
        }
        for (VideoNode node : nodes) {
            BaseAsset asset = node.getAsset();

            if (node.isEnding()) {
                continue;
            }
            String materialId = asset.getMaterialId();

            // Uniqueness is checked before the lookup, so repeated clips of one material count
            // once.
            if (!materialIndexList.contains(materialId)) {
                MediaMaterialItem materialItem = MontageDataManagerNew.getInstance().getMaterialItem(materialId);
                if (materialItem != null) {
                    materialIndexList.add(materialId);
                }
                // Stops at two entries, since callers only test for empty or more than one.
                if (materialIndexList.size() > 1) {
                    break;
                }
            }
        }
        return materialIndexList;
    }

    //准备播放器，调用该方法不保证一定可以设置成功，只有调用 preparePlayer成功后的，sdk会回调给我们成功的接口，我们再调用play方法才会生效。
    public void preparePlayer() {
        // After stopVideo nothing is forwarded, until finishVideoGen resets isStopSDK.
        if (isStopSDK.get()) {
            return;
        }
        mainEditor.preparePlayer();
    }

    //给MediaSDK 设置数据
    private void updateVideoProject(boolean isInit) {
        long startTime = System.currentTimeMillis();
        VideoProject videoProject = mediaProject.getVideoProject();
        if (videoProject == null) {
            Logger.LOGE(TAG, "updateVideoProject videoProject is null ");
            return;
        }
        int totalFrame = videoProject.getTotalFrame();
        int curFrame = 0;
        Logger.LOGE("更新时间刻度", "  totalFrame=" + totalFrame + ",curFrame=" + curFrame + ",isInit=" + isInit);
        // The timeline gets the new maximum before observers see totalFrame, so frame callbacks
        // use the updated range.
        timeLineManager.setTotalFrame(totalFrame);//初始化最大帧
        currentFrame.postValue(curFrame);
        this.totalFrame.postValue(totalFrame);
        //跳转到指定节点
        VideoNode videoNode = videoProject.getVideoNode(0, 0);
        currentVideoNode.postValue(videoNode);

        AudioTrack audioTrack = videoProject.getAudioTrack(1);
        if (audioTrack != null) {
            isVideoMute.postValue(audioTrack.isMute());
        } else {
            // With no audio track 1 the UI is shown as unmuted.
            isVideoMute.postValue(false);
        }
        // When a project is replaced after init, for example by an AI result or a cancel, the
        // player is prepared and started again.
        if (!isInit) {
            preparePlayer();
            playVideo();
        }

        Logger.LOGE(TAG, "updateVideoProject 耗时 " + (System.currentTimeMillis() - startTime) + ",thread=" + Thread.currentThread());
    }

    public void playVideo() {
        Logger.LOGE(TAG, " EditViewModel  playVideo  ");
        if (isStopSDK.get()) {
            return;
        }
        mainEditor.playVideo();
        // The flag is cleared after the call, so onFrameProgress starts posting sdkFrame again.
        isPauseVideo = false;
    }

    public void pauseVideo(String reason) {
        Logger.LOGE(TAG, " EditViewModel  pauseVideo  " + isStopSDK.get() + ",tag=" + reason);
        if (isStopSDK.get()) {
            return;
        }
        mainEditor.pauseVideo();
        // Marks the player paused so onFrameProgress stops posting sdkFrame for frames that come
        // in after this point.
        isPauseVideo = true;
    }

    public void resumeVideo(Object type) {
        Logger.LOGE(TAG, "  EditViewModel  resumeVideo  source=" + type);
        if (isStopSDK.get()) {
            return;
        }
        // Pressing play after the end rewinds first. seekTo(0, 0) also clears isPlayEnd, and the
        // explicit set repeats that.
        if (isPlayEnd.get()) {//一轮播放结束了，点击播放后，要回到原点。
            seekTo(0, 0);
            isPlayEnd.set(false);
        }
        mainEditor.resumeVideo();
        // Resuming lifts a preview auto pause. Without this, onFrameProgress would keep dropping
        // frames.
        isPreviewPause = false;
        isPauseVideo = false;
    }

    public void stopVideo(int autoRelease) {
        // Before initModelData there is no timeline, so the call does nothing.
        if (timeLineManager == null) {
            return;
        }
        mainEditor.stopVideo(autoRelease);
        // Listeners are removed before the stop flag is set, so no later frame callback reaches
        // this view model.
        timeLineManager.clearTimeLineListener();//避免重复回调。
        isStopSDK.set(true);
    }

    public void willBackground() {
        Logger.LOGE(TAG, " EditViewModel  willBackground  ");
        mainEditor.willBackground();
        isBackground.set(true);
    }

    public void willForeground() {
        Logger.LOGE(TAG, " EditViewModel  willForeground  ");
        mainEditor.willForeground();
        isBackground.set(false);
    }

    //surface 尺寸变化
    public void surfaceSizeChanged(int width, int height) {
        // Forwarded without any stop check, unlike the playback calls.
        mainEditor.surfaceSizeChanged(width, height);
    }

    //seek 跳转到某一帧
    public void seekTo(int frame, int seekType) {
        if (frame < 0) {
            return;
        }
        int lastFrameIndex = mediaProject.getTotalFrame() - 1;
        frame = Math.min(frame, lastFrameIndex);
        // The clamp is done before the stop check, but after a stop nothing reaches the editor.
        if (isStopSDK.get()) {
            return;
        }
        Logger.LOGD("funAutoScrollAudio", "  seekTo frame=" + frame + ",totalFrame=" + mediaProject.getTotalFrame());
        if (frame == mediaProject.getTotalFrame() - 1) {
            isPlayEnd.set(true);
        } else {
            isPlayEnd.set(false);
        }
        // isPreviewOver only changes while a range is set; a target past the range end makes the
        // next togglePlay jump back to the range start.
        Integer endFrame = previewRangeMap.get(KEY_END_FRAME);
        if (endFrame != null) {
            if (endFrame < frame) {
                isPreviewOver = true;
            } else {
                isPreviewOver = false;
            }
        }
        mainEditor.seekTo(frame, seekType);
    }

    //seek 跳转到某一帧
    public void seekToFrame(int frame) {
        if (mediaProject == null) {
            return;
        }
        // Seek type 1 is the type used for every frame seek made through this method, including
        // togglePlay's jump to the preview start.
        seekTo(frame, 1);
    }

    //这个方法只刷新画面
    public void refresh() {
        if (mainEditor == null) {
            return;
        }
        mainEditor.refresh();
    }

    //更新预览范围
    public void updatePreviewRange(int start, int end, boolean isResetRange) {
        // The default rewinds to the range start each time togglePlay runs.
        updatePreviewRange(start, end, isResetRange, true);
    }

    //更新预览范围 seekToStart 重新播放时，是否定位到头
    public void updatePreviewRange(int start, int end, boolean isResetRange, boolean seekToStart) {
        if (start < 0 || end < 0) {
            previewRangeMap.clear();
        } else {
            previewRangeMap.put(KEY_START_FRAME, start);
            previewRangeMap.put(KEY_END_FRAME, end);
        }
        // A new range lifts a previous auto pause, so frames flow again.
        isPreviewPause = false;//重置预览暂停状态
        this.isResetRange = isResetRange;
        this.seekToBegin = seekToStart;
    }

    //切换播放状态
    public void togglePlay() {
        // With isResetRange set, the range is dropped before resuming. That call also sets
        // isResetRange to true again.
        if (isResetRange) {
            updatePreviewRange(-1, -1, true);
        } else if (!previewRangeMap.isEmpty()) {
            if (seekToBegin) {
                Integer startFrame = previewRangeMap.get(KEY_START_FRAME);
                if (startFrame != null) {
                    seekToFrame(startFrame);
                }
            } else if (isPreviewOver) {
                Integer startFrame = previewRangeMap.get(KEY_START_FRAME);
                if (startFrame != null) {
                    seekToFrame(startFrame);
                }
                isPreviewOver = false;
            }


        }
        // Any state other than STATE_PLAY, including no state yet, leads to resume.
        Integer value = videoState.getValue();
        if (value != null && value == STATE_PLAY) {
            pauseVideo("togglePlay");
        } else {
            resumeVideo("btnEditPlay");
        }
    }


    /**
     * The stop flag is cleared first, because preparePlayer and the playback calls return early
     * while it is set. The SDK is then reset, and the surface and size are applied before
     * preparing and redrawing.
     */
    public void finishVideoGen(Surface surface, int width, int height) {
        isStopSDK.set(false);
        refreshSDKState();
        surfaceCreate(surface);
        surfaceSizeChanged(width, height);
        preparePlayer();
        refresh();
    }

    private void refreshSDKState() {
        Logger.LOGE(TAG, " EditViewModel  refreshSDKState  ");
        resetSDK();
        // The generation listener is removed and the timeline listener list is rebuilt with only
        // this instance, so callbacks are not delivered twice.
        timeLineManager.clearTimeLineListener();
        timeLineManager.clearVideoGenListener();
        timeLineManager.addTimeLineListener(this);
    }

    //重置SDK
    private void resetSDK() {
        Logger.LOGE(TAG, " EditViewModel  resetSDK ");
        mediaStateControl.resetJni();
        //需要重新添加下回调接口，若不这样，SDK初始化的回调接口不起作用
        mediaStateControl.registerCallback(timeLineManager.createSDKCallback());
    }

    public void clearSDK() {
        // Listeners are detached before the editor is released, so no frame callback arrives
        // during teardown. The database thread then quits safely, which lets messages already due
        // finish first.
        timeLineManager.clearTimeLineListener();
        timeLineManager.clearVideoGenListener();
        Logger.LOGE("销毁底层", "  编辑页调用 销毁底层 clearSDK ");
        mainEditor.release();
        dbHandlerThread.quitSafely();
    }

    //是否静音，视频里的声音，对音频轨道的第1条数据起作用。该操作会影响音频轨道的数据
    public void toggleVideoMute() {
        //取反
        Boolean value = isVideoMute.getValue();
        if (value != null) {
            Boolean mute = !value;
            isVideoMute.postValue(mute);
            AudioTrack audioTrack = mediaProject.getAudioTrack(1);
            if (audioTrack != null) {
                audioTrack.setMute(mute);
            }
            updateVideoMute(mute);
        } else {
            isVideoMute.postValue(false);
            AudioTrack audioTrack = mediaProject.getAudioTrack(1);
            if (audioTrack != null) {
                audioTrack.setMute(false);
            }
            updateVideoMute(false);
        }
        mediaProject.updateVideoProject();
    }

    private void updateVideoMute(boolean mute) {
        mainEditor.audioMuteUpdate(mute);
    }

    //替换片段
    public void replaceVideoNode(int index, VideoNode videoNode) {
        // Null nodes and negative indexes are ignored. A valid replace redraws the node list and
        // saves the materials.
        if (videoNode == null) {
            return;
        }
        if (index < 0) {
            return;
        }
        mainEditor.videoNodeReplace(index, videoNode);
        updateVideoNode.postValue(true);
        saveMaterial2DB();
    }

    //插入片段
    public void insertVideoNode(int index, VideoNode videoNode, AudioNode audioNode) {
        // The index is clamped to the node count, so a larger value appends. Example: with 5
        // nodes, index 9 becomes 5.
        index = Math.min(mediaProject.getVideoNodeCount(0), index);
        long old = mediaProject.getTotalTimeMill();
        mainEditor.videoNodeInsert(index, videoNode, audioNode);
        long newTime = mediaProject.getTotalTimeMill();
        // The end marker is dropped only when the total duration grew; otherwise a later resume
        // still rewinds.
        if (isPlayEnd.get()) {//插入新片段，需要重置播放结束标记。
            if (newTime > old) {
                isPlayEnd.set(false);
            }
        }
        updateVideoNode.postValue(true);
    }

    //插入多条数据
    public void insertVideoNodes(int index, List<VideoNode> videoNodes) {
        long old = mediaProject.getTotalTimeMill();
        mainEditor.videoNodesInsert(index, videoNodes);
        long newTime = mediaProject.getTotalTimeMill();
        if (isPlayEnd.get()) {//插入新片段，需要重置播放结束标记。
            if (newTime > old) {
                isPlayEnd.set(false);
            }
        }
        updateVideoNode.postValue(true);
        saveMaterial2DB();
    }


    //删除片段
    public void deleteVideoNode(int nodeIndex, boolean updateUI) {
        // With updateUI false, both the UI post and the material save are skipped, so the caller
        // has to do them.
        mainEditor.videoNodeDelete(nodeIndex);
        if (updateUI) {
            updateVideoNode.postValue(true);
            saveMaterial2DB();
        }
    }

    /**
     * Runs the same steps as deleteVideoNode.
     */
    public void deleteVideoNodeNew(int nodeIndex, boolean updateUI) {
        mainEditor.videoNodeDelete(nodeIndex);
        if (updateUI) {
            updateVideoNode.postValue(true);
            saveMaterial2DB();
        }
    }

    //添加 蒙版/画中画轨道的数据
    public void addMaskOrCollege(int trackIndex, String id, String resource, int effectType, long startTimeInMill, long endTimeInMill) {
        mainEditor.trackEffectAdd(trackIndex, id, resource, effectType, startTimeInMill, endTimeInMill);
    }

    /**
     * The extra trackType argument selects which of the editor's two effect add calls is used.
     */
    public void addMaskOrCollege(int trackType, int trackIndex, String id, String resource, int effectType, long startTimeInMill, long endTimeInMill) {
        mainEditor.trackEffectAdd(trackType, trackIndex, id, resource, effectType, startTimeInMill, endTimeInMill);
    }

    //更新蒙版/画中画轨道数据
    public void updateEffectNode(int trackType, int trackIndex, String id, String resource, int effectType, long startTimeInMill, long endTimeInMill) {
        Logger.LOGE(TAG, " 更新特效数据  index=" + trackType + ",effectId=" + id);
        mainEditor.trackEffectUpdate(trackType, trackIndex, id, resource, effectType, startTimeInMill, endTimeInMill);
    }

    //删除蒙版/画中画轨道数据
    public void deleteEffectNode(int index) {
        mainEditor.trackEffectDelete(index);
    }

    //删除所有蒙版/画中画轨道数据
    public void deleteAllEffectNode() {
        EffectTrack effectTrack = mediaProject.getEffectTrack(0);
        if (effectTrack == null) {
            return;
        }

        List<EffectNode> nodes = effectTrack.getNodes();
        if (nodes == null || nodes.isEmpty()) {
            return;
        }
        for (int i = nodes.size() - 1; i >= 0; --i) {
            mainEditor.trackEffectDelete(i);
        }
    }

    //新增滤镜数据
    public int addFilterNode(String id, int trackIndex, String resource, long startTimeInMill, long endTimeInMill) {
        return mainEditor.trackFilterAdd(id, trackIndex, resource, startTimeInMill, endTimeInMill);
    }

    public void addFilterNode(int trackType, String id, int trackIndex, String resource, long startTimeInMill, long endTimeInMill) {
        mainEditor.trackFilterAdd(trackType, id, trackIndex, resource, startTimeInMill, endTimeInMill);
    }

    //更新滤镜数据
    public void updateFilterNode(int trackType, String id, int trackIndex, String resource, long startTimeInMill, long endTimeInMill) {
        mainEditor.trackFilterUpdate(trackType, id, trackIndex, resource, startTimeInMill, endTimeInMill);
    }

    //删除滤镜数据
    public void deleteFilterNode(int index) {
        mainEditor.trackFilterDelete(index);
    }

    //删除所有滤镜节点
    public void deleteAllFilterNode() {
        FilterTrack filterTrack = mediaProject.getFilterTrack(0);
        if (filterTrack == null) {
            return;
        }
        List<FilterNode> nodes = filterTrack.getNodes();
        Logger.LOGE("common", "  删除所有滤镜节点 ");
        if (nodes == null || nodes.isEmpty()) {
            return;
        }
        for (int i = nodes.size() - 1; i >= 0; --i) {
            mainEditor.trackFilterDelete(i);
        }
    }

    //新增 调色滤镜 数据
    public int addColorMixNode(ColorNodeBean colorNodeBean) {
        return mainEditor.trackColorAdd(colorNodeBean);
    }

    public void addColorMixNode(int trackIndex, ColorNodeBean nodeBean) {
        mainEditor.trackColorAdd(trackIndex, nodeBean);
    }

    //更新 调色滤镜 数据

    public void updateColorMixNode(int trackType, ColorNodeBean nodeBean) {
        mainEditor.trackColorUpdate(trackType, nodeBean);
    }

    //删除 调色滤镜 数据

    public void deleteColorMixNode(int trackIndex) {
        mainEditor.trackColorDelete(trackIndex);
    }

    //删除 调色滤镜全部 数据
    public void deleteAllColorMixNode() {
        ColorMixTrack colorMixTrack = mediaProject.getColorMixTrack(0);
        if (colorMixTrack == null) {
            return;
        }
        List<ColorMixNode> nodes = colorMixTrack.getNodes();
        if (nodes == null || nodes.isEmpty()) {
            return;
        }
        for (int i = nodes.size() - 1; i >= 0; --i) {
            mainEditor.trackColorDelete(i);
        }
    }

    //删除 片段 画中画 蒙版 数据
    public void deleteMaskAndCollage(int nodeIndex) {
        VideoNode videoNode = mediaProject.getVideoNode(nodeIndex);
        if (videoNode == null) {
            return;
        }
        if (videoNode.isEnding()) {
            return;
        }

        ScreenEffect screenEffect = videoNode.getScreenEffect();
        if (screenEffect != null) {
            videoNode.setScreenEffect(null);
        }
        MaskEffect maskEffect = videoNode.getMaskEffect();
        if (maskEffect != null) {
            videoNode.setMaskEffect(null);
        }
        mediaProject.updateVideoProject();
    }

    //更新 片段 蒙版 数据
    public void updateVideoMask(int nodeIndex, String maskInfo) {
        VideoNode videoNode = mediaProject.getVideoNode(nodeIndex);
        if (videoNode == null) {
            return;
        }
        if (videoNode.isEnding()) {
            return;
        }

        MaskEffect maskEffect = videoNode.getMaskEffect();

        // Applying the mask string already in use does nothing.
        if (maskEffect != null) {
            if (maskEffect.getMaskEffect().equals(maskInfo)) {
                return;
            }
        }
        // Clearing first keeps a node from holding a mask and a collage at once. The old mask is
        // still passed to the creator below.
        deleteMaskAndCollage(nodeIndex);

        videoNode.setMaskEffect(MediaDataCreator.createMaskEffect(maskInfo, maskEffect));
        mediaProject.updateVideoProject();
    }

    //更新 片段 画中画 数据
    public void updateVideoCollage(int nodeIndex, String colleageInfo) {
        VideoNode videoNode = mediaProject.getVideoNode(nodeIndex);
        if (videoNode == null) {
            return;
        }
        if (videoNode.isEnding()) {
            return;
        }
        ScreenEffect oldScreenEffect = videoNode.getScreenEffect();

        if (oldScreenEffect != null) {
            // Applying the same frame style again does nothing. Otherwise both effects are cleared
            // and the old screen effect is passed on as the template.
            if (oldScreenEffect.getFrameStyle().equals(colleageInfo)) {
                return;
            }
        }
        deleteMaskAndCollage(nodeIndex);
        videoNode.setScreenEffect(MediaDataCreator.createScreenEffect(colleageInfo, oldScreenEffect));
        mediaProject.updateVideoProject();
    }

    //更新 片段 转场 数据
    public void updateVideoTransition(int trackType, String id, String resource, long durationInMill) {
        Logger.LOGE(TAG, "updateVideoTransition,index=" + trackType + ",transitionId=" + id + ",name=" + resource + ",transitionDuration=" + durationInMill);
        // A negative index applies the transition to every node.
        if (trackType < 0) {//更新所有
            mainEditor.transitionUpdateAll(id, resource, durationInMill);
        } else {
            mainEditor.transitionUpdate(trackType, id, resource, durationInMill);
        }
    }

    //删除 片段 转场 数据
    public void deleteTransition(int nodeIndex) {
        // A negative index removes every transition.
        if (nodeIndex < 0) {//删除所有
            mainEditor.transitionDeleteAll();
        } else {
            mainEditor.transitionDelete(nodeIndex);
        }
    }


    //更新 片段 滤镜 数据
    public void updateVideoFilter(int nodeIndex, String info, String filterName) {
        mainEditor.videoFilterUpdate(nodeIndex, info, filterName);
    }

    //更新 片段 调色 数据
    public void updateVideoColor(int nodeIndex, float brightness, float contrast, float saturation, float warmth, float highlight) {
        mainEditor.videoColorUpdate(nodeIndex, brightness, contrast, saturation, warmth, highlight);
    }

    //删除 片段 调色 数据
    public void deleteVideoColor(int nodeIndex) {
        mainEditor.videoColorDelete(nodeIndex);
    }

    //更新 片段 特效 数据
    public void updateVideoEffect(int nodeIndex, String info) {
        mainEditor.videoEffectUpdate(nodeIndex, info);
    }

    //删除 片段 特效 数据
    public void deleteVideoEffect(int nodeIndex) {
        mainEditor.videoEffectDelete(nodeIndex);
    }

    //更新 片段 缩放 数据
    public void updateVideoScale(int nodeIndex, float scale) {
        mainEditor.videoScaleUpdate(nodeIndex, scale);
    }

    //更新 片段 位置 数据
    public void updateVideoLocation(int nodeIndex, float x, float y) {
        mainEditor.videoLocationUpdate(nodeIndex, x, y);
    }

    //更新 片段 所有音频 数据
    public void updateAllAudioNode(int nodeIndex) {
        mainEditor.updateAllAudioNode(nodeIndex);
    }

    //更新 片段 所有特效 数据
    public void updateAllVideoEffect(int nodeIndex) {
        mainEditor.updateAllVideoEffect(nodeIndex);
    }

    //复制 片段 数据
    public int copyVideoNode(int nodeIndex) {
        // Total durations are measured around the copy, so the end marker is cleared only when the
        // copy made the project longer. The editor's returned index is passed back to the caller.
        long old = mediaProject.getTotalTimeMill();
        int insertIndex = mainEditor.videoNodeCopy(nodeIndex);
        updateVideoNode.postValue(true);
        long newTime = mediaProject.getTotalTimeMill();
        if (isPlayEnd.get()) {//插入新片段，需要重置播放结束标记。
            if (newTime > old) {
                isPlayEnd.set(false);
            }
        }
        return insertIndex;
    }


    //更新 片段 时间 数据
    public void updateVideoNode(int nodeIndex, long startTimeInMill, long endTimeInMill, long clipStartTime, long clipEndTime) {
        // Defaults isFinger to true, so the node list is redrawn.
        updateVideoNode(nodeIndex, startTimeInMill, endTimeInMill, clipStartTime, clipEndTime, true);
    }

    //更新 片段 时间 数据
    public void updateVideoNode(int nodeIndex, long startTimeInMill, long endTimeInMill, long clipStartTime, long clipEndTime, boolean isFinger) {
        // Unknown indexes are ignored before any duration is measured.
        if (mediaProject.getVideoNode(nodeIndex) == null) {
            return;
        }
        long old = mediaProject.getTotalTimeMill();
        mainEditor.videoNodeUpdate(nodeIndex, startTimeInMill, endTimeInMill, clipStartTime, clipEndTime, isFinger);
        long newTime = mediaProject.getTotalTimeMill();
        if (isPlayEnd.get()) {//总时长变长，需要重置播放结束标记。
            if (newTime > old) {
                isPlayEnd.set(false);
            }
        }
        // Updates that are not from the finger, such as programmatic changes, skip the redraw.
        if (isFinger) {
            updateVideoNode.postValue(true);
        }
    }

    //交换 片段 位置
    public void swapVideoNode(int fromIndex, int toIndex) {
        // Swaps are refused when either node is missing or is the ending. The list is redrawn only
        // when the editor reports success.
        VideoNode fromVideo = mediaProject.getVideoNode(fromIndex);
        if (fromVideo != null && !fromVideo.isEnding()) {
            VideoNode toVideo = mediaProject.getVideoNode(toIndex);
            if (toVideo != null && !toVideo.isEnding()) {
                if (mainEditor.videoNodeSwap(fromIndex, toIndex)) {
                    updateVideoNode.postValue(true);
                }
            }
        }
    }

    //在指定片段结束后创建片尾节点，时长2秒
    private VideoNode createEndingNode(VideoNode videoNode, String resource, String title) {
        if (videoNode == null) {
            return null;
        }
        long startTime = videoNode.getEndTimeInMill();
        long endTime = startTime + 2000L;
        defaultEndingNode = MediaDataCreator.createEndingNode(resource, defaultEndingNode, startTime, endTime, defaultEndingSize, title == null ? "" : title);
        return defaultEndingNode;
    }

    /**
     * Uses the same 2000 ms window as createEndingNode, so the ending's sound lines up with its
     * picture.
     */
    private AudioNode createEndingAudioNode(VideoNode videoNode, String resource) {
        if (videoNode == null) {
            return null;
        }
        long startTime = videoNode.getEndTimeInMill();
        long endTime = startTime + 2000L;
        defaultEndingAudioNode = MediaDataCreator.createEndingAudioNode(resource, defaultEndingAudioNode, startTime, endTime);
        return defaultEndingAudioNode;
    }

    /**
     * 片尾 处理方式：
     * 剪辑后，会有片尾，此时在片尾上进行的编辑，都应该是针对片尾片段的，无需关注片尾和它的上一个节点的关系。
     * 所以此处 节点更新的逻辑就变成了 判断当前是否有片尾，再判断当前的操作是否是增删片尾，如果不是增删片尾操作，则进行节点替换。
     * 增删片尾本质都是在结尾插入、删除一个节点，此时需要关注前一个节点的结束时间。
     *
     * @param isOn       是否开启片尾
     * @param image      片尾图片
     * @param defaultStr 片尾标题
     */
    public void addOrRemoveEndingNew(boolean isOn, String image, String defaultStr) {
        // The ending is always the last node of track 0, so insertion uses the current count as
        // the index.
        int totalSize = mediaProject.getVideoNodeCount(0);
        VideoNode lastVideoNode = mediaProject.getVideoNode(totalSize - 1);
        if (isOn) {//开启
            VideoNode dstVideoNode = createEndingNode(lastVideoNode, image, defaultStr);
            AudioNode sourceEndingAudio = createEndingAudioNode(lastVideoNode, image);
            if (dstVideoNode == null) {
                throw new IllegalArgumentException(" 构建片尾节点失败了哟");
            }
            long old = mediaProject.getTotalTimeMill();
            mainEditor.videoNodeInsert(totalSize, dstVideoNode, sourceEndingAudio);
            long newTime = mediaProject.getTotalTimeMill();
            if (isPlayEnd.get()) {//插入新片段，需要重置播放结束标记。
                if (newTime > old) {
                    isPlayEnd.set(false);
                }
            }
        } else {//关闭
            // Only a node with shot id "-1" is treated as the ending. Any other last node is left
            // alone.
            if ("-1".equals(lastVideoNode.getShotId())) {
                mainEditor.videoNodeDelete(totalSize - 1);
                deleteEndingFile(lastVideoNode, defaultStr);
            }
        }
    }

    /**
     * Deletes the generated ending image only when its stored title differs from defaultStr. Nodes
     * without extended info keep their file.
     */
    private void deleteEndingFile(VideoNode lastVideoNode, String defaultStr) {
        if (lastVideoNode == null) {
            return;
        }
        ExtendedInfo extendedInfo = lastVideoNode.getExtendedInfo();
        if (extendedInfo == null) {
            Logger.LOGE(TAG, " deleteEndingFile extendedInfo == null");
            return;
        }
        String endingTitle = extendedInfo.getEndingTitle();
        if (defaultStr.equals(endingTitle)) {
            Logger.LOGE(TAG, " deleteEndingFile false 节点内容一致 不需要删除g=" + defaultStr + "，endingTitle=" + endingTitle);
            return;
        }
        String path = lastVideoNode.getAsset().getPath();
        File file = new File(path);
        if (file.exists()) {
            boolean delete = file.delete();//直接删除生成的图片文件
            Logger.LOGE(TAG, "  删除片尾节点 delete=" + delete + "，endingTitle=" + endingTitle);
        }

    }

    /**
     * Rebuilds an existing ending with a new image and title. The replacement is timed from
     * lastVideoNode, which here is the current ending node itself.
     */
    public void updateEndingNode(String image, String newTitle, String lastTitle) {
        int totalSize = mediaProject.getVideoNodeCount(0);
        VideoNode lastVideoNode = mediaProject.getVideoNode(totalSize - 1);
        // Does nothing when there is no ending node.
        if (!"-1".equals(lastVideoNode.getShotId())) {
            return;
        }

        //删除上一次生成的片尾文件
        deleteEndingFile(lastVideoNode, lastTitle);

        VideoNode dstVideoNode = createEndingNode(lastVideoNode, image, newTitle);
        AudioNode sourceEndingAudio = createEndingAudioNode(lastVideoNode, image);
        if (dstVideoNode == null) {
            throw new IllegalArgumentException(" 构建片尾节点失败了哟");
        }
        // The old ending is removed before the new one is appended at the end of track 0.
        mainEditor.videoNodeDelete(totalSize - 1);
        mainEditor.videoNodeInsert(totalSize, dstVideoNode, sourceEndingAudio);
    }

    //插入音频片段
    public void insertAudioNode(int trackType, AudioNode audioNode) {
        if (audioNode == null) {
            return;
        }
        // Clears the end marker only when the inserted audio made the project longer.
        long old = mediaProject.getTotalTimeMill();
        mainEditor.audioNodeInsert(trackType, audioNode);
        long newTime = mediaProject.getTotalTimeMill();
        if (isPlayEnd.get()) {//插入新片段，需要重置播放结束标记。
            if (newTime > old) {
                isPlayEnd.set(false);
            }
        }
    }

    public void deleteAudioNode(int index) {
        mainEditor.audioNodeDelete(index);

        // When the deletion shortened the project past the playhead, the player is moved to the
        // end. Example: 400 frames shrink to 250 with the playhead at 320, so seekTo clamps to 249
        // and marks the play end.
        Integer frame = currentFrame.getValue();
        int newTotalFrame = mediaProject.getTotalFrame();
        if (frame != null && frame > newTotalFrame) {
            seekTo(mediaProject.getTotalFrame(), 2);
        }
    }

    public void deleteAllAudioNode() {
        mainEditor.audioNodeDeleteAll();

        Integer frame = currentFrame.getValue();
        int newTotalFrame = mediaProject.getTotalFrame();
        if (frame != null && frame > newTotalFrame) {
            seekTo(mediaProject.getTotalFrame(), 2);
        }
    }


    //音频自动适应 时间
    public void alignAudioNodeNew(int audioNodeIndex) {
        AudioNode audioNode = mediaProject.getAudioNode(0, audioNodeIndex);
        if (audioNode == null) {
            return;
        }
        String usedRhythm = audioNode.getUsedRhythm();
        String beatParam = audioNode.getRhythmCuts();

        Logger.LOGE(TAG, " 当前使用的音频的节奏 " + usedRhythm + "," + beatParam);

        // The rhythm is looked up by its used name within the node's stored cuts string. With no
        // match, or no cuts, nothing changes.
        RhythmCutsItem selectedRhythm = MusicRhythmHelper.getRhythmByName(usedRhythm, beatParam);
        if (selectedRhythm == null) {
            return;
        }
        Logger.LOGE(TAG, " 当前使用的音频节奏 " + selectedRhythm);
        if (selectedRhythm.getCuts() == null || selectedRhythm.getCuts().isEmpty()) {
            return;
        }
        VideoTrack videoTrack = mediaProject.getVideoTrack(0);
        if (videoTrack == null) {
            return;
        }
        List<VideoNode> videoNodes = videoTrack.getNodes();
        if (videoNodes == null || videoNodes.isEmpty()) {
            return;
        }
        EditAudioAlignLogicHelper.AlignResult alignResult = EditAudioAlignLogicHelper.alignVideoNode(selectedRhythm, audioNode, videoNodes);
        // A null result posts null to the error list, so observers still get a signal.
        if (alignResult == null) {
            updateAudioErrorAlign.postValue(null);
            return;
        }
        // Result type 0 is reported as is, and no node is touched.
        if (alignResult.resultType == 0) {
            updateAudioAlignResult.postValue(alignResult.resultType);
            return;
        }
        //优先替换错误的
        if (!alignResult.errorResult.isEmpty()) {
            updateAudioErrorAlign.postValue(alignResult.errorResult);
        } else {
            updateAudioErrorAlign.postValue(null);
            alignAllNode(alignResult.resultList);
        }
        // Successful indexes are posted in either branch.
        if (!alignResult.trueResult.isEmpty()) {
            updateAudioTrueAlign.postValue(alignResult.trueResult);
        }
    }


    //更新 音频 淡入淡出 数据
    public void updateAudioFade(int audioNodeIndex, boolean isFadeIn, long durationMill) {
        if (isFadeIn) {//更新淡入
            mainEditor.audioFadeInUpdate(audioNodeIndex, durationMill);
        } else {//更新淡出
            mainEditor.audioFadeOutUpdate(audioNodeIndex, durationMill);

        }
    }

    /**
     * Passes isLast true only for the final entry. Example: with 3 results, only index 2 gets
     * true. Afterwards every track 1 audio node is rewritten, the project is persisted and the
     * node list is redrawn.
     */
    private void alignAllNode(List<AudioAlignBean> alignResult) {
        for (int i = 0; i < alignResult.size(); i++) {
            AudioAlignBean alignBean = alignResult.get(i);
            updateVideoNodeByIndex(alignBean, alignResult.size() - 1 == i);
        }
        updateAllAudio();
        mediaProject.updateVideoProject();
        updateVideoNode.postValue(true);
    }

    /**
     * Writes each audio track 1 node back at its own index, so the holder picks up the times set
     * during alignment.
     */
    private void updateAllAudio() {
        AudioTrack audioTrack = mediaProject.getAudioTrack(1);
        if (audioTrack == null) {
            return;
        }
        List<AudioNode> audioNodes = audioTrack.getAudioNodes();
        if (audioNodes == null || audioNodes.isEmpty()) {
            return;
        }
        for (int i = 0; i < audioNodes.size(); i++) {
            AudioNode audioNode = audioNodes.get(i);
            mediaProject.updateAudioNode(1, i, audioNode);
        }
    }

    private void updateVideoNodeByIndex(AudioAlignBean alignBean, boolean isLast) {
        int index = alignBean.getIndex();
        long newStartTime = alignBean.getStartTime();
        long newEndTime = alignBean.getEndTime();
        long newClipStartTime = alignBean.getClipStartTime();
        long newClipEndTime = alignBean.getClipEndTime();

        VideoNode oldVideoNode = mediaProject.getVideoNode(alignBean.getIndex());
        if (oldVideoNode == null) {
            return;
        }
        long oldStartTime = oldVideoNode.getStartTimeInMill();
        long oldEndTime = oldVideoNode.getEndTimeInMill();
        BaseAsset asset = oldVideoNode.getAsset();
        long oldClipStartTime = asset.getClipStartTimeInMill();
        long oldClipEndTime = asset.getClipEndTimeInMill();

        Logger.LOGE(TAG, " 数据对齐操作 new  startTime=" + newStartTime + ",endTime=" + newEndTime + ",clipStartTime=" + newClipStartTime + ",clipEndTime=" + newClipEndTime);
        Logger.LOGE(TAG, " 数据对齐操作 old  startTime=" + oldStartTime + ",endTime=" + oldEndTime + ",clipStartTime=" + oldClipStartTime + ",clipEndTime=" + oldClipEndTime);
        // Nodes already matching all four aligned times are skipped, so no redundant editor update
        // happens.
        if (newStartTime == oldStartTime &&
                newEndTime == oldEndTime &&
                newClipStartTime == oldClipStartTime &&
                newClipEndTime == oldClipEndTime
        ) {
            Logger.LOGE(TAG, " 已经一致了哟 不需要再对齐了");
            return;
        }
        //生成新节点
        VideoNode newVideoNode = (VideoNode) oldVideoNode.copy();
        BaseAsset newAsset = newVideoNode.getAsset();
        //获取对应的音频节点
        AudioNode audioNode = mediaProject.getAudioNode(1, index);
        if (audioNode == null) {
            audioNode = mediaProject.createAudioNode(newVideoNode, false);
        }


        //设置视频片段物理时间
        newVideoNode.setStartTime(newStartTime);
        newVideoNode.setEndTime(newEndTime);
        //设置视频片裁切时间
        newAsset.setClipEndTime(newClipEndTime);
        newAsset.setClipStartTime(newClipStartTime);
        //更新 数据
        mediaProject.updateVideoNode(0, index, newVideoNode);

        //设置音频片段裁切时间
        audioNode.getAsset().setClipStartTime(newClipStartTime);
        audioNode.getAsset().setClipEndTime(newClipEndTime);
        audioNode.setStartTime(newStartTime);
        audioNode.setEndTime(newEndTime);
        //更新数据
        mediaProject.updateAudioNode(1, index, audioNode);
        //更新新数据
        mediaProject.calculateTrackTime();
        mediaProject.calculateTotalTime();

        mainEditor.updateVideoNode(index, newVideoNode, audioNode, isLast);
    }

    //更新 音频 位置 数据
    public void updateAudioNode(int trackIndex, int index, int type, long startTimeInMill, long endTimeInMill, long clipStartTimeInMill, long clipEndTimeInMill) {
        mainEditor.audioNodeUpdate(trackIndex, index, startTimeInMill, endTimeInMill, clipStartTimeInMill, clipEndTimeInMill);
    }

    //更新 音频 音量 数据
    public void updateVolume(int trackType, int index, float volume) {
        mainEditor.audioVolumeUpdate(trackType, index, volume);
        //判断是否需要处理 视频是否需要被静音
        if (trackType == 1) {
            checkAudioTrackMute();
        }
    }


    /**
     * 更新素材层级
     *
     * @param trackType
     * @param trackIndex 轨道id
     * @param level
     */
    public void updateNodeLevel(TrackType trackType, int trackIndex, int level) {

        mainEditor.trackNodeLevelUpdate(trackType, trackIndex, level);
    }

    //检查音频是否要变成 静音。
    private void checkAudioTrackMute() {
        AudioTrack audioTrack = mediaProject.getAudioTrack(1);
        if (audioTrack == null) {
            return;
        }
        List<AudioNode> audioNodes = audioTrack.getAudioNodes();
        if (audioNodes == null || audioNodes.isEmpty()) {
            return;
        }
        if (audioTrack.isMute()) {
            checkAudioTrackIsMute(audioTrack);
        } else {
            checkAudioTrackIsNotMute(audioTrack);
        }
    }

    //当前在静音状态中，没有静音的节点时取消轨道静音
    private void checkAudioTrackIsMute(AudioTrack audioTrack) {
        List<AudioNode> audioNodes = audioTrack.getAudioNodes();
        boolean hasAudioVolume = false;
        for (AudioNode audioNode : audioNodes) {
            if (audioNode.isMute()) {
                hasAudioVolume = true;
                break;
            }
        }
        if (!hasAudioVolume) {
            audioTrack.setMute(false);
            isVideoMute.postValue(false);
        }
    }

    //检查当前没有静音状态中, 需要判断音量 都是0.才需要更新轨道数据
    private void checkAudioTrackIsNotMute(AudioTrack audioTrack) {
        List<AudioNode> audioNodes = audioTrack.getAudioNodes();
        boolean allAudioVolume = true;
        for (AudioNode audioNode : audioNodes) {
            if (audioNode.getVolume() != 0) {
                allAudioVolume = false;
                break;
            }
        }
        if (allAudioVolume) {
            audioTrack.setMute(true);
            isVideoMute.postValue(true);
        }
    }


    /**
     * 切换画布比例
     *
     * @param ratio
     */
    public void updateAspectRatio(AspectRatio ratio) {

        Logger.LOGE(TAG, "切换画布，画布比例为ratio=" + ratio + ",realRatio=" + ratio.getRealValue());
        // The ratio is stored and the project persisted. The surface change that follows goes
        // through surfaceChanged.
        mediaProject.setAspectRatio(ratio);
        mediaProject.updateVideoProject();
    }

    //用于临时保存稿件的数据，主要是对整条稿件的操作有效。如模版，混剪，暂时目前不需要保存其他的临时状态的数据。
    public void updateProjectState(boolean operation_begin) {

        // Begin stores the current project as the last project, which AI cancel, montage restore
        // and template music read. End drops it.
        if (operation_begin) {
            mediaProject.setLastVideoProject(mediaProject.getVideoProject());
        } else {
            mediaProject.setLastVideoProject(null);
        }
    }


    /**
     * 更新AI处理
     *
     * @param operation   操作类型：初始化 、应用和关闭
     *                    AI类型：精剪，呼吸点，精剪预览，呼吸点预览。
     * @param ai_cancel   取消类型：不应用，应用
     * @param regenerated 是否重新生成
     */
    public void updateAiMontage(int operation, boolean ai_cancel, boolean regenerated) {

        if (editMontageHandler == null) {
            return;
        }
        // Operation 0 with cancel puts the stored project back and restarts playback, then pauses
        // it. updateTrack uses setValue, which LiveData only allows on the main thread.
        if (operation == 0) {//初始化的处理，用于恢复数据。与后续的操作无关。
            if (ai_cancel) {//关闭
                VideoProject lastProject = mediaProject.getLastVideoProject();
                mediaProject.setVideoProject(lastProject);
                updateVideoProject(false);
                pauseVideo("updateAiMontage");
                updateTrack.setValue(false);
            } else {
                Logger.LOGE(TAG, "  Ai click close do nothing");
            }
        } else if (operation == 1) {//应用
            Logger.LOGE(TAG, "  Ai click apply");
            updateAudioTrack.postValue(true);
        } else {//处理数据，刷新播放器
            VideoProject lastProject = mediaProject.getLastVideoProject();
            if (lastProject == null) {
                return;
            }
            editMontageHandler.updateVideoByAi(regenerated, lastProject);
        }

    }

    /**
     * 更新音频数据及刷新。
     *
     * @param operation
     * @param ai_cancel
     * @param templateItem
     */
    public void updateAiTemplate(int operation, boolean ai_cancel, VideoTemplate templateItem) {

        if (editMontageHandler == null) {
            return;
        }
        // Works like updateAiMontage, but also chooses the music that the template should use.
        if (operation == 0) {//初始化的处理，用于恢复数据。与后续的操作无关。
            if (ai_cancel) {//关闭
                VideoProject lastProject = mediaProject.getLastVideoProject();
                mediaProject.setVideoProject(lastProject);
                updateVideoProject(false);
                pauseVideo("updateAiTemplate");
                updateTrack.setValue(false);
            } else {
                Logger.LOGE(TAG, "Ai template click close do nothing");
            }
        } else if (operation == 1) {//应用
            Logger.LOGE(TAG, "  Ai template click apply");
            updateAudioTrack.postValue(true);
        } else {//处理数据，刷新播放器
            //音频需要根据当前选择的模版，选择对应的音乐。
            IMusicEntity musicEntity = getTemplateMusic(mediaProject.getLastVideoProject(), templateItem);
            editMontageHandler.updateVideoByTemplate(templateItem, mediaProject.getLastVideoProject(), musicEntity);
        }
    }

    //获取模版需要的音乐
    private IMusicEntity getTemplateMusic(VideoProject lastProject, VideoTemplate templateItem) {
        if (lastProject == null) {
            return null;
        }
        AudioTrack audioTrack = lastProject.getAudioTrack(0);
        if (audioTrack == null || audioTrack.getAudioNodes() == null || audioTrack.getAudioNodes().isEmpty()) {
            return templateLogicHelper.getRecommendMusic(templateItem);
        }
        AudioNode audioNode = audioTrack.getAudioNodes().get(0);
        BaseAsset asset = audioNode.getAsset();
        //获取当前使用的音频。
        IMusicEntity music = MusicDataManager.getInstance().queryMusicByPath(asset.getPath());
        if (music != null) {
            return music;
        }
        //使用模版默认的音频文件。
        return templateLogicHelper.getRecommendMusic(templateItem);
    }

    //更新音乐节奏点
    public void updateAudioRhythmCuts(int index, String rhythmName, String rhythmCuts) {
        // Negative indexes and missing music nodes are ignored. Otherwise both rhythm fields are
        // written, the project is persisted and the audio track is redrawn.
        if (index < 0) {
            return;
        }
        AudioNode audioNode = mediaProject.getAudioNode(0, index);
        if (audioNode == null) {
            return;
        }
        Logger.LOGE(TAG, "updateAudioRhythmCuts,nodeIndex=" + index + ",rhythm=" + rhythmName + ",cuts=" + rhythmCuts);
        audioNode.setUsedRhythm(rhythmName);
        audioNode.setRhythmCuts(rhythmCuts);
        //修改音频数据，用于更新草稿箱。
        mediaProject.updateAudioNode(0, index, audioNode);
        mediaProject.updateVideoProject();
        updateAudioTrack.postValue(true);
    }

    @Override
    public void onMontageResult(int resultType, VideoProject output, Object... content) {
        // A null output still posts the success event, so listeners receive it either way.
        if (output == null) {
            EventBus.getDefault().post(new MontageSuccessEvent());
            return;
        }
        // Rhythm cuts and the ending are carried over onto the output before it becomes the
        // current project. Durations are then recalculated and playback restarts from frame 0.
        restoreMusicRhythm(output);
        restoreEndingNode(output);
        mediaProject.setVideoProject(output);
        mediaProject.calculateTrackTime();
        mediaProject.calculateTotalTime();
        updateVideoProject(false);
        updateTrack.setValue(true);
        EventBus.getDefault().post(new MontageSuccessEvent());
        Logger.LOGE("hero", "  发送剪辑生成成功的消息 ");
    }

    //如果之前添加了片尾，需要恢复片尾。
    private void restoreEndingNode(VideoProject output) {
        VideoProject lastProject = mediaProject.getLastVideoProject();
        if (lastProject == null) {
            return;
        }
        int videoCount = lastProject.getVideoTrackNodeCount(0);
        if (videoCount == 0) {
            return;
        }
        VideoNode endNode = lastProject.getVideoNode(0, videoCount - 1);
        if (endNode.isEnding()) {
            AudioNode audioNode = lastProject.getAudioNode(1, videoCount - 1);
            int endInsertIndex = output.getVideoTrackNodeCount(0);
            output.insertVideoNode(0, endInsertIndex, endNode);
            output.insertAudioNode(1, endInsertIndex, audioNode);
        }
    }

    //恢复音乐节奏
    private void restoreMusicRhythm(VideoProject output) {
        VideoProject lastProject = mediaProject.getLastVideoProject();
        if (lastProject == null) {
            return;
        }
        AudioNode lastAudioNode = lastProject.getAudioNode(0, 0);
        Logger.LOGE("restoreMusicRhythm", " 恢复音乐切点信息 老得音乐切点=" + lastAudioNode);
        AudioNode newAudioNode = output.getAudioNode(0, 0);
        Logger.LOGE("restoreMusicRhythm", " 恢复音乐切点信息 新音乐切点=" + newAudioNode);
        if (lastAudioNode == null || newAudioNode == null) {
            return;
        }
        BaseAsset oldAsset = lastAudioNode.getAsset();
        BaseAsset newAsset = newAudioNode.getAsset();
        String oldPath = oldAsset.getPath();
        String newPath = newAsset.getPath();
        if (TextUtils.isEmpty(oldPath) || !oldPath.equals(newPath)) {
            return;
        }
        RhythmCutsItem rhythmItem = MusicRhythmHelper.getRhythmByName(lastAudioNode.getUsedRhythm(), lastAudioNode.getRhythmCuts());
        if (rhythmItem == null) {
            return;
        }
        List<Double> cuts = rhythmItem.getCuts();
        if (cuts == null || cuts.isEmpty()) {
            return;
        }
        newAudioNode.setRhythmCuts(lastAudioNode.getRhythmCuts());
    }

    @Override
    public int onFrameProgress(final int curFrame, final int totalFrame, int controlType) {
        Logger.LOGD(TAG, "onFrameProgress   curFrame=" + curFrame + ",totalFrame=" + totalFrame
                + ",isPreviewPause=" + isPreviewPause + ",isPauseVideo=" + isPauseVideo + ",type=" + controlType);
        // After a preview auto pause, frames are ignored until resume or a new range clears the
        // flag.
        if (isPreviewPause) {
            Logger.LOGE(TAG, "  预览超过限制了哟 已经暂停了 isPreviewPause=" + isPreviewPause);
            return 0;
        }
        VideoTrack videoTrack = mediaProject.getVideoTrack(0);
        if (videoTrack == null) {
            return 0;
        }
        List<VideoNode> videoNodes = videoTrack.getNodes();
        if (videoNodes == null || videoNodes.isEmpty()) {
            return 0;
        }
        // Playing frames go to sdkFrame, while type 2 frames go to controlFrame. currentFrame
        // receives every frame that gets past the checks above.
        if (controlType == 0 && !isPauseVideo) {//只有播放状态，才通知sdk进度
            sdkFrame.postValue(curFrame);
        } else if (controlType == 2) {//action done 动作也要通知。
            controlFrame.postValue(curFrame);
        }
        currentFrame.postValue(curFrame);
        //跳转到指定节点
        int curNodeIndex = indexOfVideoNodeList(curFrame, videoNodes);
        Logger.LOGD(TAG, "onFrameProgress   curNodeIndex=" + curNodeIndex);
        // Between nodes or past the last one, both current node fields are posted as null.
        if (curNodeIndex < 0) {
            currentVideoNodeIndex.postValue(null);
            currentVideoNode.postValue(null);
        } else {
            currentVideoNodeIndex.postValue(curNodeIndex);
            if (curNodeIndex < videoNodes.size()) {
                currentVideoNode.postValue(videoNodes.get(curNodeIndex));
            }
        }

        //预览超过限制则会自动暂停
        if (!previewRangeMap.isEmpty()) {
            Integer endFrame = previewRangeMap.get(KEY_END_FRAME);
            if (endFrame == null) {
                return 1;
            }
            // Example: with a range end of 90, frame 90 pauses playback, sets both preview flags
            // and, when isResetRange is set, drops the range.
            if (curFrame >= endFrame) {
                Logger.LOGE(TAG, "  预览超过限制了哟 curFrame" + curFrame);
                isPreviewPause = true;
                isPreviewOver = true;
                pauseVideo("onFrameProgress");
                if (isResetRange) {
                    previewRangeMap.clear();
                }
                return 0;
            }
        }
        return 1;
    }

    @Override
    public void onFrameEnd() {
        Logger.LOGE(TAG, "EditViewModel  onFrameEnd 播放完成哟   thread= " + Thread.currentThread());
        // Marks the end so the next resumeVideo rewinds to frame 0.
        isPlayEnd.set(true);
        pauseVideo("onFrameEnd");
        finishState.postValue(STATE_FINISH);
    }

    /**
     * Matches half open frame ranges. Example: nodes spanning 0 to 30 and 30 to 75 put frame 30 in
     * node 1, and frame 75 gets -1 when no node follows.
     */
    private int indexOfVideoNodeList(long curFrame, List<VideoNode> videoNodes) {
        VideoNode videoNode = null;
        for (int i = 0; i < videoNodes.size(); i++) {
            videoNode = videoNodes.get(i);
            Logger.LOGI(TAG, "===============indexOfVideoNodeList=" + "curFrame=" + curFrame + ",start=" + videoNode.getStartTimeInFrame() + ",end=" + videoNode.getEndTimeInFrame());
            if (curFrame >= videoNode.getStartTimeInFrame() && curFrame < videoNode.getEndTimeInFrame()) {
                return i;
            }
        }
        //没找到
        return -1;
    }

    //将数据保存到数据库
    public void save2DB() {
        // Before initModelData there is no handler, so nothing is saved. Otherwise the project is
        // queued on the database thread.
        if (dbHandler == null) {
            return;
        }
        dbHandler.saveProject(mediaProject.getVideoProject());
    }

    public void saveMaterial2DB() {
        if (dbHandler == null) {
            return;
        }
        // Queues the material save on the database thread. Like save2DB, it does nothing before
        // init.
        dbHandler.saveMaterialItems(mediaProject.getVideoProject());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Play and resume both map to STATE_PLAY. Returning false afterwards lets the Handler run
        // its own handleMessage as well.
        if (msg.what == HandlerEvent.EVENT_STATE_PLAY ||
                msg.what == HandlerEvent.EVENT_STATE_RESUME) {//开始播放
            videoState.postValue(STATE_PLAY);
        } else if (msg.what == HandlerEvent.EVENT_STATE_PAUSE) {//暂停播放
            videoState.postValue(STATE_PAUSE);
        } else if (msg.what == HandlerEvent.EVENT_STATE_STOP) {//停止播放
            videoState.postValue(STATE_STOP);
            // For a stop, arg1 carries the page state that is posted next to STATE_STOP.
            pageState.postValue(msg.arg1);
        } else if (msg.what == HandlerEvent.EVENT_STATE_RELEASE) {//释放完毕
            Logger.LOGE(TAG, " 销毁sdk成功了哟 ");
            // After release, page state 3 is posted and the editor's callback is cleared.
            pageState.postValue(3);
            mainEditor.clearCallback();
        } else if (msg.what == HandlerEvent.EVENT_STATE_SEEK) {
            // Seek results carry the frame in obj and the control type in arg1, so they go through
            // the same path as playback progress.
            onFrameProgress((Integer) msg.obj, timeLineManager.getTotalFrame(), msg.arg1);
        } else if (msg.what == HandlerEvent.EVENT_DATA_UPDATE_NODE) {//分析进度完成，更新总帧数
            updateTotalFrame();
        } else if (msg.what == HandlerEvent.EVENT_DATA_DELETE_NODE) {
            updateTotalFrame();
        } else if (msg.what == HandlerEvent.EVENT_DATA_INSERT_NODE) {
            updateTotalFrame();
        } else if (msg.what == HandlerEvent.EVENT_DATA_INSERT_NODE_AUDIO) {
            updateTotalFrame();
        } else if (msg.what == HandlerEvent.EVENT_DATA_DELETE_NODE_AUDIO) {
            updateTotalFrame();
        } else if (msg.what == HandlerEvent.EVENT_DATA_UPDATE_NODE_AUDIO) {
            updateTotalFrame();
        }
        return false;
    }


    /**
     * Reads the project's current total and posts it, whether or not it changed.
     */
    private void updateTotalFrame() {
        //需要更新最新时长
        int totalFrame = mediaProject.getTotalFrame();
        Logger.LOGD("funAutoScrollAudio", "updateTotalFrame  totalFrame=" + totalFrame + ",curTotalFrame="
                + this.totalFrame.getValue());
        this.totalFrame.postValue(totalFrame);
    }


    //开始绘制，准备引擎
    @Override
    public void onDrawStart() {
        Logger.LOGE(TAG, " onDrawStart 开始给SDK设置数据哟  ");
        preparePlayer();
        playVideo();
        pauseVideo("onDrawStart");
        refresh();
    }

    //初始化前，需要 设置surface
    @Override
    public void surfaceCreate(Surface surface) {
        // Must be called before preparePlayer; finishVideoGen keeps this order.
        Logger.LOGE(TAG, " EditViewModel  surfaceCreated  ");
        mainEditor.surfaceCreate(surface);
    }

    @Override
    public void surfaceChanged(int format, int width, int height, int flag) {
        Logger.LOGE(TAG, " EditViewModel  surfaceChanged  ");
        surfaceSizeChanged(width, height);
        refresh();
        if (isFirstUpdateAspectRatio) {
            isFirstUpdateAspectRatio = false;
        } else {//画幅比例更改了
            Logger.LOGE(TAG, " aspect ratio changed");
        }
    }

    @Override
    public void surfaceDestroyed() {
        Logger.LOGE(TAG, " EditViewModel  surfaceDestroyed  ");
        // The shared texture render is told about the destroyed surface for every page source
        // except a first edit.
        if (pageSource != 1) {
            MediaSDKManager.getInstance().getMediaTextureRender().surfaceDestroyed();
        }
    }

    public List<EditAdsorptionLogicHelper.ReferencePoint> getVideoAdsorptionPoints(AudioTrack audioTrack) {
        //音频轨道吸附
        return genAdsorptionPointsHelper.getVideoAdsorptionPoints(audioTrack);

    }

    public List<EditAdsorptionLogicHelper.ReferencePoint> getTrackAdsorptionPoints(VideoTrack videoTrack, List<TrackNodeBean> trackTypeNodes, int icurrentCurrentIndex) {
        return genAdsorptionPointsHelper.getTrackAdsorptionPoints(videoTrack, trackTypeNodes, icurrentCurrentIndex);
    }

    /**
     * This instance itself is the surface listener, so surface callbacks update the same editor.
     */
    public OnSurfaceListener getSurfaceListener() {
        return this;
    }
}
