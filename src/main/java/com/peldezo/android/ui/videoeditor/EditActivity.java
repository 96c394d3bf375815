/*
 * Runs the multi-track video editor screen. It joins its own EditUIManager to EditViewModel: it
 * answers the UI's data queries from the view model's media project, and it forwards each user
 * operation to a view model call or to an undoable command that is executed and then saved.
 * LiveData observers in onObserveData push playback state, frame positions, track refreshes and
 * music-align results back into the UI manager. Media picked in the album screen comes back
 * through onActivityResult and is prepared one item at a time on a single background thread, which
 * may block until an ExoReleaseEvent arrives. A shared counter published through
 * mediaPreparingCount decides when the waiting dialog closes and the picked batch is inserted,
 * while going to VideoGenActivity for export and coming back are tied together through pageState,
 * isGoVideoGen and VideoGenEvent.
 */
package com.peldezo.android.ui.videoeditor;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.databinding.ActivityEditBinding;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.MediaFormatUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.Md5Utils;
import com.peldezo.android.module.media.utils.MediaPrepareUtils;
import com.peldezo.android.module.router.LauncherIntent;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.module.tracking.tracker.TrackerHelper;
import com.peldezo.android.module.videoeditor.command.audio.AudioNodeAddCommand;
import com.peldezo.android.module.videoeditor.command.video.VideoNodeAddCommand;
import com.peldezo.android.module.videoeditor.command.video.VideoNodeReplaceCommand;
import com.peldezo.android.module.videoeditor.command.video.VideoNodeUpdateCommand;
import com.peldezo.android.module.videoeditor.command.video.ending.VideoEndingUpdateCommand;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.media_out.bean.AudioExtractorBean;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.media_out.media_core.video.VideoExtractor;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.ColorMixTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.EffectTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.FilterTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.ExtendedInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.module.videoeditor.music.ExtractedMusicEntity;
import com.peldezo.android.ui.album.AlbumActivity;
import com.peldezo.android.ui.album.model.AlbumItem;
import com.peldezo.android.ui.album.model.ExoReleaseEvent;
import com.peldezo.android.ui.base.ActivityState;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.home.model.ProjectEditEvent;
import com.peldezo.android.ui.musiclib.MusicListActivity;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.bean.event.VideoGenEvent;
import com.peldezo.android.ui.videoeditor.covert.EditDataConvert;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.EditViewModel;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditUIManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataChangedListener;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataProvider;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnUserOperate;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAdsorptionLogicHelper;
import com.peldezo.android.util.DateUtil;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as data provider, operation sink and data-changed listener for the EditUIManager it
 * builds in initView. It also supplies page-view tracking data through Tracker.TrackerInterface.
 */
