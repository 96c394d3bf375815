/*
 * A view model that connects the editing page to the media SDK and the montage library. It builds
 * a VideoProject into the shared MediaProjectData. It restores a saved draft from the database by
 * projectId, or converts a fresh montage result. It drives playback through SimpleEditorHandler on
 * the logic thread and sends template, aspect ratio, rhythm, shot and music changes to
 * MontageHandler, which reports back through onResult. Timeline callbacks feed LiveData for the
 * duration text, the current node and seeks, and database saves come back through handleMessage.
 * initModelData must run first; the isStopSDK flag blocks playback calls from stopVideo until
 * finishVideoGen or resetSurface clears it; timing assumes 30 frames per second.
 */
package com.peldezo.android.ui.videoeditor.viewmodel;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import com.peldezo.lib.montage.data.MediaData;
import com.peldezo.lib.montage.MontageCoreManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.table.montage.ProjectShotItems;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.AESUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.Md5Utils;
import com.peldezo.android.module.gio.GioTrackPoster;
import com.peldezo.android.module.videoeditor.audiomix.AudioManager;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.manager.media.IMediaStateControl;
import com.peldezo.android.module.videoeditor.media.TimeLineManager;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataConvert;
import com.peldezo.android.module.videoeditor.meta_data.convert.MontageDataConvert;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.ExtendedInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.module.videoeditor.template_data.TemplateMusic;
import com.peldezo.android.ui.base.BaseViewModel;
import com.peldezo.android.ui.videoeditor.bean.MediaProjectData;
import com.peldezo.android.ui.videoeditor.bean.VideoLensItem;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.HandlerEvent;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.MontageHandler;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.ProjectDBHandler;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.SimpleEditorHandler;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.thread.LogicThreadManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.data.SimpleEditorDataHelper;
import com.peldezo.android.util.DateUtil;
import com.peldezo.android.util.NetWorkUtil;
import com.peldezo.android.util.ViewShotUtil;
import com.peldezo.lib.montage.MontageFunctionManager;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.function.FMusicInfo;
import com.peldezo.lib.montage.bean.lua.MMetaInfo;
import com.peldezo.lib.montage.data.MediaShotItem;
import com.peldezo.lib.montage.data.MontageDataManager;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 作用：方案页的对底层的门面
 */
public class SimpleEditorViewModelNew extends BaseViewModel implements TimeLineManager.TimeLineListener, MontageHandler.MontageCallback, Handler.Callback {
    private static final String TAG = SimpleEditorViewModelNew.class.getSimpleName();
    /**
     * Arguments for preparePlayer. updateVideoProject picks the PAUSE variant when the update
     * happens in the background and the plain one otherwise, while finishVideoGen and resetSurface
     * always use PAUSE.
     */
    public static final int VIDEO_PREPARE_SDK_PAUSE = 1;
    public static final int VIDEO_PREPARE_SDK = 2;


    /**
     * 播放中
     */
    public static final int STATE_PLAY = 5;
    /**
     * 暂停
     */
    public static final int STATE_PAUSE = 6;

    /**
     * 停止和销毁  编辑器的状态
     */
    public static final int STATE_STOP = 7;

    /**
     * Shared by all instances; handleMessage uses it to move the project refresh after a shot save
     * onto the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read only by initVideoData when there is no montage result, to load the stored project and
     * its shots.
     */
    public long projectId;

    /**
     * Passed to SimpleEditorHandler, which posts the playback state; onFrameProgress posts the
     * current node only while this holds STATE_PLAY.
     */
    public MutableLiveData<Integer> videoState = new MutableLiveData<>();

    public ObservableField<Boolean> hideTitleBar = new ObservableField<>(false);
    /**
     * Text in the form "elapsed/total" in mm:ss. updateVideoProject resets the elapsed part to
     * 00:00, and onFrameProgress advances it.
     */
    public MutableLiveData<String> currentDurationTime = new MutableLiveData<String>();

  /**
   * Node under the playhead as found by indexOfVideoNodeList; null is posted when the frame falls
   * inside no node.
   */
  public MutableLiveData<VideoNode> currentVideoNode = new MutableLiveData<>();

  /**
   * In the shown code this only ever receives null, from handleMessage after a project save.
   */
  public MutableLiveData<List<VideoLensItem>> videoLensList = new MutableLiveData<>();


    /**
     * Set to null by clearSDK; refreshSDKState and the seek event in handleMessage read it.
     */
    private TimeLineManager timeLineManager;//SDK代理
    private IMediaStateControl mediaStateControl; //SDK状态类
    /**
     * Index into templates for the selected template, posted by initTemplateData.
     */
    public MutableLiveData<Integer> curTemplatePos = new MutableLiveData<>();

    /**
     * Runs on the logic thread's looper. It is null before initModelData and after clearSDK, which
     * is why each playback method returns early on null.
     */
    private SimpleEditorHandler editorHandler;


    /**
     * Works on dbHandlerThread and reports back to this object through handleMessage.
     */
    private ProjectDBHandler projectDBHandler;

    public MutableLiveData<Boolean> cancelMusicDownloadTask = new MutableLiveData<>();

    public MutableLiveData<Integer> pageState = new MutableLiveData<>();


    /**
     * Counter raised after every seek event, so observers get a new value even when the seek lands
     * on the same frame as before.
     */
    public MutableLiveData<Integer> seekVersion = new MutableLiveData<>();

    /**
     * 当前音乐在音乐列表中的位置
     */
    public MutableLiveData<Integer> curMusicPosition = new MutableLiveData<>();

    /**
     * 切换音乐的时候还是不是用户手动选择的
     */
    private boolean isUserSelectedMusic;


    public int musicListSize = 0;

    /**
     * Passed into both SimpleEditorHandler and MontageHandler, so the project state set here is
     * the same object that those handlers read and change.
     */
    public MediaProjectData mediaProject = new MediaProjectData();

    /**
     * After initTemplateData, index 0 holds the auto template (when one is stored), and positions
     * match curTemplatePos.
     */
    public List<VideoTemplate> templates = new ArrayList<>();

    // 每个模板下的音乐列表
    private Map<String, List<String>> templateMusicListMap = new HashMap<>();

    /**
     * 用于保存已经请求过的音乐列表 数据
     */
    private ConcurrentHashMap<String, IMusicEntity> musicMap = new ConcurrentHashMap<>();

    /**
     * 片尾节点信息
     */
    public VideoNode endingNode = new VideoNode();

    /**
     * Set by willBackground and willForeground. When playback ends, or a rhythm or template result
     * arrives, it decides whether the player is paused or resumed.
     */
    private AtomicBoolean isBackground = new AtomicBoolean(false);


    /**
     * Gives the user's current music for reorderTemplateMusicList and looks up saved music by file
     * path.
     */
    public MusicDataManager musicDataManager;


    /**
     * Built on the logic looper and registered as a second timeline listener next to this view
     * model.
     */
    private AudioManager audioManager;


    /**
     * Set to null by clearMontageHandler; every update method checks it and returns before sending
     * work.
     */
    private MontageHandler montageHandler;


    /**
     * Started in initModelData and quit in clearSDK. A Java thread can be started only once, so
     * initModelData must not run twice on one instance.
     */
    private HandlerThread dbHandlerThread = new HandlerThread("dbSave");


    /**
     * Shot count captured once, the first time initVideoData runs while it is still 0. It chooses
     * the template filter in initTemplateData, marks the auto template with at most one clip as
     * music-less, and goes with every montage update.
     */
    public int initializedClipsCount;
    /**
     * SDK的停止状态标识
     */
    private AtomicBoolean isStopSDK = new AtomicBoolean(false);


    public SimpleEditorViewModelNew(Application application) {
        super(application);
    }

    @Override
    protected void initModelData() {
        super.initModelData();
        // The logic thread is prepared before any handler asks for its looper. dbHandlerThread is
        // started before getLooper, which returns null for a thread that is not alive.
        LogicThreadManager threadManager = LogicThreadManager.getInstance();
        threadManager.prepareThread();
        dbHandlerThread.start();
        timeLineManager = TimeLineManager.createTimeLine();
        MediaSDKManager sdkManager = MediaSDKManager.getInstance();
        sdkManager.setContext(VidaApplication.getContext());
        mediaStateControl = sdkManager.getStateControl();
        // SDK progress reaches timeLineManager through this callback, and the timeline passes it
        // on to the listeners added below.
        mediaStateControl.registerCallback(timeLineManager.createSDKCallback());
        audioManager = new AudioManager(threadManager.getThreadLooper());
        MediaProjectData mediaProjectData = new MediaProjectData();
        mediaProject.setValue(mediaProjectData);
        timeLineManager.addTimeLineListener(this);
        timeLineManager.addTimeLineListener(audioManager);
        musicDataManager = MusicDataManager.getInstance();
        // Runs before the handlers are built and does not block, since the work goes to the disk
        // I/O executor.
        initMusicList();
        // The handler gets videoState and pageState so it can post playback and page states
        // directly, without going through this class.
        editorHandler = new SimpleEditorHandler(threadManager.getThreadLooper(), sdkManager, this, mediaProject, videoState, pageState);


        //算法库 处理Handler
        montageHandler = new MontageHandler(threadManager.getThreadLooper(), mediaProject);
        // Montage results come back through onResult, with a type code naming the operation.
        montageHandler.setCallback(this);

        // This object is the callback, so save completions arrive in handleMessage on the database
        // thread.
        projectDBHandler = new ProjectDBHandler(dbHandlerThread.getLooper(), this);


    }