public class EditActivity extends BaseActivity<ActivityEditBinding, EditViewModel>
        implements OnDataProvider, OnUserOperate, OnDataChangedListener, Tracker.TrackerInterface {

    /**
     * Request codes for startActivityForResult. onActivityResult branches on them, so each value
     * must stay distinct.
     */
    private static final int REQUEST_CODE_REPLACE_ALBUM = 1;
    private static final int REQUEST_CODE_ADD_ALBUM = 2;
    private static final int REQUEST_CODE_EDIT_ENDING = 3;
    private static final int REQUEST_CODE_SELECT_VIDEO_FILE = 4;

    /**
     * Created in initView only when binding and viewModel both exist, which is why many callbacks
     * check it for null first.
     */
    private EditUIManager uiManager;

    /**
     * Cover path stored by operateClickSave and passed to gotoVideoGenActivity when the pageState
     * observer sees 1 while the screen is not paused.
     */
    private String coverFile;

    /**
     * Set when the export screen is launched, or when an export request arrives while the activity
     * is paused. onResume consumes the flag to restore the preview and then clears it.
     */
    private boolean isGoVideoGen = false;

    /**
     * Default ending title. It is rendered into a new ending image and is also passed to the view
     * model as the fallback ending content.
     */
    private final String defaultEndingContent = VidaApplication.getAppResources().getString(R.string.edit_ending_title_hint);
    /**
     * Screen width in pixels, used as both width and height of every rendered ending image, so
     * ending images are square.
     */
    private final int defaultEndingSize = DensityUtil.getScreenWidth(VidaApplication.getContext());
    /**
     * Handler on the main looper that moves results from the preparation worker back onto the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lets updateVideoMute receive true on the first mute value delivered and false on every later
     * one.
     */
    private boolean isInitMute = true;

    @Override
    protected Class<EditViewModel> onCreateViewModel() {
        return EditViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // Missing extras fall back to project id 0 and page source -1.
        if (getIntent() != null && viewModel != null) {
            viewModel.projectId = getIntent().getLongExtra("id", 0);
            viewModel.pageSource = getIntent().getIntExtra("source_page", -1);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Keeps the display awake while editing. The flag is added before the null checks, so it
        // applies even if the rest of setup is skipped.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (binding == null) return;
        if (viewModel == null) return;

        // Subscribes the two onEvent handlers below to the default bus. onDestroy unregisters
        // them.
        EventBus.getDefault().register(this);
        uiManager = new EditUIManager();
        uiManager.attachDataBinding(binding);

        // The UI manager calls back into this activity for data, user operations and change
        // notices, so every listener is attached before initUI runs.
        uiManager.setDataProvider(this);
        uiManager.setSurfaceListener(viewModel.getSurfaceListener());
        uiManager.setUserOperate(this);
        uiManager.setDataChangedListener(this);
        uiManager.initUI();
        // Opens the simple editor with the project's create time as its id, the same value used as
        // project id when export is launched.
        binding.ivEditTemplate.setOnClickListener(v -> startActivity(new Intent(this, SimpleEditorActivity.class).putExtra("id", viewModel.mediaProject.getVideoProject().getCreateTime())));
    }

    @Override
    protected void onObserveData() {
        super.onObserveData();
        if (viewModel == null) return;
        viewModel.videoState.observe(this, videoState -> {
            Logger.LOGE("EditViewModel", " onObserveData  videoState= " + videoState);
            if (videoState == null) return;
            // Only the play and pause states reach the UI, and both the button image and the track
            // view get the same playing flag. Other states are ignored here.
            if (videoState == EditViewModel.STATE_PLAY || videoState == EditViewModel.STATE_PAUSE) {
                if (uiManager == null) return;
                uiManager.setPlayBtnImage(videoState == EditViewModel.STATE_PLAY);
                uiManager.updateVideoState(videoState == EditViewModel.STATE_PLAY);
            }
        });

        viewModel.finishState.observe(this, finishState -> {
            Logger.LOGE("EditViewModel", " onObserveData  finishState= " + finishState);
            // The finish state is handled separately from play and pause and only tells the UI
            // that playback reached its end.
            if (finishState != null && finishState == EditViewModel.STATE_FINISH) {
                if (uiManager == null) return;
                uiManager.updateVideoStateFinish();
            }
        });

        viewModel.pageState.observe(this, pageState -> {
            if (pageState == null) return;
            Logger.LOGE(TAG, "pageState  integer=" + pageState + ",isPause=" + getActivityState());
            // Value 1 starts export. If the activity is paused, the export screen is not opened:
            // the preview is reset and isGoVideoGen is set so that onResume restores playback
            // later. Otherwise gotoVideoGenActivity opens it with the stored cover. Value 3 closes
            // the screen, and other values do nothing.
            if (pageState == 1) {
                if (getActivityState() == ActivityState.PAUSE) {
                    if (viewModel != null) {
                        resetVideoStateAfterGen();
                        isGoVideoGen = true;
                    }
                } else {
                    gotoVideoGenActivity(coverFile);
                }
            } else if (pageState == 3) {
                finish();
            }
        });

        // removeSource comes before addSource so that a repeated call does not register the same
        // source twice; a MediatorLiveData rejects a second addSource of one source with a
        // different observer.
        viewModel.mediaProject.removeSource(viewModel.mediaProject.aspectRatio);
        viewModel.mediaProject.addSource(viewModel.mediaProject.aspectRatio, aspectRatio -> {
            if (aspectRatio == null) return;
            if (uiManager == null) return;
            uiManager.updateAspectRatio(aspectRatio);
        });

        viewModel.mediaProject.removeSource(viewModel.mediaProject.videoProject);
        // Each non-null change to the video project is written to the database through save2DB.
        viewModel.mediaProject.addSource(viewModel.mediaProject.videoProject, videoProject -> {
            if (videoProject == null) return;
            viewModel.save2DB();
        });

        // The empty observer gives mediaProject an active observer, which a MediatorLiveData needs
        // before the sources added above deliver values to their callbacks.
        viewModel.mediaProject.observe(this, tuple3 -> {
        });

        // Frames reported by the playback engine move the timeline scroll and, once totalFrame is
        // known, the progress display.
        viewModel.sdkFrame.observe(this, sdkFrame -> {
            if (sdkFrame == null) return;
            if (uiManager == null) return;
            uiManager.updateScrollFrame(sdkFrame);
            Integer totalFrame = viewModel.totalFrame.getValue();
            if (totalFrame != null) {
                uiManager.updateCurrentProgress(sdkFrame, totalFrame);
            }
        });

        viewModel.currentFrame.observe(this, currentFrame -> {
            Integer totalFrame = viewModel.totalFrame.getValue();
            if (uiManager == null || totalFrame == null || currentFrame == null) return;
            // Times are built by treating 30 frames as one second and clamping the current second
            // to the total. For example, totalFrame 95 and currentFrame 100 both give 3 whole
            // seconds, so both labels show 3000 ms converted by DateUtil.
            String currentTime = DateUtil.convertToString(Math.min((int) (totalFrame * 1f / 30f), (int) Math.floor(currentFrame * 1f / 30f)) * 1000);
            String totalTime = DateUtil.convertToString((long) (Math.floor(totalFrame * 1f / 30f) * 1000));
            uiManager.setCurrentTime(currentTime, totalTime);
        });

        // Does the same work as the sdkFrame observer, but moves the scroll through
        // updateControlFrame instead of updateScrollFrame.
        viewModel.controlFrame.observe(this, controlFrame -> {
            if (controlFrame == null) return;
            if (uiManager == null) return;
            uiManager.updateControlFrame(controlFrame);
            Integer totalFrame = viewModel.totalFrame.getValue();
            if (totalFrame != null) {
                uiManager.updateCurrentProgress(controlFrame, totalFrame);
            }
        });

        // Repeats the label computation of the currentFrame observer so that the time text
        // refreshes when either value changes. Nothing happens until both values are set.
        viewModel.totalFrame.observe(this, totalFrame -> {
            Integer curFrame = viewModel.currentFrame.getValue();
            Logger.LOGE("更新时间刻度", "  totalFrame=" + totalFrame + ",curFrame=" + curFrame);
            if (uiManager == null || totalFrame == null || curFrame == null) return;
            uiManager.updateTotalFrame(totalFrame);
            String currentTime = DateUtil.convertToString(Math.min((int) (totalFrame * 1f / 30f), (int) Math.floor(curFrame * 1f / 30f)) * 1000);
            String totalTime = DateUtil.convertToString((long) (Math.floor(totalFrame * 1f / 30f) * 1000));
            uiManager.setCurrentTime(currentTime, totalTime);
        });

        // Only the first delivery passes isInitMute as true. After that the flag stays false for
        // the life of the activity.
        viewModel.isVideoMute.observe(this, isMute -> {
            if (isMute == null) return;
            uiManager.updateVideoMute(isMute, isInitMute);
            isInitMute = false;
        });

        viewModel.updateVideoNode.observe(this, needUpdate -> {
            if (needUpdate == null) return;
            // Only a true value refreshes the video track view; false and null are ignored.
            if (needUpdate) {
                Logger.LOGE("", " 更新视频轴的数据哟 ");
                uiManager.updateVideoNode();
            }
        });

        viewModel.updateTrack.observe(this, param -> {
            if (param == null) return;
            uiManager.updateTrackView(param);
        });

        viewModel.updateAudioTrack.observe(this, needUpdate -> {
            if (needUpdate == null) return;
            if (needUpdate) {
                uiManager.updateAudioNode();
            }
        });

        viewModel.mediaPreparingCount.observe(this, count -> {
            // The count is handled in a later main-loop message. A count of zero or less means
            // every pending item is prepared: the waiting dialog closes and any collected batch is
            // inserted. A positive count keeps the dialog shown.
            mainHandler.post(() -> {
                if (count == null || count <= 0) {
                    dismissWaitingDialog();
                    // albumItemList holds the same AlbumItem objects the worker updated in place,
                    // so the nodes are built from the prepared sizes and compressed paths.
                    // Clearing the list keeps a later non-positive count from inserting them
                    // again.
                    if (albumItemList != null && !albumItemList.isEmpty()) {
                        addVideoNode(albumItemList);
                        albumItemList.clear();
                    }
                } else {
                    showWaitingDialog(false);
                }

            });
        });

        viewModel.currentVideoNodeIndex.observe(this, nodeIndex -> {
            if (nodeIndex != null) {
                uiManager.updateCurrentNodeIndex(nodeIndex);
            }
        });

        viewModel.updateAudioErrorAlign.observe(this, intList -> {
            // A null list means every music node aligned. Otherwise the list holds the indices
            // that failed: more than one picks the plural message with the count, exactly one
            // picks the singular message, and the UI marks those indices as errors.
            if (intList == null) {
                onShowTrueToast(getString(R.string.edit_music_align_success));
            } else {
                int size = intList.size();
                String text = size > 1 ? getString(R.string.edit_music_align_error_p, "" + size) : getString(R.string.edit_music_align_error_s);
                onShowErrorToast(text);
                uiManager.updateVideoErrorState(intList, true);
            }


        });

        // Indices that did align have their error marks cleared in the UI.
        viewModel.updateAudioTrueAlign.observe(this, intList -> {
            if (intList != null) {
                uiManager.updateVideoErrorState(intList, false);
            }
        });

        // Any posted value, null included, shows the same failure toast; the index itself is not
        // read.
        viewModel.updateAudioAlignResult.observe(this, audioIdx -> {
            onShowErrorToast(getString(R.string.edit_music_align_action_failed));
        });

    }

    /**
     * Launches the export screen for the current project. It hides the title bar, reports the
     * export click with tracking data built from the project, marks the preview as generating, and
     * starts VideoGenActivity with the project id, cover, preview size and source page 2. Nothing
     * happens after hideTitleView if there is no video project.
     */
    private void gotoVideoGenActivity(String cover) {
        if (uiManager == null) {
            return;
        }
        if (viewModel == null) {
            return;
        }
        uiManager.hideTitleView();
        VideoProject videoProject = viewModel.mediaProject.getVideoProject();
        if (videoProject == null) {
            return;
        }
        Tracker.getInstance().trackReportClick("peldezo.export.export.info.click", TrackerHelper.getInstance().genVideoProjectTrackData(videoProject, 0, null));

        int[] videoSize = new int[2];
        // getPreviewSize fills the two-element array with the preview's width and height, which
        // are passed on as view_width and view_height.
        uiManager.getPreviewSize(videoSize);
        // Generation state is switched back off in onResume once isGoVideoGen is seen.
        binding.ctvEditPreview.setGenState(true);
        long projectId = videoProject.getCreateTime();
        Intent intent = new Intent(getBaseContext(), VideoGenActivity.class);
        intent.putExtra("id", projectId);
        intent.putExtra("video_cover", cover);
        intent.putExtra("view_width", videoSize[0]);
        intent.putExtra("view_height", videoSize[1]);
        intent.putExtra("source_page", 2);
        // The preview view is the shared element named VideoCover in the scene transition into the
        // export screen.
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, uiManager.getPreviewView(), "VideoCover").toBundle());
        isGoVideoGen = true;
    }

    @Override
    protected int onBindLayoutId() {
        return R.layout.activity_edit;
    }

    /**
     * The view model loads the project data before the UI manager initialises its own data.
     */
    @Override
    protected void onLoadData() {
        super.onLoadData();
        if (viewModel != null) {
            viewModel.initVideoData();
        }
        if (uiManager != null) {
            uiManager.initData();
        }

    }

    /**
     * Lets onResume skip willForeground on the first resume after creation, so only later returns
     * to the foreground call it.
     */
    private boolean isFirstIn = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (viewModel == null) return;
        if (!isFirstIn) {
            viewModel.willForeground();
        }else{
            isFirstIn = false;
        }
        Logger.LOGE(TAG, "  onResume  " + isGoVideoGen);
        // On return from export the preview is released from generation state, then played, seeked
        // to the start and paused, so it rests paused at the start of the project.
        if (isGoVideoGen) {
            binding.ctvEditPreview.setGenState(false);
            viewModel.playVideo();
            viewModel.seekTo(0, 0);
            viewModel.pauseVideo("activity onResume");
            isGoVideoGen = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.LOGE("hero", " EditActivity onPause 调用了stop");
        if(viewModel==null) return;
        // Playback is paused before willBackground is called. willForeground in onResume is the
        // matching call.
        viewModel.pauseVideo("activity onPause");
        viewModel.willBackground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.LOGE("hero", " EditActivity onStop 调用了stop");
        if(viewModel==null) return;
        viewModel.pauseVideo("activity onStop");
        // Posts ProjectEditEvent with type 4 every time the screen stops.
        EventBus.getDefault().post(new ProjectEditEvent(4, null));
    }

    @Override
    protected void onDestroy() {
        // The UI manager is destroyed and detached, the montage data is unlocked and the music
        // listener is cleared before the bus is left. shutdownNow interrupts a worker blocked in
        // waitForEvent, and that task then finds the executor shut down and returns without
        // preparing.
        if (uiManager != null) {
            uiManager.destroy();
            uiManager.detachDataBinding();
        }
        Logger.LOGE("hero", " EditActivity onDestroy 销毁了啊");
        MontageDataManagerNew.getInstance().unlockData();
        MusicDataManager.getInstance().setOnCurrentMusicListener(null);
        EventBus.getDefault().unregister(this);
        executorService.shutdownNow();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops touch events while the UI manager reports that touch is not
        // allowed.
        if (uiManager != null && !uiManager.canTouch()) return false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean isAdjustNotchScreen() {
        return true;
    }

    @Subscribe
    public void onEvent(VideoGenEvent event) {
        if (uiManager == null) return;
        if (viewModel == null) return;
        if (binding == null) return;
        Logger.LOGE(TAG, "  EditActivity 收到VideoGenEvent消息了 event=" + event.getType() + ",target=" + event.getTargetPage());
        // Type 0 aimed at page 2, the source_page this screen passes to VideoGenActivity, brings
        // back the title bar and resets the preview. Type 2 tears playback down through
        // finishActivity. Other events are ignored.
        if (event.getType() == 0 && event.getTargetPage() == 2) {
            uiManager.showTitleView();
            resetVideoStateAfterGen();
        } else if (event.getType() == 2) {
            finishActivity();
        }
    }

    /**
     * Hands the preview surface and its current size back to the view model through
     * finishVideoGen, then scrolls the timeline to frame 0. It dereferences uiManager, viewModel
     * and binding without checking them.
     */
    private void resetVideoStateAfterGen() {
        int[] videoSize = new int[2];
        uiManager.getPreviewSize(videoSize);
        Logger.LOGE("CustomTextureView", " MediaSdk w=" + videoSize[0] + "," + videoSize[1]);
        viewModel.finishVideoGen(binding.ctvEditPreview.getSurface(), videoSize[0], videoSize[1]);
        uiManager.updateScrollFrame(0);
    }

    /**
     * Written from the event thread and read by the preparation worker, hence volatile. It is
     * cleared before each album launch, so preparing the returned items waits for a new
     * ExoReleaseEvent when waitForEvent is reached.
     */
    private volatile boolean isExoRelease = false;

    @Subscribe
    public void onEvent(ExoReleaseEvent event) {
        Logger.LOGE(TAG, " 啊 收到了exo销毁的消息哟 " + event);
        // The flag is set before notifying, so a worker woken by resumeForEvent finds the loop
        // condition in waitForEvent false and continues.
        isExoRelease = true;
        resumeForEvent();
    }


    @Override
    public void onBackPressed() {
        Logger.LOGE("hero", " EditActivity onBackPressed ");
        // The UI manager gets the first chance to consume back. Playback is torn down only when it
        // returns false.
        if (uiManager != null && uiManager.onBackPress()) {
            Logger.LOGE("hero", " EditActivity onBackPressed return");
            return;
        }
        Logger.LOGE("hero", " EditActivity onBackPressed finishActivity");
        finishActivity();
    }

    /**
     * Pauses playback, stops it with argument 0 and clears the engine. It does not call finish
     * itself.
     */
    private void finishActivity() {
        if (viewModel == null) {
            return;
        }
        viewModel.pauseVideo("finishActivity");
        viewModel.stopVideo(0);
        viewModel.clearSDK();
    }

    /**
     * Receives an AlbumItem after background preparation. addMediaPrepared invokes it on the main
     * thread.
     */
    private interface AssetCompressCallback {

        void onFinish(AlbumItem item);
    }

    @Override
    public AspectRatio getAspectRatio() {
        if (viewModel == null) return null;
        return viewModel.mediaProject.getAspectRatio();
    }

    @Override
    public VideoNode getCurVideoNode() {
        if (viewModel == null) return null;
        return viewModel.currentVideoNode.getValue();
    }

    @Override
    public int getCurrentFrame() {
        // Returns 0 until the view model has published a current frame.
        Integer value = viewModel.currentFrame.getValue();
        if (value == null) return 0;
        return value;
    }

    @Override
    public int getTotalFrame() {
        if (viewModel == null) return 0;
        return viewModel.mediaProject.getTotalFrame();
    }

    @Override
    public int getCurVideoNodeIndex() {
        if (viewModel == null) return 0;
        // Returns 0 when there is no view model, but -1 when no node index has been published yet.
        return viewModel.currentVideoNodeIndex.getValue() == null ? -1 : viewModel.currentVideoNodeIndex.getValue();
    }

    @Override
    public List<VideoNodeBean> getVideoTrackData() {
        if (viewModel == null) return null;
        // Video track 0 is converted together with the nodes of audio track 1. replaceVideoNode
        // reads audio track 1 at the same index as a video node.
        VideoTrack videoNode = viewModel.mediaProject.getVideoTrack(0);
        AudioTrack audioTrack = viewModel.mediaProject.getAudioTrack(1);
        List<AudioNode> audioNodes = audioTrack == null ? null : audioTrack.getAudioNodes();
        return EditDataConvert.convert2VideoTrackData(videoNode, audioNodes);
    }

    @Override
    public List<AudioNodeBean> getAudioTrackData() {
        if (viewModel == null) return null;
        // A missing audio track 0 yields null rather than an empty list.
        AudioTrack audioTrack = viewModel.mediaProject.getAudioTrack(0);
        if (audioTrack == null) return null;
        return EditDataConvert.convert2AudioTrackData(audioTrack.getAudioNodes());
    }

    @Override
    public List<EffectNodeBean> getEffectTrackData() {
        if (viewModel == null) return null;
        EffectTrack effectTrack = viewModel.mediaProject.getEffectTrack(0);
        if (effectTrack == null) return null;
        return EditDataConvert.convert2EffectTrackData(effectTrack.getNodes());
    }

    @Override
    public List<FilterNodeBean> getFilterTrackData() {
        // Logs the filter track it finds; a missing track yields null.
        FilterTrack filterTrack = viewModel.mediaProject.getFilterTrack(0);
        Logger.LOGE(TAG, "  getFilterTrackData  filterTrack=" + filterTrack);
        if (filterTrack == null) return null;
        return EditDataConvert.convert2FilterTrackData(filterTrack.getNodes());
    }

    @Override
    public List<ColorNodeBean> getColorTrackData() {
        if (viewModel == null) return null;
        ColorMixTrack colorTrack = viewModel.mediaProject.getColorMixTrack(0);
        if (colorTrack == null) return null;
        return EditDataConvert.convert2ColorMixTrackData(colorTrack.getNodes());
    }

    @Override
    public long getVideoDuration() {
        if (viewModel == null || viewModel.mediaProject == null) return 0;
        return viewModel.mediaProject.getTotalTimeMill();
    }

    @Override
    public VideoNode getVideoNode(int index) {
        if (viewModel == null) return null;
        return viewModel.mediaProject.getVideoNode(index);
    }

    @Override
    public VideoNode getLastVideoNode() {
        if (viewModel == null) return null;
        int realIndex;
        realIndex = viewModel.mediaProject.getVideoNodeCount(0);
        // Asks for index count minus one, so with no nodes it asks for index -1; what comes back
        // in that case is up to getVideoNode.
        return viewModel.mediaProject.getVideoNode(realIndex - 1);
    }

    @Override
    public AudioNode getAudioNode(int positionTrack, int index) {
        if (viewModel == null) return null;
        return viewModel.mediaProject.getAudioNode(positionTrack, index);
    }

    @Override
    public AudioNode getLastAudioNode(int track) {
        if (viewModel == null) return null;
        // Uses the same count-minus-one lookup as getLastVideoNode, on the given audio track.
        int realIndex = viewModel.mediaProject.getAudioNodeCount(track);
        return viewModel.mediaProject.getAudioNode(track, realIndex - 1);
    }

    @Override
    public FilterNode getFilterNode(int index) {
        if (viewModel == null) return null;
        return viewModel.mediaProject.getFilterNode(index);
    }

    @Override
    public ColorMixNode getColorNode(int index) {
        if (viewModel == null) return null;
        return viewModel.mediaProject.getColorMixNode(index);
    }

    @Override
    public EffectNode getEffectNode(int index) {
        if (viewModel == null) return null;
        return viewModel.mediaProject.getEffectNode(index);
    }

    @Override
    public int getAudioNodes(int track) {
        if (viewModel == null) return 0;
        // Returns the number of nodes in the given audio track, or 0 without a view model.
        return viewModel.mediaProject.getAudioNodeCount(track);
    }

    @Override
    public AudioTrack getAudioTrack(int track) {
        if (viewModel == null) return null;
        return viewModel.mediaProject.getAudioTrack(track);
    }

    @Override
    public VideoTrack getVideoTrack() {
        if (viewModel == null) return null;
        return viewModel.mediaProject.getVideoTrack(0);
    }

    @Override
    public int getTemplateType() {
        // Measures getTemplateTypeImpl on the calling thread and logs how many milliseconds it
        // took.
        long start = System.currentTimeMillis();
        int templateType = viewModel.getTemplateTypeImpl();
        long end = System.currentTimeMillis();
        Logger.LOGE(TAG, " 生成镜头 计算模版类型 耗时 time=" + (end - start));
        return templateType;
    }

    @Override
    public boolean getMuteState() {
        if (viewModel == null) return false;
        Boolean isMute = viewModel.isVideoMute.getValue();
        if (isMute == null) return false;
        return isMute;
    }

    @Override
    public List<EditAdsorptionLogicHelper.ReferencePoint> getVideoAdsorptionPoints() {
        if (viewModel == null) return null;
        // Snap points for the video track are computed from audio track 0.
        AudioTrack audioTrack = viewModel.mediaProject.getAudioTrack(0);
        return viewModel.getVideoAdsorptionPoints(audioTrack);
    }

    @Override
    public List<EditAdsorptionLogicHelper.ReferencePoint> getTrackAdsorptionPoints(int type) {
        if (viewModel == null) return null;
        // Snap points for the other tracks come from video track 0 plus the UI's current
        // multi-track nodes, filtered by the requested type.
        VideoTrack videoTrack = viewModel.mediaProject.getVideoTrack(0);
        List<TrackNodeBean> media = uiManager.getMultiTrackNodes();
        return viewModel.getTrackAdsorptionPoints(videoTrack, media, type);
    }

    //-------------------------控制类回调------------------
    @Override
    public void operateBackPressed() {
        onBackPressed();
    }

    @Override
    public void operateClickPlay() {
        if (viewModel == null) return;
        viewModel.togglePlay();
    }

    @Override
    public void operateClickMute() {
        if (viewModel == null) return;
        viewModel.toggleVideoMute();
    }

    @Override
    public void operateClickSave(String cover) {
        if (viewModel == null) return;
        // Only the cover is stored here. stopVideo(1) is the request, and the pageState observer
        // later opens the export screen with coverFile.
        coverFile = cover;
        viewModel.stopVideo(1);
    }

    @Override
    public void operateAddMusic() {
        // Opens the music list and then registers a listener for the chosen song with
        // MusicDataManager.
        new LauncherIntent.Builder()
                .setClass(this, MusicListActivity.class)
                .build().startActivity();
        MusicDataManager.getInstance().setOnCurrentMusicListener(entity -> {
            // The listener removes itself before anything else, so it runs at most once per
            // request. A null entity adds nothing.
            MusicDataManager.getInstance().setOnCurrentMusicListener(null);
            if (entity == null) return;
            if (viewModel == null) return;
            AudioNodeBean audioNodeBean = EditDataConvert.convertAudioNodeData(entity);
            Integer frame = viewModel.currentFrame.getValue();
            frame = frame == null ? 0 : frame;
            // Music starts at the playhead: frameToTime converts the current frame, or 0 when none
            // is set, to a start time, and the end time adds the song's duration.
            long startTime = TrackCalHelper.frameToTime(frame);
            audioNodeBean.setStartTime(startTime);
            audioNodeBean.setEndTime(startTime + entity.getDuration());
            String adjustedMir = entity.getAdjustedMir();
            // When the entity has no adjusted rhythm data, it is derived from the original data
            // through MusicRhythmHelper.
            if (TextUtils.isEmpty(adjustedMir)) {
                adjustedMir = MusicRhythmHelper.obtainAdjustedMirByOriginalMir(getContext(), entity.getMirJson());
            }

            audioNodeBean.usedRhythm = MusicRhythmHelper.calDefaultMusicRhythm(adjustedMir).getRealName();
            List<RhythmCutsItem> items = MusicRhythmHelper.queryRhythmCutsList(EditActivity.this, adjustedMir);
            // A manual empty rhythm is appended after the queried cuts, so the stored cut list
            // always ends with a manual entry.
            items.add(MusicRhythmHelper.createManualEmptyRhythm());
            audioNodeBean.rhythmCuts = MusicRhythmHelper.convertRhythmsToJson(items);
            AudioNodeAddCommand audioNodeAddCommand = new AudioNodeAddCommand(getString(R.string.notice_music));
            audioNodeAddCommand.setAudioNode(audioNodeBean);
            // execute applies the change and save records it. Every command in this activity is
            // run in this same order.
            audioNodeAddCommand.execute();
            audioNodeAddCommand.save();
        });
    }

    @Override
    public void operateExportMusic() {
        // Opens the album in single-choice, for-result mode with flags 2 and a 600000 ms cap. The
        // pick comes back under REQUEST_CODE_SELECT_VIDEO_FILE, where the audio is extracted.
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("flags", 2);
        intent.putExtra("single_choice", true);
        intent.putExtra("for_result", true);
        intent.putExtra("duration_max", 600000L);
        intent.putExtra("source_class", EditActivity.class.getSimpleName());
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO_FILE);
        overridePendingTransition(R.anim.activity_open_enter, 0);
    }

    @Override
    public void operateInsertVideoNodes(int index, List<VideoNode> videoNodes) {
        if (viewModel == null) return;
        viewModel.insertVideoNodes(index, videoNodes);
    }

    @Override
    public void operateInsertVideoNode(int index, VideoNode videoNode, AudioNode audioNode) {
        if (viewModel == null) return;
        viewModel.insertVideoNode(index, videoNode, audioNode);
    }

    @Override
    public void operateClickReplace(VideoNode videoNode) {
        // A node without an asset cannot be replaced, so the request is dropped.
        if (videoNode == null) return;
        if (videoNode.getAsset() == null) return;
        //这里需要打开相册，并且转换数据
        List<AlbumItem> albumItems = new ArrayList<>();
        // The album preview starts from the asset's source path and falls back to its working path
        // when the source path is empty.
        String livePath = videoNode.getAsset().getSourcePath();
        if (TextUtils.isEmpty(livePath)) {
            livePath = videoNode.getAsset().getPath();
        }
        AlbumItem albumItem = new AlbumItem();
        albumItem.uri = Uri.parse(livePath);
        albumItem.mimeType = videoNode.getAsset().getMime();
        // Only video nodes carry a duration; images get 0.
        albumItem.duration = videoNode.isVideo() ? videoNode.getDurationInMill() : 0;
        albumItem.width = videoNode.getAsset().getOriginalWidth();
        albumItem.height = videoNode.getAsset().getOriginalHeight();
        albumItems.add(albumItem);
        // Cleared so that preparation of the returned item waits for a fresh ExoReleaseEvent if it
        // needs one.
        isExoRelease = false;
        // The album is told the clip's length as duration_min and the clip's start as
        // video_start_time, so it can cut a span of the same length. The result comes back under
        // REQUEST_CODE_REPLACE_ALBUM.
        new LauncherIntent.Builder()
                .setClass(this, AlbumActivity.class)
                .putExtra("duration_min", videoNode.getDurationInMill())
                .putExtra("single_choice", true)
                .putExtra("for_result", true)
                .putExtra("highlight_preview_mode", 2)
                .putExtra("video_start_time", videoNode.getAsset().getClipStartTimeInMill())
                .putExtra("video_intercept_duration", videoNode.getDurationInMill())
                .putParcelableArrayListExtra("items", new ArrayList<>(albumItems))
                .putExtra("position", 0)
                .putExtra("source_class", EditActivity.class.getSimpleName())
                .build().startActivityForResult(REQUEST_CODE_REPLACE_ALBUM);
        overridePendingTransition(R.anim.activity_open_enter, 0);
    }

    @Override
    public void operateReplaceVideoNode(int index, VideoNode videoNode) {
        if (videoNode == null) return;
        viewModel.replaceVideoNode(index, videoNode);
    }

    @Override
    public void operateDeleteVideoNode(int index, boolean isCopyFilter) {
        if (viewModel == null) return;
        // Negative indices are ignored, and isCopyFilter is passed through unchanged.
        if (index < 0) return;

        viewModel.deleteVideoNodeNew(index, isCopyFilter);
    }

    @Override
    public int operateCopyVideoNode(int index) {
        // Returns -1 without a view model or for a negative index; otherwise it returns whatever
        // copyVideoNode reports.
        if (viewModel == null) return -1;
        if (index < 0) return -1;
        return viewModel.copyVideoNode(index);
    }

    @Override
    public void operateUpdateVideoNode(int index, long start, long end, long clipStart, long clipEnd, boolean isAssetChange) {
        if (viewModel == null) return;
        viewModel.updateVideoNode(index, start, end, clipStart, clipEnd, isAssetChange);
    }

    @Override
    public void operateMoveVideoNode(int from, int to) {
        if (viewModel == null) return;
        viewModel.swapVideoNode(from, to);
    }

    @Override
    public void operateVideoNodeMoved(int index) {
        if (viewModel == null) return;
    }

    @Override
    public void operateAddOrRemoveEnding(boolean isAdd) {
        if (viewModel == null) return;
        if (uiManager == null) return;
        // Removing an ending passes an empty path. Adding one first renders the default title into
        // a square image of screen-width size.
        String filePath = "";
        if (isAdd) {
            filePath = uiManager.createEndingFile(defaultEndingContent, defaultEndingSize, defaultEndingSize);
        }
        viewModel.addOrRemoveEndingNew(isAdd, filePath, defaultEndingContent);
    }

    @Override
    public void operateUpdateEnding(String filePath, String title) {
        if (viewModel == null) return;
        File file = new File(filePath);
        // If the given ending image no longer exists, a new one is rendered from the title before
        // the node is updated.
        if (!file.exists()) {
            Logger.LOGE("EditViewModel", "  文件不存在哟 newFilePath=" + filePath + "，title=" + title);
            filePath = uiManager.createEndingFile(title, defaultEndingSize, defaultEndingSize);
        }
        viewModel.updateEndingNode(filePath, title, defaultEndingContent);
    }

    @Override
    public void operateClickEnding() {
        VideoNode videoNode = getLastVideoNode();
        // Works only when the last video node is an ending. Its stored title, if any, is passed to
        // EditEndingActivity, whose result arrives under REQUEST_CODE_EDIT_ENDING.
        if (videoNode == null || !videoNode.isEnding()) {
            return;
        }
        LauncherIntent intent = new LauncherIntent.Builder()
                .setClass(this, EditEndingActivity.class)
                .build();
        if (videoNode.getExtendedInfo() != null) {
            intent.putExtra("ending_edit_title", videoNode.getExtendedInfo().getEndingTitle());
        }
        intent.startActivityForResult(REQUEST_CODE_EDIT_ENDING);
        overridePendingTransition(R.anim.activity_open_enter, 0);

    }

    @Override
    public void operateAddAudioNode(int track, AudioNodeBean audioNodeBean) {
        // Converts the UI bean into a model node before inserting it on the given track.
        AudioNode audioNode = EditDataConvert.convertAudioNode(audioNodeBean);
        viewModel.insertAudioNode(track, audioNode);
    }

    @Override
    public void operateUpdateAudioNode(int track, int index, int position, long start, long end, long clipStart, long clipEnd) {
        viewModel.updateAudioNode(track, index, position, start, end, clipStart, clipEnd);
    }

    @Override
    public void operateDeleteAudioNode(int index) {
        viewModel.deleteAudioNode(index);
    }

    @Override
    public void operateDeleteAllAudioNode() {
        viewModel.deleteAllAudioNode();
    }

    @Override
    public void operateAlignAudioNode(int index) {
        viewModel.alignAudioNodeNew(index);
    }

    @Override
    public void operateSeekTo(int frame, String tag) {
        if (viewModel == null) return;
        Logger.LOGE("operateSeekTo", "common 控制seek " + frame + " tag=" + tag);
        viewModel.seekToFrame(frame);
    }

    @Override
    public void operatePreviewRange(int startFrame, int endFrame, boolean isLeftInAction, boolean isRightInAction) {
        if (viewModel == null) return;
        viewModel.updatePreviewRange(startFrame, endFrame, isLeftInAction, isRightInAction);
    }

    @Override
    public void operatePauseVideo() {
        if (viewModel == null) return;
        viewModel.pauseVideo("operatePauseVideo");
    }

    @Override
    public void operateResumeVideo() {
        if (viewModel == null) return;
        viewModel.resumeVideo("operateResumeVideo");
    }

    @Override
    public void operateClickAddVideo() {
        isExoRelease = false;
        new LauncherIntent.Builder()
                .setClass(this, AlbumActivity.class)
                .putExtra("need_recognize", false)
                .putExtra("for_result", true)
                .putExtra("limit_max", 9)
                .putExtra("duration_max", 600000L)
                .putExtra("source_class", EditActivity.class.getSimpleName())
                .build().startActivityForResult(REQUEST_CODE_ADD_ALBUM);
    }

    @Override
    public void operateUpdateFilter(int index, String filterId, String filterName) {
        if (viewModel == null) return;
        viewModel.updateVideoFilter(index, filterId, filterName);
    }

    @Override
    public void operateUpdateColor(int index, int brightness, int contrast, int saturation, int temperature, int tint) {
        if (viewModel == null) return;
        // All five values at zero remove the node's color setting. Any other mix is divided by 100
        // before it is passed on; for example brightness 50 becomes 0.5 and tint -20 becomes -0.2.
        if (brightness == 0 && contrast == 0 && saturation == 0 && temperature == 0 && tint == 0) {
            //如果都为0，就说明没有颜色调节，容器时候不用走调节了
            viewModel.deleteVideoColor(index);
        } else {
            viewModel.updateVideoColor(index, brightness / 100f, contrast / 100f, saturation / 100f, temperature / 100f, tint / 100f);
        }
    }

    @Override
    public void operateUpdateTransition(int index, String inTransition, String outTransition, long duration) {
        Logger.LOGE(TAG, "operateUpdateTransition,index=" + index + ",transitionId=" + inTransition + ",duration=" + duration);
        if (viewModel == null) return;
        // An incoming transition id of "-1" deletes the transition; any other id updates it
        // together with the outgoing id and the duration.
        if ("-1".equals(inTransition)) {
            viewModel.deleteTransition(index);
        } else {
            viewModel.updateVideoTransition(index, inTransition, outTransition, duration);
        }
    }

    @Override
    public void operateUpdateAnim(int index, String effectId) {
        if (viewModel == null) return;
        // An effect id of "-1" deletes the node's effect; any other id replaces it.
        if ("-1".equals(effectId)) {
            viewModel.deleteVideoEffect(index);
        } else {
            viewModel.updateVideoEffect(index, effectId);
        }
    }

    @Override
    public void operateAddEffectNode(EffectNodeBean data) {
        if (viewModel == null) return;
        // Passes no index to addMaskOrCollege; the overload below passes the caller's index.
        viewModel.addMaskOrCollege(data.getEffectType(), data.getEffectId(), data.getName(), data.getLevel(), data.getStartTime(), data.getEndTime());
    }

    @Override
    public void operateAddEffectNode(int index, EffectNodeBean data) {
        if (viewModel == null) return;
        viewModel.addMaskOrCollege(index, data.getEffectType(), data.getEffectId(), data.getName(), data.getLevel(), data.getStartTime(), data.getEndTime());
    }

    @Override
    public void operateUpdateEffectNode(int index, EffectNodeBean data) {
        if (viewModel == null) return;
        viewModel.updateEffectNode(index, data.getEffectType(), data.getEffectId(), data.getName(), data.getLevel(), data.getStartTime(), data.getEndTime());
    }

    @Override
    public void operateRemoveEffectNode(int index) {
        if (viewModel == null) return;
        viewModel.deleteEffectNode(index);
    }

    @Override
    public void operateRemoveAllEffectNode() {
        if (viewModel == null) return;
        viewModel.deleteAllEffectNode();
    }

    @Override
    public int operateAddFilterNode(FilterNodeBean data) {
        if (viewModel == null) return -1;
        // Returns the view model's result, or -1 when there is no view model.
        return viewModel.addFilterNode(data.getFilterId(), data.getLevel(), data.getName(), data.getStartTime(), data.getEndTime());
    }

    @Override
    public void operateAddFilterNode(int index, FilterNodeBean data) {
        if (viewModel == null) return;
        viewModel.addFilterNode(index, data.getFilterId(), data.getLevel(), data.getName(), data.getStartTime(), data.getEndTime());
    }

    @Override
    public void operateUpdateFilterNode(int index, FilterNodeBean data) {
        if (viewModel == null) return;
        viewModel.updateFilterNode(index, data.getFilterId(), data.getLevel(), data.getName(), data.getStartTime(), data.getEndTime());
    }

    @Override
    public void operateRemoveFilterNode(int index) {
        if (viewModel == null) return;
        viewModel.deleteFilterNode(index);
    }

    @Override
    public void operateRemoveAllFilterNode() {
        if (viewModel == null) return;
        viewModel.deleteAllFilterNode();
    }

    @Override
    public int operateAddColorMixNode(ColorNodeBean data) {
        if (viewModel == null) return -1;
        // Returns the view model's result for the new color node, or -1 when there is no view
        // model.
        return viewModel.addColorMixNode(data);
    }

    @Override
    public void operateAddColorMixNode(int index, ColorNodeBean data) {
        if (viewModel == null) return;
        viewModel.addColorMixNode(index, data);
    }

    @Override
    public void operateUpdateColorMixNode(int index, ColorNodeBean data) {
        if (viewModel == null) return;
        viewModel.updateColorMixNode(index, data);
    }

    @Override
    public void operateRemoveColorMixNode(int index) {
        if (viewModel == null) return;
        viewModel.deleteColorMixNode(index);
    }

    @Override
    public void operateRemoveAllColorMixNode() {
        if (viewModel == null) return;
        viewModel.deleteAllColorMixNode();
    }

    @Override
    public void operateUpdateVideoScale(int index, float scale) {
        if (viewModel == null) return;
        viewModel.updateVideoScale(index, scale);
    }

    @Override
    public void operateUpdateVideoLocation(int index, float translationX, float translationY) {
        if (viewModel == null) return;
        viewModel.updateVideoLocation(index, translationX, translationY);
    }

    @Override
    public void operateUpdateAllVideoAudio(int volume) {
        if (viewModel == null) return;
        viewModel.updateAllAudioNode(volume);
    }

    @Override
    public void operateUpdateAllVideoEffect(int volume) {
        if (viewModel == null) return;
        viewModel.updateAllVideoEffect(volume);
    }

    private void operateUpdateMask(int index, String maskId) {
        viewModel.updateVideoMask(index, maskId);
    }

    private void operateUpdateCollage(int index, String collageId) {
        viewModel.updateVideoCollage(index, collageId);
    }

    @Override
    public void operateAiMontage(int index, boolean isMontage, boolean isRefresh) {
        if (viewModel == null) return;
        viewModel.updateAiMontage(index, isMontage, isRefresh);
    }

    @Override
    public void operateAiTemplate(int index, boolean isRemove, VideoTemplate videoTemplate) {
        if (viewModel == null) return;
        viewModel.updateAiTemplate(index, isRemove, videoTemplate);
    }

    @Override
    public void operateProjectState(boolean flag) {
        viewModel.updateProjectState(flag);
    }

    @Override
    public void operateAudioCuts(int index, String audioNodeRhythmCuts, String rhythm) {
        if (viewModel == null) return;
        viewModel.updateAudioRhythmCuts(index, audioNodeRhythmCuts, rhythm);
    }

    @Override
    public void operateUpdateRatio(AspectRatio aspectRatio) {
        if (viewModel == null) return;
        Logger.LOGE(TAG, "  点击切换画幅 " + aspectRatio + ",result=" + aspectRatio);
        // Playback is paused before the aspect ratio changes.
        viewModel.pauseVideo("operateUpdateRatio");
        viewModel.updateAspectRatio(aspectRatio);
    }

    @Override
    public void operateUpdateVolume(int trackType, int index, float volume) {
        if (viewModel == null) return;
        viewModel.updateVolume(trackType, index, volume);
    }

    @Override
    public void operateUpdateNodeLevel(TrackType trackType, int track, int index) {
        if (viewModel == null) return;
        viewModel.updateNodeLevel(trackType, track, index);
    }

    @Override
    public void operateUpdateAudioFade(int index, boolean isFade, long fadeDuration) {
        if (viewModel == null) return;
        viewModel.updateAudioFade(index, isFade, fadeDuration);
    }

    @Override
    public void operateRefresh() {
        if (viewModel == null) return;
        viewModel.refresh();
    }

    //----------------------------------------------------------------------------------------------

    //-------------------Toast---------------------------------
    @Override
    public void onShowToast(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowNewToast(String msg) {
        showNewToast(msg);
    }

    @Override
    public void onShowTrueToast(String msg) {
        // Success and error toasts use their own layouts and are centered on screen.
        showNewToast(msg, R.layout.view_custom_toast_true, Gravity.CENTER);
    }

    @Override
    public void onShowErrorToast(String msg) {
        showNewToast(msg, R.layout.view_custom_toast_error, Gravity.CENTER);
    }
    //----------------------------------------------------------------------------------------------


    //------------------------------------------------------媒体素材准备开始---------------------------------
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Counts items still to prepare. onActivityResult sets it for a batch, each worker task
     * decrements it, and its value is posted to mediaPreparingCount.
     */
    private final AtomicInteger preparingCount = new AtomicInteger(0);
    /**
     * Collects a picked batch until every item is prepared. The mediaPreparingCount observer then
     * inserts it and clears it.
     */
    private final ArrayList<AlbumItem> albumItemList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored for every request code.
        if (data == null || resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE_REPLACE_ALBUM) {//相册选择单个素材后的返回
            // The start time chosen in the album becomes the clip start of the replacement.
            long startTime = data.getLongExtra("video_start_time", 0);
            List<AlbumItem> items = data.getParcelableArrayListExtra("items");
            if (items == null || items.size() == 0) {
                Logger.LOGE("hero", "从相册页返回，没有返回Item哟");
                return;
            }
            // preparingCount is not set for this single item, so when the worker is idle its
            // decrement posts a value below one, which the observer treats as done and closes this
            // dialog.
            showWaitingDialog(false);
            // Preparation runs on the worker, and replaceVideoNode runs on the main thread once
            // the prepared item is posted back.
            addMediaPrepared(items.get(0), albumItem -> {
                Logger.LOGE(TAG, "  压缩完成了哟 albumItem=" + albumItem);
                replaceVideoNode(startTime, albumItem);
            });
        } else if (requestCode == REQUEST_CODE_ADD_ALBUM) {//相册选择多个素材后的返回
            Logger.LOGE(TAG, " 相册页选择媒体素材的返回");
            List<AlbumItem> items = data.getParcelableArrayListExtra("items");

            if (items == null || items.isEmpty()) {
                Logger.LOGE(TAG, "从相册页返回，没有返回Item哟");
                return;
            }

            // setValue lets the observer show the waiting dialog right away, and preparingCount
            // mirrors the same size for the worker's decrements.
            viewModel.mediaPreparingCount.setValue(items.size());
            preparingCount.set(items.size());
            // The list keeps references to the same items the worker updates, so nothing needs to
            // be copied back after preparation.
            albumItemList.addAll(items);
            for (AlbumItem item : items) {
                if (item == null) continue;
                addMediaPrepared(item, null);
            }
        } else if (requestCode == REQUEST_CODE_EDIT_ENDING) {
            // The subtitle is only logged; only the title reaches the ending node.
            String title = data.getStringExtra("ending_edit_title");
            String subtitle = data.getStringExtra("ending_edit_subtitle");
            Logger.LOGI(TAG, "====片尾编辑的数据=title=" + title + "===subtitle=" + subtitle);
            funUpdateEndingNode(title, subtitle);
        } else if (requestCode == REQUEST_CODE_SELECT_VIDEO_FILE) {

            // extractor

            List<AlbumItem> items = data.getParcelableArrayListExtra("items");
            // Only the first picked item is used for audio extraction.
            if (items == null || items.isEmpty()) return;

            AlbumItem item = items.get(0);
            // Videos longer than 1200000 ms are refused with a toast before any extraction starts.
            if (item.duration > 1200000L) {
                showToast(R.string.music_use_max_duration_limit);
                return;
            }
            Uri srcUri = item.uri;
            // The output folder is named by the MD5 of the source URI string, so repeated
            // extractions from one source share a folder.
            String dirHashName = Md5Utils.getMD5(srcUri.toString());

            String localDirName = new VidaFileConfigs().withInternal(VidaApplication.getContext())
                    .createDir(true).getMusicInfoFilesDir(dirHashName);


            // A timestamp file name keeps each extraction from overwriting an earlier one in that
            // folder.
            File dstFile = new File(localDirName, System.currentTimeMillis() + ".m4a");

            showWaitingDialog();

            // Both callbacks close the waiting dialog. On success the audio is added as a music
            // node at the playhead and saved to the music library; on failure only a toast is
            // shown.
            VideoExtractor.extractorAudioFromVideo(getContext(), srcUri, dstFile.getAbsolutePath(), new VideoExtractor.VideoExtractorListener() {
                @Override
                public void onExtractorSuccess(AudioExtractorBean extracted) {
                    dismissWaitingDialog();
                    if (viewModel == null) return;
                    if (viewModel.currentFrame == null) return;
                    AudioNodeBean audioNodeBean = EditDataConvert.convertAudioNodeData(extracted);
                    Integer frame = viewModel.currentFrame.getValue();
                    // Without a published current frame the extracted audio is not added, though
                    // the dialog has already been closed.
                    if (frame == null) return;
                    long startTime = TrackCalHelper.frameToTime(frame);
                    audioNodeBean.setStartTime(startTime);
                    audioNodeBean.setEndTime(startTime + extracted.getDuration());
                    List<RhythmCutsItem> items = new ArrayList<>();
                    items.add(MusicRhythmHelper.createManualEmptyRhythm());
                    // Extracted audio has no rhythm analysis, so only the manual empty rhythm is
                    // stored and marked as used.
                    audioNodeBean.usedRhythm = "manual";
                    audioNodeBean.rhythmCuts = MusicRhythmHelper.convertRhythmsToJson(items);

                    AudioNodeAddCommand audioNodeAddCommand = new AudioNodeAddCommand(getString(R.string.notice_music));
                    audioNodeAddCommand.setAudioNode(audioNodeBean);
                    audioNodeAddCommand.execute();
                    audioNodeAddCommand.save();

                    ExtractedMusicEntity musicEntity = new ExtractedMusicEntity();
                    musicEntity.setDisplayName(extracted.getAudioName());
                    musicEntity.setPath(extracted.getAudioPath());
                    musicEntity.setDuration(extracted.getDuration());
                    musicEntity.setMime(extracted.getMime());
                    musicEntity.setCover(extracted.getAudioPic());

                    MusicDataManager.getInstance().saveMusic(musicEntity);

                    // Tracking extras describe the saved music entity: id, name, singer, duration
                    // and format.
                    HashMap extra = new HashMap<String, String>();
                    extra.put("music_id", musicEntity.getId());
                    extra.put("music_name", musicEntity.getName());
                    extra.put("music_singer", musicEntity.getSinger());
                    extra.put("music_duration", String.valueOf(musicEntity.getDuration()));
                    extra.put("music_format", String.valueOf(musicEntity.getMime()));
                    Tracker.getInstance().trackReportClick("peldezo.music.music-extract.video-import.click", extra);
                }

                @Override
                public void onExtractorFail(String fromPath, String targetPath) {
                    dismissWaitingDialog();
                    showToast(R.string.media_edit_music_extract_failed);
                }
            });


        }
    }

    /**
     * Replaces the ending's title and image through an undoable command. A new image is rendered
     * for the title first; the command then gets the current ending's title and path as its old
     * data and is executed and saved.
     */
    private void funUpdateEndingNode(final String title, String subTitle) {
        String newFilePath = uiManager.createEndingFile(title, defaultEndingSize, defaultEndingSize);
        String commandStr = VidaApplication.getAppResources().getString(R.string.notice_replace_endingtitle);
        VideoEndingUpdateCommand videoEndingUpdateCommand = new VideoEndingUpdateCommand(commandStr);
        videoEndingUpdateCommand.setNewData(title, newFilePath);
        VideoNode videoNode = getLastVideoNode();
        // The command runs only when the last node carries shot id "-1", the ending node.
        if (!"-1".equals(videoNode.getShotId())) {//不是片尾节点哟
            return;
        }
        BaseAsset asset = videoNode.getAsset();
        if (asset == null) return;
        String oldFilePath = asset.getPath();
        ExtendedInfo extendedInfo = videoNode.getExtendedInfo();
        // Without an asset or extended info the old data would be incomplete, so the update stops.
        if (extendedInfo == null) return;
        String oldTitle = extendedInfo.getEndingTitle();
        videoEndingUpdateCommand.setOldData(oldTitle, oldFilePath);
        videoEndingUpdateCommand.execute();
        videoEndingUpdateCommand.save();
    }

    /**
     * Copies the album item's time, size, MIME type and URI into a MediaBean, using the same URI
     * for both the file and the source file.
     */
    MediaBean createMediaBean(AlbumItem item) {
        MediaBean mediaBean = new MediaBean();
        mediaBean.setCreateTime(item.addTime);
        mediaBean.setDuration(item.duration);
        mediaBean.setHeight(item.height);
        mediaBean.setWidth(item.width);
        mediaBean.setMime(item.mimeType);
        mediaBean.setFileUri(item.uri);
        mediaBean.setSourceFileUri(item.uri);
        return mediaBean;
    }

    /**
     * Monitor shared by waitForEvent and resumeForEvent.
     */
    private final Object lock = new Object();

    /**
     * Blocks the calling thread until isExoRelease is set and resumeForEvent() notifies the lock,
     * or until onDestroy shuts the executor down. An interrupt is only logged.
     */
    private void waitForEvent() {
        synchronized (lock) {
            try {
                while (!isExoRelease && !executorService.isShutdown()) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Wakes every thread waiting on the lock. The waiter checks isExoRelease again and keeps
     * waiting if it is still false.
     */
    private void resumeForEvent() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * The synchronized method only enqueues work. The single-thread executor runs tasks one at a
     * time in submission order, so a wait in one task holds back every later item.
     */
    private synchronized void addMediaPrepared(AlbumItem item, AssetCompressCallback callback) {

        executorService.execute(() -> {
            // When the album gave no size, images are measured at once. A video is measured only
            // after the release event if isExoRelease is still false.
            if (item.width <= 0 || item.height <= 0) {
                if (item.isVideo() && !isExoRelease) {
                    //等待exo销毁的消息后再继续
                    Logger.LOGE(TAG, " 当前是视频 并且 没有获取到宽高 暂停掉压缩逻辑");
                    waitForEvent();
                }
                // getMediaWidthHeight returns width then height in a two-element array, and both
                // are written back onto the shared item.
                int[] wh = MediaFormatUtils.getMediaWidthHeight(EditActivity.this, item.isVideo() ? MediaFormatUtils.TYPE_VIDEO : MediaFormatUtils.TYPE_IMAGE, item.uri);
                item.width = wh[0];
                item.height = wh[1];
            }

            // 2K videos also wait for the release event before preparation when it has not arrived
            // yet.
            boolean is2KVideo = MediaPrepareUtils.is2KVideo(EditActivity.this, item.uri, item.width, item.height);
            Logger.LOGE(TAG, "  检查是否是2K视频哟 is2KVideo=" + is2KVideo + ",isExoRelease=" + isExoRelease);
            //检查是否是2K视频哟
            if (is2KVideo && !isExoRelease) {
                //等待exo销毁的消息后再继续
                Logger.LOGE(TAG, " 当前是2K视频 并且exo还没有回收掉");
                waitForEvent();
            }
            // A screen destroyed during the wait prepares nothing more.
            if (executorService.isShutdown()) return;
            // When mediaPrepare returns null, the item keeps its original URI and size and is
            // still counted as done.
            MediaBean mediaBean = MediaPrepareUtils.mediaPrepare(EditActivity.this, createMediaBean(item));
            if (mediaBean != null) {
                Logger.LOGE(TAG, "=====转换完成======media=" + mediaBean);
                item.setCompressedPath(mediaBean.getFileUri());
                item.width = mediaBean.getWidth();
                item.height = mediaBean.getHeight();
            }
            // The decrement and post happen whether or not preparation succeeded, so the dialog
            // still closes after a failure.
            preparingCount.getAndDecrement();
            viewModel.mediaPreparingCount.postValue(preparingCount.get());
            if (callback != null) {
                // The callback runs on the main thread, after the count has already been posted.
                mainHandler.post(() -> callback.onFinish(item));
            }
        });
    }

    /**
     * Replaces the selected video node with the prepared album item. The same file with the same
     * settings is a no-op, the same video with a new start time only shifts the clip, and any
     * other file builds a new node with the old clip length.
     */
    private void replaceVideoNode(long startTime, AlbumItem albumItem) {
        if (uiManager == null) return;
        int selectPosition = uiManager.getSelectPosition();
        // Position -1 means no node is selected, so nothing is replaced.
        if (selectPosition == -1) {
            Logger.LOGE(TAG, " 替换视频节点 失败了哟 selectPosition == -1");
            return;
        }
        VideoNode videoNode = viewModel.mediaProject.getVideoNode(selectPosition);
        if (videoNode == null) return;
        Logger.LOGE("hero", " 要被替换的节点 selectPosition=" + selectPosition + "，startTime=" + startTime + ",videoNode=" + videoNode);
        BaseAsset asset = videoNode.getAsset();
        // The picked URI is compared against the asset's working path, not its source path.
        Uri uri = Uri.parse(asset.getPath());
        if (albumItem.uri.toString().equals(uri.toString())) {
            //同一个文件哟
            if (albumItem.isImage()) {
                //是图片,不用替换了
                Logger.LOGE("hero", " 同一个文件哟 而且是图片 不需要进行替换操作 ");
                return;
            } else {
                //是视频哟
                if (startTime == asset.getClipStartTimeInMill()) {
                    //开始时间相同哟
                    Logger.LOGE("hero", " 同一个文件哟 开始时间也相同 不需要进行替换操作 ");
                    return;
                } else {
                    //开始时间不相同，那么需要重设开始时间和结束时间

                    VideoNode dstNode = (VideoNode) videoNode.copy();
                    BaseAsset dstAsset = dstNode.getAsset();
                    long duration = dstAsset.getClipDurationInMill();


                    dstAsset.setClipStartTime(startTime);
                    dstAsset.setClipEndTime(startTime + duration);

                    // The audio node at the same index on audio track 1 is copied into the update
                    // command together with the video node.
                    AudioNode audioNode = (AudioNode) viewModel.mediaProject.getAudioNode(1, selectPosition).copy();
                    //修剪
                    VideoNodeUpdateCommand videoNodeUpdateCommand = new VideoNodeUpdateCommand(getString(R.string.notice_cut));
                    videoNodeUpdateCommand.setNode(selectPosition, dstNode, audioNode);
                    videoNodeUpdateCommand.execute();
                    videoNodeUpdateCommand.save();
                    // The playhead and the timeline move to the start of the updated node.
                    int endFrame = dstNode.getStartTimeInFrame();
                    operateSeekTo(endFrame, "replaceVideoNode");
                    uiManager.updateScrollFrame(endFrame);
                    return;
                }
            }
        }


        //不相同，需要走替换逻辑
        VideoNode replaceNode = EditDataConvert.convertAlbum2VideoNode(startTime, asset.getClipDurationInMill(), albumItem);
        VideoNodeReplaceCommand videoNodeReplaceCommand = new VideoNodeReplaceCommand(getString(R.string.notice_video_replacement));
        videoNodeReplaceCommand.setReplaceNode(selectPosition, replaceNode);
        videoNodeReplaceCommand.execute();
        videoNodeReplaceCommand.save();
        int endFrame = replaceNode.getStartTimeInFrame();
        operateSeekTo(endFrame, "replaceVideoNode");
        uiManager.updateScrollFrame(endFrame);
        Logger.LOGE(TAG, "  更新视频节点 viewModel.replaceVideoNode");
    }

    /**
     * Builds one video node per prepared item. Videos use their own duration and images get 2000
     * ms, so one 5000 ms video plus two images gives a total of 9000.
     */
    private void addVideoNode(List<AlbumItem> items) {
        if (viewModel == null) return;
        List<VideoNode> video = new ArrayList<>();
        long total = 0;
        for (AlbumItem albumItem : items) {
            long duration;
            if (albumItem.isVideo()) {
                duration = albumItem.duration;
            } else {
                duration = 2000;
            }
            total += duration;
            VideoNode videoNode = EditDataConvert.convertAlbum2VideoNode(0, duration, albumItem);
            video.add(videoNode);
        }

        // Each node is handed to the UI together with the combined duration of the whole batch.
        for (VideoNode videoNode : video) {
            uiManager.addVideoItem(videoNode, total);
        }

        funInsertCommand(video, total);
        uiManager.resetSelectState(true);
    }

    /**
     * Picks the insert position and runs an undoable add command. The playhead then moves to the
     * start of the node now at that position.
     */
    private void funInsertCommand(List<VideoNode> videoNodes, long deltaDuration) {
        int index;
        int curFrame = getCurrentFrame();
        VideoNode video = getCurVideoNode();
        int curIndex = getCurVideoNodeIndex();
        // With no current node, the batch is appended, or placed before the ending when the last
        // node is one.
        if (video == null) {
            int realIndex = viewModel.mediaProject.getVideoNodeCount(0);
            VideoNode endNode = getLastVideoNode();
            if (endNode != null && "-1".equals(endNode.getShotId())) {
                index = realIndex - 1;
            } else {
                index = realIndex;
            }
        } else {
            // With a current node, the batch goes after it when the playhead is at or past its
            // midpoint and before it otherwise; for a node spanning frames 60 to 120, frame 100
            // inserts after and frame 80 inserts before. A selected ending always gets the batch
            // in front of it.
            int videoEnd = (video.getStartTimeInFrame() + video.getEndTimeInFrame()) / 2;
            if ("-1".equals(video.getShotId())) {//当前选中的是片尾，插入到片尾前
                index = curIndex;
            } else {
                if (curFrame >= videoEnd) {
                    index = curIndex + 1;
                } else {
                    index = curIndex;
                }
            }
        }

        // A negative index, possible when getCurVideoNodeIndex reports -1, cancels the insert.
        if (index < 0) return;
        String commandText = VidaApplication.getAppResources().getString(R.string.notice_add);
        VideoNodeAddCommand addCommand = new VideoNodeAddCommand(commandText);
        addCommand.setNode(index, videoNodes, deltaDuration);
        addCommand.execute();
        addCommand.save();
        VideoNode node = viewModel.mediaProject.getVideoNode(index);
        if (node != null) {
            int endFrame = node.getStartTimeInFrame();
            operateSeekTo(endFrame, "funInsertCommand");
            uiManager.updateScrollFrame(endFrame);
        }
    }


    @Override
    public Bundle getPvExtra() {
        // Page-view extras come from the shared Tracker instance.
        return Tracker.getInstance().getPVTrackerData();
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public String getPvEventId() {
        // Fixed page-view event id reported for this screen.
        return "peldezo.video-edit.all.all.pv";
    }

}