    /**
     * 初始化音乐列表
     */
    private void initMusicList() {
        // Only the network check runs here, off the calling thread; the logged time covers that
        // check alone.
        ArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            long startQueryTime = System.currentTimeMillis();
            NetWorkUtil.checkNetwork(getApplicationContext());

            Logger.LOGE(TAG, "======================初始化音乐列表耗时=" + (System.currentTimeMillis() - startQueryTime));
        });
    }


    /**
     * 进入编辑页面，查询视频项目信息
     */
    public void initVideoData() {
        VideoProject videoProject;
        // A stored montage result means the montage library has just run on new media. Without
        // one, the draft saved under projectId is reopened.
        MontageResult montageResult = MontageDataManager.getInstance().getMontageResult();
        VideoTemplate videoTemplate = null;
        IMusicEntity clientMusic = null;
        if (montageResult == null) {
            //走本地恢复视频的设置逻辑
            Logger.LOGE(TAG, "initVideoData没有剪辑库结果，从本地数据库查询，项目 id= " + projectId);
            videoProject = SimpleEditorDataHelper.loadVideoProject(projectId);
            if (videoProject == null) {
                Logger.LOGE(TAG, "initVideoData failed videoProject==null ");
                return;
            } else {
                // Shots saved in the database are restored first. A draft that has none gets shots
                // cut from its clips by genShotItems.
                restoreShotItems(projectId);
                if (getShotItemCount() == 0) {
                    genShotItems(videoProject);
                }
            }
            // A template id that is no longer stored falls back to the auto template.
            videoTemplate = SimpleEditorDataHelper.findVideoTemplate(videoProject.getTemplateId());
            if (videoTemplate == null) {
                videoTemplate = SimpleEditorDataHelper.findVideoTemplate("000000");
            }

            Logger.LOGE(TAG, "initVideoData项目的音乐恢复" + videoProject.getMusicPath());
            //恢复 组装 音乐对象
            try {
                // A draft without music has no path to check (parsing null threw here and skipped the
                // clip count below, which hid the Clips menu). A draft whose music file still exists
                // keeps its own music.
                if (!TextUtils.isEmpty(videoProject.getMusicPath())
                        && FileUtils.isFileExists(getApplicationContext(), Uri.parse(videoProject.getMusicPath()))) {
                    clientMusic = musicDataManager.queryMusicByPath(videoProject.getMusicPath());
                }
                // Reset on every load so the no-music outcome in initOrUpdateMusicList clears the
                // music item unless a music was restored here.
                hasAutoTemplateMusic = false;
                if (initializedClipsCount == 0) {
                    initializedClipsCount = getShotItemCount();
                }
                // With at most one clip on the auto template, no template music is used.
                boolean isLessOneLenAutoTemplate = initializedClipsCount <= 1 && "000000".equals(videoTemplate.getTemplateId());
                // Template music is used only when the draft kept no music of its own. Example: a
                // draft with one clip on the auto template and no saved music ends up with
                // clientMusic null.
                if (!isLessOneLenAutoTemplate && clientMusic == null) {
                    Logger.LOGE(TAG, "initVideoData 项目的音乐恢复没有找到使用模板音乐 ");
                    clientMusic = MontageDataConvert.convert2MusicEntity(videoTemplate.getMusicInfos());
                }
            } catch (Exception e) {
                // Any failure in this block before a music is found leaves clientMusic null, so the
                // project ends up with no music item.
                e.printStackTrace();
            }
        } else {
            Logger.LOGE(TAG, "initVideoData 有剪辑库结果，查询的剪辑库视频项目");
            //走剪辑库的结果
            videoTemplate = SimpleEditorDataHelper.findVideoTemplate("000000");
            if (initializedClipsCount == 0) {
                initializedClipsCount = getShotItemCount();
            }
            if (videoTemplate != null && initializedClipsCount > 1) {
                clientMusic = MontageDataConvert.convert2MusicEntity(videoTemplate.getMusicInfos());
            }
            // A result that cannot be converted stops the load before anything is set on
            // mediaProject.
            videoProject = MediaDataConvert.convertData(montageResult);
            if (videoProject == null) {

                return;
            }
            // A new project takes the current time as its creation time, and its display name is
            // that time formatted as "yyyy-MM-dd HH:mm".
            long createTime = System.currentTimeMillis();
            videoProject.setCreateTime(createTime);
            String displayName = DateUtil.convertToString(createTime, "yyyy-MM-dd HH:mm");
            videoProject.setDisplayName(displayName);
        }
        Logger.LOGE(TAG, "initVideoData 项目准备结束，开始恢复数据");
        if (clientMusic != null) {
            Logger.LOGE(TAG, "initVideoData 开始恢复音乐===musicName=" + clientMusic.getName() + ",====musicId=" + clientMusic.getId());
            // The project keeps the path of the chosen music so a later draft load can find the
            // same file again.
            videoProject.setMusicPath(clientMusic.getFilePath());
        }
        // Called even when clientMusic is null, so music left from an earlier state is cleared.
        mediaProject.setMusicItem(clientMusic);
        if (videoTemplate != null) {

            Logger.LOGE(TAG, "initVideoData 开始恢复模板===videoTemplateId=" + videoTemplate.getTemplateId());
            videoProject.setTemplateId(videoTemplate.getTemplateId());
            //模板的UI恢复
            mediaProject.setVideoTemplate(videoTemplate);
        }

        // The stored aspect ratio is an int code, turned back into the enum for the UI and the
        // SDK.
        AspectRatio aspectRatio = AspectRatio.valueOf(videoProject.getAspectRatio());
        mediaProject.setAspectRatio(aspectRatio);
        //恢复画幅
        mediaProject.setVideoRhythm(videoProject.getVideoRhythm());
        //节奏的恢复
        Logger.LOGE(TAG, "initVideoData 视频项目恢复完成 videoProject=" + videoProject);
        mediaProject.setVideoProject(videoProject);
        // isInit true keeps a restored music item and keeps the template from being sent to
        // MontageHandler.
        initOrUpdateMusicList(videoTemplate, true);
        // initVolume true reads the track volumes into mediaProject instead of preparing the
        // player.
        updateVideoProject(true, false, "initVideoData");
        // Both paths save the shots and materials, so a fresh montage project is stored right
        // away.
        saveShotItems(videoProject);


    }


    /**
     * 查询所有的模板数据
     */
    public void initTemplateData() {
        // The filter argument depends on initializedClipsCount, so initVideoData should run first;
        // while the count is still 0 the branch that passes 1 is taken.
        List<VideoTemplate> tempTemplates = SimpleEditorDataHelper.loadVideoTemplates(initializedClipsCount > 1 ? 0 : 1);

        templates.clear();
        templates.addAll(tempTemplates);
        // The auto template is removed wherever it appears and then put back at index 0 (when it
        // is stored), so it is listed at most once and first.
        for (Iterator<VideoTemplate> it = templates.iterator(); it.hasNext(); ) {
            VideoTemplate t = it.next();
            if ("000000".equals(t.getTemplateId())) {
                it.remove();
            }
        }
        VideoTemplate autoTemplate = SimpleEditorDataHelper.findVideoTemplate("000000");
        if (autoTemplate != null) templates.add(0, autoTemplate);
        // postValue is used because this may run off the main thread; the index is looked up in
        // the list as rebuilt above.
        curTemplatePos.postValue(calculateTemplatePosition());

    }

    /**
     * 计算当前模板所在的位置，以便于UI上的选中状态
     *
     * @return
     */

    private int calculateTemplatePosition() {
        // Returns 0 when there is no template, its id is empty, or the id is not in the list. With
        // the auto template stored at index 0, that fallback selects it.
        VideoTemplate videoTemplate = mediaProject.getVideoTemplate();
        if (videoTemplate == null) {
            return 0;
        } else {
            String curTemplateId = videoTemplate.getTemplateId();
            if (TextUtils.isEmpty(curTemplateId)) {
                return 0;
            }
            for (int i = 0; i < templates.size(); i++) {
                if (curTemplateId.equals(templates.get(i).getTemplateId())) {
                    return i;
                }
            }
            return 0;

        }
    }


    /**
     * 查询所有的视频材料数据
     */
    private void restoreShotItems(long projectId) {
        long startQueryTime = System.currentTimeMillis();
        long endQueryTime;
        // Returns null when nothing is stored for the project, and restoration then stops with no
        // media added.
        ProjectShotItems projectShotItems = SimpleEditorDataHelper.queryAllProjectShot(projectId);
        endQueryTime = System.currentTimeMillis();
        Logger.LOGE(TAG, "  恢复ShotItem消耗的时间 数据库查询耗时：" + (endQueryTime - startQueryTime));
        if (projectShotItems == null) {
            Logger.LOGE("hero", "  恢复项目的ShotItem失败了哟 ");
            return;
        }
        List<MediaShotItem> sources = projectShotItems.getMediaShotItems();
        endQueryTime = System.currentTimeMillis();
        // Both time logs measure from startQueryTime, so this one includes the database query as
        // well.
        Logger.LOGE(TAG, "  恢复ShotItem消耗的时间 序列化耗时：" + (endQueryTime - startQueryTime));
        if (sources == null || sources.size() == 0) {
            return;
        }
        long oneTimeQueryStart, oneTimeQueryEnd;
        // Each stored shot registers its media again from the URI held in assetID and is then
        // attached to that URI. Entries missing the shot or its metadata are skipped.
        for (MediaShotItem shotItem : sources) {
            if (shotItem.shotItem == null) {
                continue;
            }
            if (shotItem.shotItem.assetMetaInfo == null) {
                continue;
            }
            MMetaInfo metaInfo = shotItem.shotItem.assetMetaInfo;
            oneTimeQueryStart = System.currentTimeMillis();
            Uri uri = Uri.parse(metaInfo.assetID);
            MontageDataManager.getInstance().addMedia(uri, metaInfo.isVideo(), metaInfo.pixelWidth, metaInfo.pixelHeight, metaInfo.duration, metaInfo.creationDate, VidaApplication.getContext());
            oneTimeQueryEnd = System.currentTimeMillis();
            Logger.LOGE(TAG, "  恢复ShotItem消耗的时间 单次添加数据耗时：" + (oneTimeQueryEnd - oneTimeQueryStart) + "，" + shotItem.shotID);
            MontageDataManager.getInstance().addShotItem(uri, shotItem.shotItem);
        }
        endQueryTime = System.currentTimeMillis();
        Logger.LOGE(TAG, "  恢复ShotItem消耗的时间：" + (endQueryTime - startQueryTime));
    }


    /**
     * A draft made in the editor has no saved shots: the media of its clips are cut into shots by
     * the montage library, as the montage tasks do for new media.
     */
    private void genShotItems(VideoProject videoProject) {
        // Only track 0 is read; a draft without that track or its nodes gets no shots.
        if (videoProject.getVideoTrack(0) == null || videoProject.getVideoTrack(0).getNodes() == null) {
            return;
        }
        for (VideoNode node : videoProject.getVideoTrack(0).getNodes()) {
            BaseAsset asset = node.getAsset();
            // Ending nodes have no source media to cut, and nodes without an asset have nothing to
            // register.
            if (node.isEnding() || asset == null) {
                continue;
            }
            Uri uri = Uri.parse(asset.getPath());
            // Duration goes in as seconds: a 4500 ms clip is passed as 4.5. The node's start time
            // is passed in the creation date position.
            MontageDataManager.getInstance().addMedia(uri, asset.isVideo(), asset.getOriginalWidth(), asset.getOriginalHeight(),
                    asset.getDurationInMill() / 1000f, node.getStartTimeInMill(), VidaApplication.getContext());
            MediaData mediaData = MontageDataManager.getInstance().getMedia(uri);
            // Shots are cut only for media that has a bean and no shot ids yet, so a URI shared by
            // two nodes is cut only once.
            if (mediaData != null && mediaData.mediaBean != null && (mediaData.shotItemIds == null || mediaData.shotItemIds.isEmpty())) {
                MontageDataManager.getInstance().addShotItems(uri,
                        MontageCoreManager.getInstance(VidaApplication.getContext()).genShotItems(mediaData.mediaBean, null, null));
            }
        }
    }

    /**
     * 准备播放器.......
     */
    public void preparePlayer(int param) {
        if (editorHandler == null) {
            return;
        }
        Logger.LOGE("aaaa", " 发送准备播放器的消息 preparePlayer0 ");
        // Prepare requests are dropped from stopVideo until finishVideoGen or resetSurface clears
        // the flag.
        if (isStopSDK.get()) {
            return;
        }
        editorHandler.preparePlayer(param);

    }


    /**
     * 更新视频工程的数据结构.......
     *
     * @param initVolume
     */
    private void updateVideoProject(boolean initVolume, boolean isBackground, String source) {
        long startTimeMill = System.currentTimeMillis();
        VideoProject project = mediaProject.getVideoProject();
        if (project == null) {
            Logger.LOGE(TAG, "updateVideoProject 视频项目为null=" + source);
            return;
        }
        Logger.LOGE(TAG, "updateVideoProject 视频项目=" + project);
        VideoNode lastNode = mediaProject.getVideoNode(0, mediaProject.getVideoTrackNodeCount(0) - 1);
        Logger.LOGE(TAG, "updateVideoProject 视频项目-最后一个节点 lastNode=" + lastNode);
        int totalFrame = mediaProject.getTotalFrame();
        // Frames become milliseconds at 30 per second with integer division: 95 frames give 95000
        // / 30 = 3166 ms.
        long totalTimeMill = 1000L * totalFrame / 30;
        project.setDuration(totalTimeMill);
        // The total in the text is floored to whole seconds: 95 frames give floor(3.17) = 3 s,
        // shown as "00:00/00:03".
        String durationString = String.format(Locale.getDefault(), "%s/%s", "00:00", DateUtil.convertToString((long) (Math.floor(totalFrame * 1f / 30) * 1000), "mm:ss"));
        currentDurationTime.postValue(durationString);
        Logger.LOGE(TAG, "updateVideoProject设置当项目的总帧数 ，当前总帧数=" + totalFrame);
        // The timeline needs the new total before the player is prepared, so progress and the end
        // callback match the new length.
        timeLineManager.setTotalFrame(totalFrame);
        // During initial load only the volumes are read; preparePlayer is left to a later update
        // or to the page.
        if (!initVolume) {
            preparePlayer(isBackground ? VIDEO_PREPARE_SDK_PAUSE : VIDEO_PREPARE_SDK);
        } else {
            initVideoVolume(project);
        }
        Logger.LOGE(TAG, "updateVideoProject 耗时 " + (System.currentTimeMillis() - startTimeMill) + ",thread=" + Thread.currentThread());
    }

    private void initVideoVolume(VideoProject project) {
        Logger.LOGE(TAG, "=====initVideoVolume开始 初始化音量哟 ");
        List<AudioTrack> audioTracks = project.getAudioTracks();
        if (audioTracks == null || audioTracks.size() <= 0) {
            Logger.LOGE(TAG, "initVideoVolume初始化音量哟 没有音频轴");
            return;
        }
        for (AudioTrack audioTrack : audioTracks) {
            List<AudioNode> audioNodes = audioTrack.getAudioNodes();
            if (audioNodes == null || audioNodes.size() == 0) {
                continue;
            }
            // Only the first node of each track counts. Audio type 0 sets the music volume and any
            // other type sets the video volume, so with two tracks of one kind the later one wins.
            AudioNode node = audioNodes.get(0);
            if (audioTrack.getAudioType() == 0) {
                mediaProject.setMusicVolume(node.getVolume());
                Logger.LOGE(TAG, "initVideoVolume初始化设置音乐的音量 volume=" + node.getVolume());
            } else {
                mediaProject.setVideoVolume(node.getVolume());
                Logger.LOGE(TAG, "initVideoVolume初始化设置视频的音量 volume=" + node.getVolume());
            }
        }
    }

    /**
     * initVideoData sets this to false. While it is false, the no-music outcome of
     * reorderTemplateMusicList clears the project's music item.
     */
    private boolean hasAutoTemplateMusic;

    private void initOrUpdateMusicList(VideoTemplate videoTemplate, boolean isInit) {
        if (videoTemplate == null) {
            return;
        }
        // The template is stored on the project before any early return below, so it is switched
        // even when no music order can be computed.
        mediaProject.setVideoTemplate(videoTemplate);
        Logger.LOGE(TAG, "初始化模板的音乐列表===videoTemplate=" + videoTemplate);
        // Cached orders are kept per template id. musicMap.get can yield null for an id no longer
        // cached, and reorderTemplateMusicList skips null entries.
        if (templateMusicListMap.containsKey(videoTemplate.getTemplateId())) {
            Logger.LOGE(TAG, "初始化模板音乐列表，已经计算过模板音乐排序了");
            List<String> musicIds = templateMusicListMap.get(videoTemplate.getTemplateId());
            if (musicIds == null) {
                return;
            }
            List<IMusicEntity> tempMusicList = new ArrayList<>();
            for (String musicId : musicIds) {
                tempMusicList.add(musicMap.get(musicId));
            }
            // A -1 result means the auto template with at most one clip. Only on this outcome, and
            // outside init, is the template handed to MontageHandler from this method.
            if (reorderTemplateMusicList(videoTemplate, tempMusicList) == -1) {
                if (!isInit) {
                    montageHandler.updateTemplate(videoTemplate, initializedClipsCount);
                }

                //初始化的时候，如果本地查询到使用的音乐，且没有初级视频 的情况下
                if (isInit && mediaProject.getMusicItem() != null) {

                    Logger.LOGE(TAG, " mediaProject.getMusicItem() != nul && isInit");
                } else {
                    if (!hasAutoTemplateMusic) {
                        mediaProject.setMusicItem(null);
                    }

                }
            }

        } else {
           TemplateMusic templateMusic = videoTemplate.getMusicInfos();
           Logger.LOGE(TAG, "initOrUpdateMusicList videoTemplate= " + templateMusic);
            String curMusicTrack = "";
            // A template without music info gives an empty track string to the sorting call.
            if (templateMusic == null) {
                curMusicTrack = "";
            } else {
                curMusicTrack = MontageDataConvert.convert2MusicTrack(templateMusic);
            }


            List<IMusicEntity> musicList = new ArrayList<>();
            // Every music entity in musicMap is a candidate, in the map's iteration order.
            for (Map.Entry<String, IMusicEntity> entry : musicMap.entrySet()) {
                musicList.add(entry.getValue());
            }

            String originalMusicList = MontageDataConvert.convert2FMusics(musicList);
           Logger.LOGD(TAG, "=========调用算法库重排序音乐=======originalList==" + originalMusicList);
            // The library returns the candidates as strings in their new order, and these are
            // converted back to entities below.
            List<String> sortList =
                    MontageFunctionManager.genSoredMusicList(getApplicationContext(), curMusicTrack, originalMusicList);
           Logger.LOGD(TAG, "=========调用算法库重排序音乐=======sortList==" + sortList);
            List<IMusicEntity> sortedMusicList = MontageDataConvert.convert2MusicEntity(sortList);
           Logger.LOGE(TAG, "=========调用算法库重排序音乐=======sortedMusicList==" + sortedMusicList);
            // An empty sort returns before anything is cached, so the next call for this template
            // tries the sort again.
            if (sortedMusicList == null || sortedMusicList.isEmpty()) {
                return;
            }
            List<String> sortedList = new ArrayList<>();
            List<IMusicEntity> tempMusicList = new ArrayList<>();
            for (IMusicEntity iMusicEntity : sortedMusicList) {
                sortedList.add(iMusicEntity.getId());
                // Entities are taken from musicMap by id, so the list holds the cached objects and
                // not the converted copies.
                tempMusicList.add(musicMap.get(iMusicEntity.getId()));
            }
            if (reorderTemplateMusicList(videoTemplate, tempMusicList) == -1) {
                if (!isInit) {
                    montageHandler.updateTemplate(videoTemplate, initializedClipsCount);
                }

                //初始化的时候，如果本地查询到使用的音乐，且没有初级视频 的情况下
                if (isInit && mediaProject.getMusicItem() != null) {

                    Logger.LOGE(TAG, " mediaProject.getMusicItem() != nul && isInit");
                } else {
                    if (!hasAutoTemplateMusic) {
                        mediaProject.setMusicItem(null);
                    }

                }
            }
            // The order is cached only after a non-empty sort; later calls for this template take
            // the first branch.
            if (!templateMusicListMap.containsKey(videoTemplate.getTemplateId())) {
                templateMusicListMap.put(videoTemplate.getTemplateId(), sortedList);
            }
        }
    }

    /**
     * Reorders the given list in place and returns 0, or -1 only outside user selection for the
     * auto template with at most one clip. Example with user selection: [A, B, C] with current
     * music B becomes [B, A, C]. The current music is put first even when it was not in the list.
     */
    private int reorderTemplateMusicList(VideoTemplate videoTemplate, List<IMusicEntity> templateMusicList) {
        int noMusic = 0;
        if (isUserSelectedMusic) {
            IMusicEntity currentMusic = musicDataManager.getCurrentMusic();
            Iterator<IMusicEntity> iterator = templateMusicList.iterator();
            while (iterator.hasNext()) {
                IMusicEntity entity = iterator.next();
                if (entity != null && (currentMusic != null && entity.getId().equals(currentMusic.getId()))) {
                    iterator.remove();
                }
            }
            if (currentMusic != null) {
                templateMusicList.add(0, currentMusic);
            }
        } else {
            // An index of 0 needs no move and -1 means no usable entry, so only indexes above 0
            // are moved.
            int findResult = findBestAndAvailableMusic(templateMusicList);
            if (findResult > 0) {
                Logger.LOGE(TAG, "initOrUpdateMusicList findBestAndAvailableMusic= " + findResult);
                // Example: A's file is missing and B has a file and MIR data, so index 1 is
                // returned and [A, B, C] becomes [B, A, C].
                IMusicEntity bestMusic = templateMusicList.get(findResult);
                Iterator<IMusicEntity> iterator = templateMusicList.iterator();
                while (iterator.hasNext()) {
                    IMusicEntity entity = iterator.next();
                    if (entity != null && (bestMusic != null && entity.getId().equals(bestMusic.getId()))) {
                        iterator.remove();
                    }
                }
                if (bestMusic != null) {
                    templateMusicList.add(0, bestMusic);
                }
            }

            if (isLessOneLenAutoTemplate(videoTemplate)) {
                noMusic = -1;
                //只有初级视频的时候就不用新增音乐进来
            }

        }
        return noMusic;
    }


    /**
     * 找到最好的可用的音乐
     *
     * @param templateMusicList
     * @return
     */
    private int findBestAndAvailableMusic(List<IMusicEntity> templateMusicList) {
        // Picks the first non-null entry whose file still exists and whose MIR JSON is not empty;
        // returns -1 when none passes, including for an empty list.
        for (int i = 0; i < templateMusicList.size(); i++) {
            IMusicEntity iMusicEntity = templateMusicList.get(i);
            if (iMusicEntity != null) {
                if (!FileUtils.isFileExists(getApplicationContext(), Uri.parse(iMusicEntity.getFilePath()))) {
                    continue;
                }
                if (TextUtils.isEmpty(iMusicEntity.getMirJson())) {
                    continue;
                }
                return i;
            }

        }
        return -1;
    }

    private boolean isLessOneLenAutoTemplate(VideoTemplate videoTemplate) {
        if (videoTemplate == null) {
            return false;
        }
        // The same rule initVideoData uses for its local flag: auto template id and at most one
        // clip.
        return "000000".equals(videoTemplate.getTemplateId()) && initializedClipsCount <= 1;
    }


    /**
     * 播放
     */
    public void playVideo() {
        Logger.LOGE(TAG, " SimpleEditorViewModel  playVideo  ");
        if (editorHandler == null) {
            return;
        }
        // Play, pause and resume are all ignored while the SDK is stopped, and also before init or
        // after clearSDK.
        if (isStopSDK.get()) {
            return;
        }
        editorHandler.playVideo();
    }

    /**
     * 暂停
     */
    public void pauseVideo() {
        Logger.LOGE(TAG, " SimpleEditorViewModel  pauseVideo  " + isStopSDK.get());
        if (editorHandler == null) {
            return;
        }
        if (isStopSDK.get()) {
            return;
        }
        editorHandler.pauseVideo();
    }

    /**
     * 恢复
     */
    public void resumeVideo(Object para) {
        Logger.LOGE(TAG, "  SimpleEditorViewModel  resumeVideo  source=" + para);
        if (editorHandler == null) {
            return;
        }
        if (isStopSDK.get()) {
            return;
        }
        editorHandler.resumeVideo();
    }


    /**
     * 停止
     */
    public void stopVideo(int param) {
        Logger.LOGE(TAG, " SimpleEditorViewModel  stopPlay  editorHandler=" + editorHandler);
        if (editorHandler == null) {
            return;
        }
        // The timeline listeners are removed so neither this object nor the audio manager gets
        // frame callbacks until refreshSDKState adds them back. This call is not blocked by the
        // stop flag.
        editorHandler.stopVideo(param);
        timeLineManager.clearTimeLineListener();
        isStopSDK.set(true);
    }

    /**
     * 将要后台，或者清除界面
     */
    public void willBackground() {
        Logger.LOGE(TAG, " SimpleEditorViewModel  willBackground  ");
        if (editorHandler == null) {
            return;
        }
        editorHandler.willBackground();
        // Flag is set after the handler call; rhythm and template results and end-of-playback read
        // it to stay paused.
        isBackground.set(true);
    }

    /**
     * 恢复界面的时候，要做的逻辑
     */
    public void willForeground() {
        Logger.LOGE(TAG, " SimpleEditorViewModel  willForeground  ");
        if (editorHandler == null) {
            return;
        }
        editorHandler.willForeground();
        isBackground.set(false);
    }


    /**
     * 这个近surface通道创建的时候用
     */
    public void surfaceCreated(Surface surface) {
        Logger.LOGE(TAG, " SimpleEditorViewModel  surfaceCreated  ");
        if (editorHandler == null) {
            return;
        }
        editorHandler.surfaceCreated(surface);
    }

    /**
     * 界面的大小发生了变化
     */
    public void surfaceSizeChanged(int w, int h) {
        Logger.LOGE(TAG, " SimpleEditorViewModel  surfaceSizeChanged  w=" + w + ",h=" + h);
        if (editorHandler == null) {
            return;
        }
        editorHandler.surfaceSizeChanged(w, h);
    }

    /**
     * 界面重置
     */
    public void surfaceReset() {
        if (editorHandler == null) {
            return;
        }
        editorHandler.surfaceRest();
    }

    /**
     * 界面的销毁
     */
    @Deprecated
    public void surfaceDestroy() {
        if (editorHandler == null) {
            Logger.LOGE("BaseLogicHandler", "  surfaceDestroy  editorHandler==null");
            return;
        }
        editorHandler.surfaceDestroy();
    }


    /**
     * 播放到哪个位置，参数单位为毫秒
     *
     * @param seekNowFrame
     */
    public void seekTo(long seekNowFrame) {
        // The argument is in milliseconds despite its name; values from 0 to the total time, both
        // ends included, are accepted.
        if (seekNowFrame > mediaProject.getTotalTimeMill()||seekNowFrame<0) {
            return;
        }
        seekToImp(seekNowFrame, "seekTo ");
    }

    /**
     * 定位到节点
     *
     * @param index
     */
    public void seekToNode(int index) {
        if (index < 0) {
            return;
        }
        // Seeks to the node's start time in milliseconds; an index past the end makes getVideoNode
        // give null and nothing happens.
        VideoNode node = mediaProject.getVideoNode(0, index);
        Logger.LOGE(TAG, "  seekToNode nodeIndex=" + index + ",node=" + node);
        if (node != null) {
            seekTo(node.getStartTimeInMill());
        }
    }

    /**
     * 播放到帧的具体实现方法
     *
     * @param newFrame
     */
    private void seekToImp(long newFrame, String source) {
        if (editorHandler == null) {
            return;
        }
        if (isStopSDK.get()) {
            return;
        }
        Logger.LOGE("BaseLogicHandler", " seekToImp  " + newFrame + ",tag=" + source + ",nowFrame=" + nowFrame);
        // Milliseconds become a frame with truncation: 1010 ms gives 30300 / 1000 = 30.
        int seekMill = (int) ((newFrame * 30) / 1000);
        // onFrameProgress also writes nowFrame, so a seek to the frame now playing is dropped.
        if (nowFrame == seekMill) {
            Logger.LOGE("BaseLogicHandler", " seekToImp 失败 old= " + nowFrame + ",new=" + seekMill);
            return;
        }
        // nowFrame is updated before the handler runs the seek, so a second identical request
        // right after is dropped too.
        nowFrame = seekMill;
        Logger.LOGE("BaseLogicHandler", " seekToImp 发出seek消息 now= " + nowFrame);
        editorHandler.seekTo(seekMill);
    }

    /**
     * 获取片尾信息，然后截图片尾当前片尾UI 但是要生成文字
     *
     * @param endingInfo
     */
    public boolean createEndingNode(VideoLensItem endingInfo, View shotView, int width, int height) {
        try {

            File historyEndingFile = null;
            // The file name of the previous ending image comes from the MD5 of the previous title,
            // so that file can be found and deleted once the new image is saved.
            if (endingNode.getExtendedInfo() != null) {
                String fileName = String.format(Locale.getDefault(),
                        "std_ending_%s.jpg", Md5Utils.getMD5(endingNode.getExtendedInfo().getEndingTitle()));
                historyEndingFile = new File(new VidaFileConfigs()
                        .withInternal(VidaApplication.getContext()).createDir(true).getStickerDir(),
                        fileName);
            }
            String fileName = String.format(Locale.getDefault(),
                    "std_ending_%s.jpg", Md5Utils.getMD5(endingInfo.endingTitle));
            File endingImageFile = new File(new VidaFileConfigs()
                    .withInternal(VidaApplication.getContext()).createDir(true).getStickerDir(),
                    fileName);
            // The view is rendered into a JPEG of the given size; the old image is deleted only if
            // this succeeds.
            boolean isSuccess = ViewShotUtil.viewShot(shotView, endingImageFile, width, height);
            if (isSuccess) {
                if (historyEndingFile != null && historyEndingFile.exists()) {
                    boolean isDelete = historyEndingFile.delete();
                    Logger.LOGE(TAG, " createEndingNode   historyEndingFile.delete()=" + isDelete);
                }
            }
            List<VideoNode> videoTrack = mediaProject.getVideoTrack(0);
            int index = videoTrack.size() - 1;
            VideoNode lastNode = mediaProject.getVideoNode(0, index);
            VideoNode addNode = new VideoNode();
            // An existing ending node keeps its time span. Otherwise the ending follows the last
            // clip for 2000 ms: a last clip ending at 12000 ms gives 12000 to 14000.
            if (lastNode != null) {
                if ("-1".equals(lastNode.getShotId())) {
                    addNode.setStartTime(lastNode.getStartTimeInMill());
                    addNode.setEndTime(lastNode.getEndTimeInMill());
                } else {
                    addNode.setStartTime(lastNode.getEndTimeInMill());
                    addNode.setEndTime(lastNode.getEndTimeInMill() + 2000);
                }
            }
            // Shot id "-1" marks the ending node wherever the track is read in this class.
            addNode.setShotId("-1");
            BaseAsset asset = new BaseAsset();
            asset.setPath(endingImageFile.getAbsolutePath());
            asset.setSourcePath(endingImageFile.getAbsolutePath());
            asset.setMime("image/jpg");
            asset.setClipStartTime(0);
            asset.setClipEndTime(2000);
            asset.setOriginalWidth(width);
            asset.setOriginalHeight(height);
            addNode.setAsset(asset);
            ExtendedInfo extendedInfo = new ExtendedInfo();
            extendedInfo.setEndingTitle(endingInfo.endingTitle);
            addNode.setExtendedInfo(extendedInfo);
            // The node is only stored in the field here; insertOrUpdateEndingNode is what puts it
            // into the track.
            endingNode = addNode;
            Uri uri = Uri.parse(endingImageFile.getAbsolutePath());
            // The caller's item gets the image URI. The node is built even when the screenshot
            // failed, and that result is what gets returned.
            endingInfo.fileUri = uri;
            return isSuccess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 添加或者更新片尾 UI数据 节点
     *
     * @param videoProject
     */
    public void insertOrUpdateEndingNode(VideoProject videoProject) {
        insertOrUpdateEndingNode(videoProject, false);
    }

    /**
     * 添加或者更新片尾 UI数据 节点
     *
     * @param videoProject
     */
    public void insertOrUpdateEndingNode(VideoProject videoProject, boolean isBackground) {
        // With a null argument the current project gets the ending; with a project, that project
        // is set first and the ending is applied to it.
        if (videoProject == null) {//给一个添加片尾节点的时候
            List<VideoNode> videoTrack = mediaProject.getVideoTrack(0);
            int index = videoTrack.size() - 1;
            VideoNode lastNode = mediaProject.getVideoNode(0, index);
            // A last node with shot id "-1" is replaced in place; otherwise the ending is appended
            // after the last clip with a 2000 ms span.
            if ("-1".equals(lastNode.getShotId())) {
                Logger.LOGE(TAG, "=====addEndingNode=添加或更新片尾 最后一个节点，是片尾节点lastNode=" + lastNode);
                mediaProject.updateVideoNode(0, index, endingNode);
            } else {
                Logger.LOGE(TAG, "=====addEndingNode=添加或更新片尾 最后一个节点，是视频节点lastNode=" + lastNode);
                endingNode.setStartTime(lastNode.getEndTimeInMill());
                endingNode.setEndTime(lastNode.getEndTimeInMill() + 2000);
                mediaProject.insertVideoNode(0, videoTrack.size(), endingNode);
            }
        } else {//恢复数据中有片尾信息的时候
            mediaProject.setVideoProject(videoProject);
            List<VideoNode> videoTrack = mediaProject.getVideoTrack(0);
            int index = videoTrack.size() - 1;
            VideoNode lastNode = mediaProject.getVideoNode(0, index);
            if ("-1".equals(lastNode.getShotId())) {
                Logger.LOGE(TAG, "=====addEndingNode=恢复片尾 最后一个节点，是片尾节点lastNode=" + lastNode);
                mediaProject.updateVideoNode(0, index, endingNode);
            } else {
                Logger.LOGE(TAG, "=====addEndingNode=恢复片尾 最后一个节点，是视频节点lastNode=" + lastNode);
                endingNode.setStartTime(lastNode.getEndTimeInMill());
                endingNode.setEndTime(lastNode.getEndTimeInMill() + 2000);
                mediaProject.insertVideoNode(0, videoTrack.size(), endingNode);
            }
        }
        // The project is refreshed and the player prepared again, paused when isBackground is set.
        mediaProject.updateVideoProject();
        updateVideoProject(false, isBackground, "insertOrUpdateEndingNode");
    }


    /**
     * 删除片尾
     */
    public void removeEndingNode() {
        Logger.LOGE(TAG, "SimpleEditorViewModel removeEndingNode 移除片尾的节点");
        List<VideoNode> videoTrack = mediaProject.getVideoTrack(0);
        if (videoTrack == null) {
            return;
        }
        int index = videoTrack.size() - 1;
        // The last node of track 0 is removed without checking its shot id, so callers rely on the
        // ending being last.
        VideoNode node = mediaProject.deleteVideoNode(0, index);
        if (node != null) {
            deleteVideoNode0(index, node);
            seekToImp(0, "removeEndingNode");
        } else {
            Logger.LOGE(TAG, "SimpleEditorViewModel removeEndingNode 移除片尾的节点失败了哟");
        }
        VideoNode lastNode = mediaProject.getVideoNode(0, mediaProject.getVideoTrackNodeCount(0) - 1);
        Logger.LOGE(TAG, "updateVideoProject 视频项目-最后一个节点 lastNode=" + lastNode);
        int totalFrame = mediaProject.getTotalFrame();
        // If the node now last is still an ending node, its frames are left out of the duration.
        if ("-1".equals(lastNode.getShotId())) {
            int trackNodeOtherDuration = lastNode.getDurationInFrame();
            totalFrame = totalFrame - trackNodeOtherDuration;
            Logger.LOGE(TAG, "updateVideoProject末尾有片尾，减去2s时间，当前总帧数=" + totalFrame);
        }
        // Example: 300 frames give 1000 * 300 / 30 = 10000 ms.
        long totalTimeMill = 1000L * totalFrame / 30;
        mediaProject.getVideoProject().setDuration(totalTimeMill);
        // A blank node has no extended info, so updateDataAndPlay stops putting an ending back
        // after later updates.
        endingNode = new VideoNode();
    }

    /**
     * 移除视频节点
     *
     * @param index
     * @param node
     */
    private void deleteVideoNode0(int index, VideoNode node) {
        if (editorHandler == null) {
            return;
        }
        if (isStopSDK.get()) {
            return;
        }
    }


    /**
     * 刷新SDK状态
     */
    private void refreshSDKState() {
        Logger.LOGE(TAG, " SimpleEditorViewModel  refreshSDKState  ");
        // The native layer is reset first and the timeline's SDK callback registered again. The
        // listeners are then added back in the same order as in initModelData.
        resetSDK();
        timeLineManager.clearTimeLineListener();
        timeLineManager.clearVideoGenListener();
        timeLineManager.addTimeLineListener(this);
        timeLineManager.addTimeLineListener(audioManager);
    }

    private void resetSDK() {
        Logger.LOGE(TAG, " SimpleEditorViewModel  resetSDK ");
        mediaStateControl.resetJni();
        mediaStateControl.registerCallback(timeLineManager.createSDKCallback());
    }


    /**
     * 销毁底层资源和线程
     */
    public void clearSDK() {
        if (editorHandler == null) {
            return;
        }
        // Listeners are removed before the handler is released so no frame callback reaches a
        // half-released view model. After this, editorHandler is null and most methods return
        // early.
        timeLineManager.clearTimeLineListener();
        timeLineManager.clearVideoGenListener();
        timeLineManager = null;
        Logger.LOGE("销毁底层", "  方案页调用 销毁底层 clearSDK ");
        editorHandler.release();
        editorHandler.clearCallback();
        editorHandler = null;

        // Both threads quit safely, so messages already due are still handled before the loopers
        // stop.
        LogicThreadManager.getInstance().quitThreadSafely();
        dbHandlerThread.quitSafely();
    }

    /**
     * 清除算法库任务
     */
    public void clearMontageHandler() {
        if (montageHandler == null) {
            return;
        }
        // Pending montage work is dropped and this view model stops being the callback, so no
        // later onResult calls come from this handler.
        montageHandler.removeCallbacksAndMessages(null);

        montageHandler.setCallback(null);
        montageHandler = null;
    }

    public void finishVideoGen(int newWidth, int newHeight) {
        Logger.LOGE(TAG, "SimpleEditorViewModel  finishVideoGen  ");
        // The flag must be cleared before preparePlayer, which is ignored while it is set.
        isStopSDK.set(false);
        refreshSDKState();
        surfaceReset();
        surfaceSizeChanged(newWidth, newHeight);
        preparePlayer(VIDEO_PREPARE_SDK_PAUSE);
    }

    public void resetSurface(Surface surface, int newWidth, int newHeight) {
        // Same sequence as finishVideoGen, but a new surface is attached instead of the old one
        // being reset.
        isStopSDK.set(false);
        refreshSDKState();
        surfaceCreated(surface);
        surfaceSizeChanged(newWidth, newHeight);
        preparePlayer(VIDEO_PREPARE_SDK_PAUSE);
    }


    /**
     * @param newVolume
     */
    public void updateVolume(int type, float newVolume) {
        if (editorHandler == null) {
            return;
        }

    }


    public void updateVideoTemplate(int position) {
        // A position outside the list is only logged.
        if (position >= 0 && position < templates.size()) {
            VideoTemplate videoTemplate = templates.get(position);
            if (videoTemplate == null) {
                Logger.LOGE(TAG, "=====updateVideoTemplate=更新模板失败 position有问题哟 ");
                return;
            }
            Logger.LOGE(TAG, "=====updateVideoTemplate=更新模板 position= " + position);
            VideoTemplate curVideoTemplate = mediaProject.getVideoTemplate();
            Logger.LOGE(TAG, "======updateVideoTemplate  当前模板Id=" + (curVideoTemplate != null ? curVideoTemplate.getTemplateId() : "0") + ",====新模板Id=" + videoTemplate.getTemplateId());
            // Choosing the template already in use is ignored, so no new montage work starts.
            if (curVideoTemplate != null && videoTemplate.getTemplateId().equals(curVideoTemplate.getTemplateId())) {
                Logger.LOGE(TAG, "=====updateVideoTemplate=更新模板失败 当前是同一个模板哟 ");
                return;
            }
            // Playback is paused before the change; the reloaded project arrives in onResult with
            // type 0.
            pauseVideo();

            if (montageHandler == null) {
                return;
            }
            initOrUpdateMusicList(videoTemplate, false);
        } else {
            Logger.LOGE("hero", " 获取模板失败 position=" + position+",size="+templates.size());

        }
    }


    /**
     * 切换下一个比例
     */
    public void updateAspectRatio(int aspectRatioType) {

        AspectRatio newRatio = AspectRatio.valueOf(aspectRatioType);
        AspectRatio curAspectRatio = mediaProject.getAspectRatio();
        // An unchanged ratio is ignored. The result, type 1, only updates the screen effect and
        // does not reload the project.
        if (curAspectRatio == newRatio) {
            Logger.LOGE("hero", " 当前画幅就是目标画幅，不需要修改 curAspectRatio=" + curAspectRatio + ",ratio=" + newRatio);
            return;
        }
        if (montageHandler == null) {
            return;
        }
        montageHandler.updateAspectRatio(newRatio, initializedClipsCount);
        return;
    }

    private void updateScreenEffect(VideoProject videoProject) {
        if (editorHandler == null) {
            return;
        }
        if (isStopSDK.get()) {
            return;
        }
        editorHandler.updateScreenEffect(videoProject);
    }


    /**
     * 更新节奏
     *
     * @param videoRhythm
     */
    public void updateVideoRhythm(String videoRhythm) {
        // An empty rhythm or the current one is ignored; otherwise playback is paused and the
        // result arrives as type 2.
        if (TextUtils.isEmpty(videoRhythm)) {
            return;
        }
        String curRhythm = mediaProject.getVideoRhythm();
        if (videoRhythm.equals(curRhythm)) {
            Logger.LOGE(TAG, "  updateVideoRhythm 更新视频节奏失败，节奏与之前的一致 videoRhythm=" + videoRhythm + ",curRhythm=" + curRhythm);
            return;
        }
        pauseVideo();

        if (montageHandler == null) {
            return;
        }

        montageHandler.updateVideoRhythm(videoRhythm, initializedClipsCount);

        return;
    }


    /**
     * @param callback
     */
    public void updateVideoShotItem(UpdateShotItemCallback callback) {
        VideoProject videoProject = mediaProject.getVideoProject();
        // Shots are saved before the montage update, so the database holds the change just made in
        // MontageDataManager.
        saveShotItems(videoProject);
        pauseVideo();
        if (montageHandler == null) {
            Logger.LOGE(TAG, " updateVideoShotItem  montageHandler == null ");
            return;
        }
        // The callback travels with the montage work and comes back as obj[0] of a type 3 result.
        montageHandler.updateVideoShotItem(callback, initializedClipsCount);
        return;
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == HandlerEvent.EVENT_STATE_SEEK) {
            // msg.obj is the boxed Integer that BaseLogicHandler.seekTo sends (a cast to long threw
            // ClassCastException on the handler thread). The frame is rounded up, unlike seekToImp:
            // 1010 ms gives 30.3, which becomes 31.
            long nowTime = (Integer) msg.obj;
            double nowFrame = (nowTime * 30 * 1f / 1000);
            nowFrame = Math.ceil(nowFrame);
            onFrameProgress((int)nowFrame, timeLineManager.getTotalFrame(), 0);
            // The node lookup uses the same rounded-up frame as the progress update.
            currentVideoNode.postValue(indexOfVideoNodeList((int) nowFrame,mediaProject.getVideoTrack(0)));
            // The counter starts from 0 when it has never been set; postValue is used because this
            // runs on a handler thread.
            Integer value = seekVersion.getValue() == null ? 0 : seekVersion.getValue();
            seekVersion.postValue(value + 1);
        } else if (msg.what == HandlerEvent.EVENT_DATA_SWAP_NODE) {
            // arg2 holds the index of the moved node, and playback seeks to that node's start.
            int nodeIndex = msg.arg2;
            seekToNode(nodeIndex);
        }



        // After shots are saved, the project is refreshed on the main thread.
        if (msg.what == ProjectDBHandler.TYPE_SAVE_SHOT_ITEMS) {
            mainHandler.post(() -> {
                mediaProject.updateVideoProject();

            });
            lastDBMsg = msg.what;
        } else if (msg.what == ProjectDBHandler.TYPE_SAVE_PROJECT) {
            // A project save posts a null lens list only when the previous database message was
            // not a shot save. Example: saving shots and then the project posts nothing, while two
            // project saves in a row post null.
            if (lastDBMsg != ProjectDBHandler.TYPE_SAVE_SHOT_ITEMS) {
                videoLensList.postValue(null);
            }

            lastDBMsg = msg.what;
        }


        // Returning false lets the handler go on to its own handling of the message.
        return false;
    }



    @Override
    public void onResult(int type, VideoProject videoProject, Object... obj) {
        // Type codes: 0 template, 1 aspect ratio, 2 rhythm, 3 shots with an optional callback in
        // obj[0], 4 music with a Boolean background flag in obj[0] and a song id in obj[1]. Any
        // other type is ignored.
        if (type == 0) {
            updateAfterTemplate(videoProject);
        } else if (type == 1) {
            updateAfterAspectRatio(videoProject);
        } else if (type == 2) {
            updateAfterRhythm(videoProject);
        } else if (type == 3) {
            updateAfterShot(videoProject, obj[0]);
        } else if (type == 4) {
            updateAfterMusic(videoProject, (Boolean) obj[0], (String) obj[1]);
        }
    }

    /**
     * 更新音乐之后处理更新音乐的消息
     */
    private void updateAfterMusic(VideoProject videoProject, boolean isBackground, String songId) {
        if (videoProject == null) {
            return;
        }
        // The rhythm picked for the new music is copied before the project is swapped in, so
        // getCurVideoRhythm matches the new project.
        mediaProject.setVideoRhythm(videoProject.getVideoRhythm());
        updateDataAndPlay(videoProject, "onCurrentMusicChanged", isBackground);
        String templateId = "";
        if (mediaProject != null && mediaProject.getVideoTemplate() != null) {
            templateId = mediaProject.getVideoTemplate().getTemplateId();
        }
        // Tracking gets an empty template id when no template is set.
        postTrackToGio(templateId, songId);
    }

    private void updateAfterShot(VideoProject videoProject, Object arg) {
        if (videoProject == null) {
            return;
        }
        mediaProject.setVideoRhythm(videoProject.getVideoRhythm());
        // A present callback selects VIDEO_PREPARE_SDK_PAUSE in updateVideoProject; without one
        // the player is prepared for playing.
        updateDataAndPlay(videoProject, "updateVideoShotItem", arg != null);
        // The callback runs only after the new project is applied and the player prepared.
        if (arg != null) {
            ((UpdateShotItemCallback) arg).onSuccess();
        }
        Logger.LOGE("timee", "更新视频（增删镜头）  整体耗时 " + System.currentTimeMillis());
    }

    private void updateAfterRhythm(VideoProject videoProject) {
        if (videoProject != null) {
            Logger.LOGE("timee", "updateVideoRhythm 切换视频节奏  整体耗时 " + System.currentTimeMillis());
            mediaProject.setVideoRhythm(videoProject.getVideoRhythm());
            // Unlike shot updates, the current background state decides whether the player is
            // prepared paused.
            updateDataAndPlay(videoProject, "updateVideoRhythm", isBackground.get());
        }
    }

    private void updateAfterAspectRatio(VideoProject videoProject) {
        if (videoProject == null) {
            return;
        }
        // The project is not swapped in here; only the ratio, the rhythm and the SDK screen effect
        // change.
        AspectRatio ratio = AspectRatio.valueOf(videoProject.getAspectRatio());
        mediaProject.setAspectRatio(ratio);
        mediaProject.setVideoRhythm(videoProject.getVideoRhythm());
        updateScreenEffect(videoProject);
    }

    private void updateAfterTemplate(VideoProject videoProject) {
        if (videoProject == null) {
            return;
        }
        mediaProject.setVideoRhythm(videoProject.getVideoRhythm());
        updateDataAndPlay(videoProject, "updateVideoTemplate", isBackground.get());
        // Template selection is tracked only when a music item is set.
        if (mediaProject.getMusicItem() != null) {
            postTrackToGio(videoProject.getTemplateId(), mediaProject.getMusicItem().getId());
        }
    }




    /**
     * 删除镜头
     */
    public void deleteShotItem(VideoLensItem lensItem, UpdateShotItemCallback callback) {
        Logger.LOGE("aaaa", "SimpleEditorViewModel  deleteShotItem lensItem=" + lensItem);
        // The shot is removed from the montage data first, then saved and rebuilt through the same
        // path as other shot edits.
        MontageDataManager.getInstance().removeShotItems(lensItem.fileUri, lensItem.id);
        updateVideoShotItem(callback);
    }


    /**
     * 更新拦截
     *
     * @param videoNodePosition
     * @param clipStartTimeMill
     */

    public boolean updateVideoIntercept(int videoNodePosition, long clipStartTimeMill, long endTime) {
        //更新 视频轨道
        VideoNode videoNode = mediaProject.getVideoNode(0, videoNodePosition);
        Logger.LOGE("hero", "  查询出来的视频节点 videoNode=" + videoNode);
        BaseAsset asset = videoNode.getAsset();
        if (asset == null) {
            return false;
        }
        long oldClipStartTimeMill = asset.getClipStartTimeInMill();
        // An unchanged start time returns false with nothing saved or changed.
        if (oldClipStartTimeMill == clipStartTimeMill) {
            Logger.LOGE("Hero", "  时间和上次时间是一致的哟 ");
            return false;
        }
        Logger.LOGE("hero", " 时间和上次时间位置 不一致 old=" + oldClipStartTimeMill + ",new=" + clipStartTimeMill + ", position= " + videoNodePosition + ",asset=" + videoNode.getAsset());
        // A copy is edited and stored, so the old node object is left as it was. The clip keeps
        // the node's duration: 3000 ms starting at 5000 ms gives a clip from 5000 to 8000.
        VideoNode newNode = (VideoNode) videoNode.copy();
        BaseAsset newAsset = newNode.getAsset();
        newAsset.setClipStartTime(clipStartTimeMill);
        long endTimeInMill = clipStartTimeMill + videoNode.getDurationInMill();
        newAsset.setClipEndTime(endTimeInMill);
        newNode.setAsset(newAsset);
        mediaProject.updateVideoNode(0, videoNodePosition, newNode);
        //更新音频轨道
        AudioNode audioNode = mediaProject.getAudioNode(1, videoNodePosition);
        AudioNode copy = (AudioNode) audioNode.copy();
        copy.getAsset().setClipStartTime(clipStartTimeMill);
        // The audio clip ends at the new start plus the endTime argument.
        copy.getAsset().setClipEndTime(clipStartTimeMill + endTime);
        mediaProject.updateAudioNode(1, videoNodePosition, copy);
        Logger.LOGE("hero", "  新的asset数据 " + newAsset);
        //更新视频轨道【MV端】
        MontageDataManager.getInstance().updateShotItem(newNode.getShotId(), clipStartTimeMill / 1000f, endTimeInMill / 1000f);
        VideoProject videoProject = mediaProject.getVideoProject();
        saveShotItems(videoProject);
        updateVideoNode0(videoNodePosition, newNode);

        return true;
    }

    private void updateVideoNode0(int videoNodePosition, VideoNode newNode) {
        if (editorHandler == null) {
            return;
        }
        if (isStopSDK.get()) {
            return;
        }
    }

    /**
     * 对视频节点的镜头进行交换
     *
     * @param position
     * @param newPosition
     */
    public void swapVideoNode(int position, int newPosition, UpdateShotItemCallback callback) {
        Logger.LOGE("aaaa", "  swapVideoNode fromPosition=" + position + ",toPosition=" + newPosition);
        // The shots are swapped in the montage data first; the project is saved and rebuilt only
        // when that swap succeeds.
        boolean switchResult = MontageDataManager.getInstance().switchShotItems(position, newPosition);
        if (switchResult) {
            Logger.LOGE("aaaa", "  swapVideoNode 交换成功 开始更新数据");
            updateVideoShotItem(callback);
        } else {
            Logger.LOGE("aaaa", "  swapVideoNode 交换失败 不更新数据");
        }
    }


    private void updateDataAndPlay(VideoProject videoProject, String source, boolean isBackground) {
        Logger.LOGE("timee", " updateDataAndPlay  更新视频数据 tag=" + source);
        long start = System.currentTimeMillis();
        // Without ending info the project is swapped in directly. With it,
        // insertOrUpdateEndingNode swaps the project in and puts the ending back as the last node.
        if (endingNode.getExtendedInfo() == null) {
            mediaProject.setVideoProject(videoProject);
            Logger.LOGE("timee", " updateDataAndPlay 一阶段 耗时 time=" + (System.currentTimeMillis() - start) + ",thread=" + Thread.currentThread());
            updateVideoProject(false, isBackground, source);
        } else {
            //给一个恢复初始片尾节点内容
            insertOrUpdateEndingNode(videoProject, isBackground);
        }
        // The current video volume is applied again so the newly swapped-in project gets it.
        float volume = mediaProject.getVideoVolume();
        mediaProject.setVideoVolume(volume);
        mediaProject.updateVideoProject();

        Logger.LOGE("timee", " updateDataAndPlay  耗时 time=" + (System.currentTimeMillis() - start) + ",thread=" + Thread.currentThread());
    }


    private volatile int lastDBMsg;

    @Override
    public int onFrameProgress(int currentFrame, int totalFrame, int duration) {
        Logger.LOGD(TAG, "onFrameProgress   curFrame=" + currentFrame + ",totalFrame=" + totalFrame);
        // The text is updated only after the frame moves more than 30 frames (one second) from the
        // last update, which limits posts during playback.
        if (Math.abs(currentFrame - oldFrame) > 30) {
            currentDurationTime.postValue(String.format(Locale.getDefault(), "%s/%s",
                    DateUtil.convertToString(Math.min((int) (totalFrame * 1f / 30), Math.round(currentFrame * 1f / 30)) * 1000, "mm:ss"),
                    DateUtil.convertToString((long) (Math.floor(totalFrame * 1f / 30) * 1000), "mm:ss")));
            oldFrame = currentFrame;
        }
        // nowFrame follows the playhead so seekToImp can drop a seek to the frame already showing.
        nowFrame = currentFrame;

        // The current node is posted only while playing; seeks post it from handleMessage instead.
        if (videoState.getValue() != null && videoState.getValue() == STATE_PLAY) {
            currentVideoNode.postValue(indexOfVideoNodeList(currentFrame, mediaProject.getVideoTrack(0)));
        }

        return 1;
    }



    /**
     * Frame at which the duration text last changed; it starts at 0.
     */
    private int oldFrame = 0;

    @Override
    public void onFrameEnd() {
        Logger.LOGE(TAG, "SimpleEditorViewModel  onFrameEnd 播放完成哟   thread= " + Thread.currentThread());
        // When playback reaches the end it restarts from the first frame, playing in the
        // foreground and paused in the background.
        resetVideo(isBackground.get());
    }

    private void resetVideo(boolean isBackground) {

        // This seek is dropped if nowFrame is already 0.
        seekToImp(0, "resetVideo");
        if (isBackground) {
            pauseVideo();
        } else {
            resumeVideo("onFrameEnd");
        }
    }


    /**
     * volatile because frame callbacks and callers on other threads both write and read it.
     */
    private volatile int nowFrame;

    /**
     * 切换音乐
     *
     * @param newMusic
     * @param isBackground
     */
    private void updateVideoProjectByCurrentMusic(IMusicEntity newMusic, boolean isBackground) {
        // Playback is paused first; the result arrives in onResult as type 4.
        pauseVideo();
        if (montageHandler == null) {
            return;
        }
        montageHandler.updateVideoByCurrentMusic(newMusic, isBackground, initializedClipsCount);

    }


    /**
     * 确定当前帧的位置是那个节点
     *
     * @param nodeList
     * @return
     */
    private VideoNode indexOfVideoNodeList(long curFrameNo, List<VideoNode> nodeList) {
        VideoNode videoNode = null;
        // Nodes cover half-open frame ranges [start, end) and the first match wins. With nodes at
        // 0–90 and 90–150, frame 90 gives the second node; an empty list or a frame past the end
        // gives null.
        for (int i = 0; i < nodeList.size(); i++) {
            videoNode = nodeList.get(i);
            if (curFrameNo >= videoNode.getStartTimeInFrame() && curFrameNo < videoNode.getEndTimeInFrame()) {
                return videoNode;
            }
        }
        return null;
    }



    /**
     * 获取音乐节奏点
     *
     * @return
     */
    public List<String> getVideoRhythm() {
        mediaProject.getMusicItem();
        IMusicEntity musicItem1 = mediaProject.getMusicItem();
        // Without music a one-item list holding "beat" is returned.
        if (musicItem1 == null) {
            Logger.LOGE("hero", " 当前获取音乐的MIR信息失败了哟 返回一个默认选项");
            List<String> videoRhythm = new ArrayList<>();
            videoRhythm.add("beat");
            return videoRhythm;
        }
        String musicMIRInfo;
        // Music without MIR JSON gets MIR info generated from its duration; otherwise the JSON is
        // decrypted with a key from the system property "peldezo.mir.key", or from the given
        // default when it is not set.
        if (TextUtils.isEmpty(musicItem1.getMirJson())) {
            musicMIRInfo = MontageDataConvert.genMusicMIRInfo(musicItem1.getDuration());
        } else {
            try {
                musicMIRInfo = AESUtil.decrypt(musicItem1.getMirJson(), System.getProperty("peldezo.mir.key", "YOUR_AES_KEY_PLACEHOLDER"));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                // A decryption failure leaves the MIR info null, so null is returned below.
                musicMIRInfo = null;
            }
        }

        if (!TextUtils.isEmpty(musicMIRInfo)) {
            int shotItemCount = MontageDataManager.getInstance().getShotItemCount();
            // The shot count is passed along with the MIR info when the rhythm types are computed.
            List<String> videoRhythm =
                    MontageFunctionManager.genVideoRhythmType(getApplicationContext(), 0.0f, shotItemCount, musicMIRInfo);
            return videoRhythm;
        } else {
            return null;
        }
    }

    /**
     * 根据节奏判断自动插入镜头的可能数
     *
     * @return
     */
    public int getMusicCutNum(Context context) {

        IMusicEntity musicItem = mediaProject.getMusicItem();
        FMusicInfo curfMusicInfo = MontageDataConvert.convert2FMusic(musicItem, 0.0F);
        // Bars are counted under the fixed "beat" rhythm type.
        return MontageFunctionManager.getMusicBars(context.getApplicationContext(), "beat", curfMusicInfo);
    }

    public int getShotItemCount() {
        return MontageDataManager.getInstance().getShotItemCount();
    }

    public String getCurVideoRhythm() {
        return mediaProject.getVideoRhythm();
    }


    public int[] countVideoRealWH(AspectRatio aspectRatio, int tempWidth, int tempHeight) {

        // Fits the box while keeping the ratio. With a ratio of 0.5625, a 1080x1080 box gives
        // 607x1080 because the width shrinks, and 1080x2400 gives 1080x1920 because the height
        // shrinks.
        float realRatio = aspectRatio.getRealValue();
        float curRatio = tempWidth * 1f / tempHeight;
        if (curRatio > realRatio) {
            tempWidth = (int) (realRatio * tempHeight);
        } else {
            tempHeight = (int) (tempWidth / realRatio);
        }
        return new int[]{tempWidth, tempHeight};
    }


    /**
     * 获取所有镜头，构造镜头列表 ui 使用
     *
     * @return
     */
    public synchronized List<VideoLensItem> createVideoLens() {
        List<VideoNode> videoTrack = mediaProject.getVideoTrack(0);
        if (videoTrack == null) {
            return new ArrayList<>();
        }
        List<VideoLensItem> lensList = new ArrayList<>();
        for (VideoNode node : videoTrack) {
            // Nodes with an empty path or a missing file get no lens item.
            if (TextUtils.isEmpty(node.getAsset().getPath())) {
                continue;
            }
            String drawablePath = node.getAsset().getPath();
            if (!FileUtils.isFileExists(VidaApplication.getContext(), Uri.parse(drawablePath))) {
                continue;
            }

            VideoLensItem lensItem;

            if (node.isVideo()) {
                BaseAsset asset = node.getAsset();
                long curTime = asset.getClipStartTimeInMill();
                // Video nodes get 2 and their clip start time; images get 1 and 0.
                lensItem = new VideoLensItem(0, 2, asset.getPath(), node.getDurationInMill(), curTime, node.getShotId());
            } else {
                lensItem = new VideoLensItem(0, 1, node.getAsset().getPath(), node.getDurationInMill(), 0, node.getShotId());
            }
            // An ending node in the track becomes endingNode, so later updates put it back. Its
            // lens shows a fixed 2000 ms.
            if ("-1".equals(node.getShotId())) {
                endingNode = node;
                if (node.getExtendedInfo() != null) {
                    lensItem.endingTitle = node.getExtendedInfo().getEndingTitle();
                }
                lensItem.duration = 2000;
            }
            lensList.add(lensItem);
        }

        return lensList;

    }




    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the cached lists are cleared here; threads and the SDK are released by clearSDK.
        templates.clear();
        musicMap.clear();
        templateMusicListMap.clear();
    }

    /**
     * 当前UI的数据保存
     */
    public void save2DB() {
        if (projectDBHandler == null) {
            return;
        }
        // Runs on the database thread, and its completion arrives in handleMessage as
        // TYPE_SAVE_PROJECT.
        projectDBHandler.saveProject(mediaProject.getVideoProject());
    }

    private void saveShotItems(VideoProject project) {
        if (projectDBHandler == null) {
            return;
        }
        // Shots are saved before materials, both on the database thread.
        projectDBHandler.saveShortItems(project);
        projectDBHandler.saveMaterialItems(project);
    }


    /**
     * Called from updateAfterShot after the new project has been applied, on whichever thread
     * delivers onResult.
     */
    public interface UpdateShotItemCallback {
        void onSuccess();
    }

    /**
     * 选择了模板
     */
    private void postTrackToGio(String templateId, String musicId) {
        if (mediaProject == null) {
            return;
        }
        List<VideoNode> videoTrack = mediaProject.getVideoTrack(0);
        if (videoTrack == null) {
            return;
        }
        // Every node in track 0 is counted, as video when isVideo is true and as an image
        // otherwise.
        int videoCount = 0;
        int imageCount = 0;
        for (VideoNode node : videoTrack) {
            if (node.isVideo()) {
                videoCount++;
            } else {
                imageCount++;
            }
        }
        // Duration is sent in seconds with two decimals in a fixed locale: 183500 ms becomes
        // "183.50".
        long duration = mediaProject.getMusicItem() != null ? mediaProject.getMusicItem().getDuration() : 0;
        GioTrackPoster.getInstance()
                .put("resources_templateid", templateId)
                .put("resources_musicid", musicId)
                .put("resources_video_num", videoCount)
                .put("resources_image_num", imageCount)
                .put("duration", String.format(Locale.US, "%.2f", duration * 1f / 1000))
                .post("template_preview_info_all");
    }

    public void resumeMusicDataManager() {
    }


}
