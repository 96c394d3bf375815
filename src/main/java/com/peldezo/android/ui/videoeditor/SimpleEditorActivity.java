/*
 * Runs a simple video editing screen: a texture view previews the project, and a control strip's
 * callbacks open dialogs for music, templates, clips, ratio, volume and duration. All of these
 * dialogs share one content container. Every user action is handed to the view model, which owns
 * the project data and the player. LiveData observers on that view model push results back into
 * the UI: the play icon, the time label, the highlighted clip, the music switch buttons, the
 * template list, the preview size, and finishing or leaving the page. Lifecycle order matters.
 * initData reads the project id. initView registers with EventBus, locks montage data and attaches
 * the render. onLoadData builds the menus. onDestroy undoes the registration, the lock and the
 * task callback. Trips to the export and edit screens set flags that the next onResume consumes.
 */
package com.peldezo.android.ui.videoeditor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.databinding.ActivitySimpleEditBinding;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.BitmapUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.router.LauncherIntent;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.module.tracking.tracker.TrackerHelper;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.manager.ui.IMediaEditControl;
import com.peldezo.android.module.videoeditor.manager.ui.view.SimpleMenuItem;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.album.AlbumActivity;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.home.model.ProjectEditEvent;
import com.peldezo.android.ui.musiclib.MusicListActivity;
import com.peldezo.android.ui.videoeditor.bean.MediaProjectData;
import com.peldezo.android.ui.videoeditor.bean.TemplateItem;
import com.peldezo.android.ui.videoeditor.bean.VideoLensItem;
import com.peldezo.android.ui.videoeditor.bean.event.CleanMontageDataEvent;
import com.peldezo.android.ui.videoeditor.bean.event.VideoGenEvent;
import com.peldezo.android.ui.videoeditor.dialog.AspectRatioDialog2;
import com.peldezo.android.ui.videoeditor.dialog.BaseViewDialog;
import com.peldezo.android.ui.videoeditor.dialog.MediaLibDialog;
import com.peldezo.android.ui.videoeditor.dialog.VideoDurationDialog;
import com.peldezo.android.ui.videoeditor.dialog.VolumeAdjustDialog;
import com.peldezo.android.ui.videoeditor.model.VideoEditorSharedPreUtil;
import com.peldezo.android.ui.videoeditor.viewmodel.SimpleEditorViewModelNew;
import com.peldezo.android.util.ViewAnimatorUtil;
import com.peldezo.android.widget.tourguide.GuideViewHelper;
import com.peldezo.android.widget.tourguide.LightType;
import com.peldezo.android.widget.tourguide.style.CenterTopStyle;
import com.peldezo.android.widget.tourguide.style.TopRightAlignStyle;
import com.peldezo.lib.montage.data.MontageDataManager;
import com.peldezo.lib.montage.task.MontageTaskManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import lib.peldezo.video.texturerender.TextureRender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SimpleEditorActivity extends BaseActivity<ActivitySimpleEditBinding, SimpleEditorViewModelNew> implements IMediaEditControl, MontageTaskManager.TaskCallback {


    /**
     * Request codes used by the clip library listener when it starts screens for a result;
     * onActivityResult matches on them, so the three values must stay distinct.
     */
    private static final int REQUEST_CODE_INTERCEPT = 1;
    private static final int REQUEST_CODE_EDIT_ENDING = 2;
    private final static int REQUEST_CODE_ADD_ALBUM = 3;


    //模板默认图片
    public static int[] templateImgArray = {
            R.mipmap.img_template_auto, R.mipmap.img_template_sc,
            R.mipmap.img_template_tt, R.mipmap.img_template_sp,
            R.mipmap.img_template_st, R.mipmap.img_template_se,
            R.mipmap.img_template_mc, R.mipmap.img_template_tc,
            R.mipmap.img_template_cc, R.mipmap.img_template_om, R.mipmap.img_template_ce};

    /**
     * Each dialog is created lazily on first use and then reused; onBackPressed closes whichever
     * of them reports it was open.
     */
    private MediaLibDialog mediaLibDialog;
    private AspectRatioDialog2 aspectRatioDialog;
    private VolumeAdjustDialog volumeAdjustDialog;
    private VideoDurationDialog videoDurationDialog;

    /**
     * Set by showPageAnim right after the export screen starts; the next onResume consumes it once
     * to restart playback.
     */
    private boolean isGoVideoGen = false;
    /**
     * Set by editClick; the next onResume consumes it once to hand the current surface back to the
     * view model before playing.
     */
    private boolean isGoEdit = false;

    /**
     * Cover path written by genVideoScreenshot and read later when pageState turns 2, so the save
     * click must run before that state arrives.
     */
    private String coverFile;


    /**
     * Makes onResume skip willForeground on the very first resume, so only returns from
     * onPause/willBackground are paired with it.
     */
    private boolean isFirstIn = true;


    @Override
    protected int onBindLayoutId() {
        return R.layout.activity_simple_edit;
    }

    @Override
    protected Class<SimpleEditorViewModelNew> onCreateViewModel() {
        return SimpleEditorViewModelNew.class;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() == null) {
            return;
        }
        if (viewModel == null) {
            return;
        }
        // A missing "id" extra yields 0, because getLongExtra falls back to its default.
        viewModel.projectId = getIntent().getLongExtra("id", 0);
    }

    @Override
    protected void initView() {
        super.initView();


        // Keeps the display awake for as long as this window is shown, so the screen does not dim
        // during preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (binding == null) {
            return;
        }
        if (viewModel == null) {
            return;
        }


        // Runs before the render is attached, so a first-time user sees the guide; its dismissal
        // is what starts playback in that case.
        showTourGuideView();


        // Registration lets onEvent(VideoGenEvent) receive messages; onDestroy unregisters, and
        // both must stay paired.
        EventBus.getDefault().register(this);

        // Montage data stays locked for this activity's whole lifetime and is unlocked in
        // onDestroy.
        MontageDataManager.getInstance().lockData();

        // The activity itself receives the control strip's callbacks (musicClick, ratioClick,
        // mediaLibClick and the others) through IMediaEditControl.
        binding.eclEditControl.setMediaEditControl(this);

        // Surface lifecycle from the texture view is forwarded to the view model, except
        // destruction, which goes straight to the SDK's texture render.
        binding.ctvVideoView.setRender(new TextureRender() {
            @Override
            public void surfaceCreate(Surface surface) {
                if (viewModel != null) {
                    viewModel.surfaceCreated(surface);
                } else {
                    Logger.LOGE(TAG, "  surfaceCreate but viewModel == null");
                }
            }

            @Override
            public void surfaceChanged(int width, int height, int format, int periodice) {
                if (viewModel != null) {
                    viewModel.surfaceSizeChanged(width, height);

                    // The first size change after creation only records the size. Later ones
                    // resume playback; for example, after a ratio switch paused the video,
                    // updateAspectRatio resizes the view and this branch restarts it.
                    if (isFirstUpdateAspectRatio) {
                        isFirstUpdateAspectRatio = false;
                    } else {
                        viewModel.resumeVideo("aspect ratio");
                    }
                } else {
                    Logger.LOGE(TAG, "  surfaceChanged but viewModel == null");
                }

            }

            @Override
            public void surfaceDestroyed() {
                MediaSDKManager.getInstance().getMediaTextureRender().surfaceDestroyed();
            }


        });
        // Fires once the texture is ready; only then is the player prepared, in autoplay or paused
        // mode depending on the saved guide flag.
        binding.ctvVideoView.setOnTextureListener(() -> {
            Logger.LOGE("hero", " 开始给SDK设置数据哟  ");
            // This local holds the saved "tour guide shown" flag. If shown, it passes 2
            // (VIDEO_PREPARE_SDK); if not, it passes 1 (VIDEO_PREPARE_SDK_PAUSE). In the second case
            // the guide's onDismiss starts playback later.
            boolean tourGuideShown = VideoEditorSharedPreUtil.getInstance().getTourGuideShown();


            viewModel.preparePlayer(tourGuideShown ? SimpleEditorViewModelNew.VIDEO_PREPARE_SDK : SimpleEditorViewModelNew.VIDEO_PREPARE_SDK_PAUSE);

        });

        //点击退出的答应

        RxViewClick.click(binding.ivBack, view -> {
            VdsAgent.lambdaOnClick(view);
            //返回上个页面
            onBackPressed();
        });

        //点击生成视频的按钮
        RxViewClick.click(binding.tvSave, view -> {
            VdsAgent.lambdaOnClick(view);
            // Any pending music download is cancelled first. Then a cover frame is captured and
            // the video is stopped with reason 2. The actual jump happens later, in the pageState
            // observer, using the cover path stored here.
            cancelMusicDownload();
            genVideoScreenshot();

        });


        RxViewClick.click(binding.btnEditPlay, view1 -> {
            VdsAgent.lambdaOnClick(view1);
            // A state value of 5 pauses; any other value, including null before the first state is
            // set, resumes.
            Integer videoState = viewModel.videoState.getValue();
            if (videoState != null && videoState == 5) {
                pauseVideo(true);
            } else {
                Logger.LOGE(TAG, "  mpvVideoView.setOnClickListener  resumeVideo");

                resumeVideo("setOnClickListener");
            }

        });
    }

    /**
     * 展示新手引导
     */
    private void showTourGuideView() {
        // Shown only until the saved flag is true. The flag is saved on dismiss, which also calls
        // playVideo. This pairs with the paused prepare mode chosen in the texture listener.
        boolean tourGuideShown = VideoEditorSharedPreUtil.getInstance().getTourGuideShown();
        if (tourGuideShown) {
            return;
        }
        if (binding == null) {
            return;
        }

        // The decor view is passed only so the inflated layout gets proper layout params; false
        // keeps it detached until the guide helper places it.
        View tipsView = LayoutInflater.from(this).inflate(R.layout.view_tour_guide_music_control, (ViewGroup) getWindow().getDecorView(), false);
        GuideViewHelper viewHelper = new GuideViewHelper(this);

        // Highlights the music switch control with a rounded rectangle of 20 dp radius; postShow
        // defers display until after the current layout pass.
        viewHelper.addView(binding.eclEditControl.getMusicSwitchControlView(), new TopRightAlignStyle(tipsView)).type(LightType.RoundRectangle)
                .rectRadius(DensityUtil.dip2Px(this, 20)).autoNext().onDismiss(() -> {
            VideoEditorSharedPreUtil.getInstance().saveTourGuideShown(true);
            playVideo();
        }).postShow();
    }

    @Override
    protected void onObserveData() {
        super.onObserveData();

        // Only STATE_PLAY and STATE_PAUSE change the UI; the two prepare states are just logged,
        // and any other value is ignored.
        viewModel.videoState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer videoState) {
                Logger.LOGE("hero", " onObserveData  videoState= " + videoState);
                if (videoState == null) {
                    return;
                }
                switch (videoState) {
                    case SimpleEditorViewModelNew.VIDEO_PREPARE_SDK:
                        Logger.LOGE("hero", "onObserveData videoState ==  VIDEO_PREPARE_SDK");
                        break;
                    case SimpleEditorViewModelNew.VIDEO_PREPARE_SDK_PAUSE:
                        Logger.LOGE("hero", "onObserveData videoState ==  VIDEO_PREPARE_SDK_PAUSE");
                        break;
                    case SimpleEditorViewModelNew.STATE_PLAY: {
                        if (binding == null) {
                            return;
                        }

                        binding.btnEditPlay.setImageResource(R.mipmap.ic_common_pause);
                        // Reaching the play state also clears the waiting dialog shown by clip
                        // deletion and by waiting for album recognition.
                        dismissWaitingDialog();
                        if (mediaLibDialog == null) {
                            return;
                        }
                        mediaLibDialog.setPlayingState(videoState);
                    }
                    break;

                    case SimpleEditorViewModelNew.STATE_PAUSE: {
                        if (binding == null) {
                            return;
                        }

                        binding.btnEditPlay.setImageResource(R.mipmap.ic_common_play);
                        if (mediaLibDialog == null) {
                            return;
                        }
                        mediaLibDialog.setPlayingState(videoState);
                    }
                    break;
                }
            }
        });


        // Empty or null time strings are skipped, so the label keeps its last value.
        viewModel.currentDurationTime.observe(this, currentDurationTime -> {
            if (!TextUtils.isEmpty(currentDurationTime)) {
                binding.tvEditCurrentTime.setText(currentDurationTime);
            }
        });
        // Converts the playing node into its index in video track 0 to highlight it in the library
        // dialog; indexOf gives -1 when the node is not in that track.
        viewModel.currentVideoNode.observe(this, videoNode -> {
            if (videoNode == null) {
                return;
            }
            List<VideoNode> videoNodes = viewModel.mediaProject.getVideoTrack(0);
            if (videoNodes == null) {
                return;
            }
            if (mediaLibDialog != null) {
                int index = videoNodes.indexOf(videoNode);
                mediaLibDialog.setPlayingPosition(index);
            }

        });

        // Any non-null seek version marks the library edit as done and re-syncs the dialog's play
        // state; the value itself is not read.
        viewModel.seekVersion.observe(this, seekVersion -> {
            if (seekVersion == null) {
                return;
            }
            if (mediaLibDialog == null) {
                return;
            }

            mediaLibDialog.setMediaEditDone(true);
            if (viewModel.videoState.getValue() != null) {
                mediaLibDialog.setPlayingState(viewModel.videoState.getValue());
            }


        });


        // The music switcher buttons follow the current position. Example with listSize 3:
        // position 0 disables previous and enables next, 1 enables both, and 2 disables next. A
        // null or negative position only disables previous.
        viewModel.curMusicPosition.observe(this, curMusicPosition -> {

            //区分开始，中间，结束
            if (curMusicPosition != null && curMusicPosition >= 0) {
                int listSize = viewModel.musicListSize;
                boolean isFirst = curMusicPosition <= 0;
                binding.eclEditControl.getMusicSwitchControlView().setMusicPreviousEnable(!isFirst);

                binding.eclEditControl.getMusicSwitchControlView().setMusicNextEnable(curMusicPosition < listSize - 1);
            } else {
                binding.eclEditControl.getMusicSwitchControlView().setMusicPreviousEnable(false);
            }


        });


        // Each music change rewrites the strip's name and singer; a null entity clears both to
        // empty strings.
        viewModel.mediaProject.addSource(viewModel.mediaProject.musicItem, musicEntity -> {
            if (musicEntity != null) {
                String name = musicEntity.getName();
                String singer = musicEntity.getSinger();
                binding.eclEditControl.updateMusicData(name, singer);
            } else {
                binding.eclEditControl.updateMusicData("", "");
            }
        });

        // Ratio changes resize the preview through updateAspectRatio; null ratios are ignored.
        viewModel.mediaProject.addSource(viewModel.mediaProject.aspectRatio, ratio -> {
            if (ratio != null) {
                updateAspectRatio(ratio);
            }
        });

        viewModel.mediaProject.addSource(viewModel.mediaProject.videoProject, videoProject -> {
            if (videoProject != null) {
                // Each non-null project value is persisted through save2DB.
                viewModel.save2DB();
            }
        });

        // When the list is null, a new one is created from the view model. The library dialog is
        // created here if needed, so data can load before the user opens it. The ending slot is
        // then rebuilt on every update.
        viewModel.videoLensList.observe(this, videoLensItems -> {
            if (viewModel == null) {
                return;
            }

            List<VideoLensItem> datas = videoLensItems;
            if (datas == null) {
                //没有数据，初始化一下
                datas = viewModel.createVideoLens();
            }
            if (datas == null) {
                return;
            }
            if (mediaLibDialog == null) {
                mediaLibDialog = new MediaLibDialog(this);
            }
            dismissWaitingDialog();

            mediaLibDialog.setDataList(datas);
            //添加片尾
            VideoNode endingNode = viewModel.endingNode;
            VideoLensItem endingItem = new VideoLensItem();
            // Type 2 marks the empty ending slot. Type 1 with resourceType 2 and the stored title
            // marks an existing ending; the same pair is used when the ending editor returns.
            if (endingNode.getExtendedInfo() == null) {
                //没有片尾
                endingItem.type = 2;
            } else {
                endingItem.type = 1;
                endingItem.resourceType = 2;
                endingItem.endingTitle = endingNode.getExtendedInfo().getEndingTitle();
            }
            mediaLibDialog.addOrUpdateEnding(endingItem);


        });

        // Keeps mediaProject observed while this activity is active. The addSource registrations
        // above suggest a MediatorLiveData, and such sources deliver only while the mediator has
        // an active observer.
        viewModel.mediaProject.observe(this, new Observer<MediaProjectData>() {
            @Override
            public void onChanged(MediaProjectData mediaProjectData) {

            }
        });

        // For every non-null position, one item per entry of viewModel.templates is added to the
        // switch view, and then templatePos is selected.
        viewModel.curTemplatePos.observe(this, templatePos -> {
            if (templatePos == null) {
                return;
            }
            //初始化数据 开始
            for (VideoTemplate videoTemplate : viewModel.templates) {
                TemplateItem templateItem = new TemplateItem(videoTemplate.getTemplateId(), videoTemplate.getCover(), videoTemplate.getName());
                binding.eclEditControl.getTemplateSwitchView().addTemplateItem(templateItem);
            }
            binding.eclEditControl.getTemplateSwitchView().setTargetPosition(templatePos);
        });




        // Only true triggers action: a toast, then cancelMusicDownload 500 ms later on the main
        // looper. False and null are ignored.
        viewModel.cancelMusicDownloadTask.observe(this, cancel -> {
            if (cancel == null) {
                return;
            }
            if (cancel) {
                showToast(R.string.simple_editing_change_music_failed);
                new Handler().postDelayed(() -> {
                    cancelMusicDownload();
                }, 500);
            }
        });

        // Page state 1 finishes with the shared-element return transition and the exit animation.
        // State 2 starts the export transition with coverFile. Any other value is only logged.
        viewModel.pageState.observe(this, pageState -> {
            if (pageState == null) {
                return;
            }
            //收到需要关闭当前页面的消息
            if (pageState == 1) {

                Logger.LOGE("LogicHandler", "  需要关闭界面了哟 " + System.currentTimeMillis());
                ActivityCompat.finishAfterTransition(this);
                this.overridePendingTransition(0, R.anim.activity_open_exit);

            } else if (pageState == 2) {
                Logger.LOGE("LogicHandler", "  需要跳转界面了哟 " + System.currentTimeMillis());

                gotoVideoGenActivity(coverFile);
            } else {
                Logger.LOGE("LogicHandler", " 需要跳转到编辑页哟 ");
            }
        });


    }

    @Override
    protected void onLoadData() {
        // Loads video and template data, then builds the tool menu. The clips item (id 1) is
        // included only when more than one clip was initialized. Example: a count of 1 gives four
        // items (edit, time, volume, ratio), and a count of 3 gives five, with clips first.
        super.onLoadData();

        if (viewModel == null) {
            return;
        }

        viewModel.initVideoData();

        //添加模板数据
        viewModel.initTemplateData();

        //初始化数据

        SimpleMenuItem menuItem1 = new SimpleMenuItem(1, R.mipmap.ic_plan_clip,
                getResources().getString(R.string.simple_editing_tool_clips));
        SimpleMenuItem menuItem2 = new SimpleMenuItem(2, R.mipmap.ic_edit_clip, getResources().getString(R.string.simple_editing_tool_edit));
        SimpleMenuItem menuItem3 = new SimpleMenuItem(3, R.mipmap.ic_plan_time,
                getResources().getString(R.string.simple_editing_tool_view_time));
        SimpleMenuItem menuItem4 = new SimpleMenuItem(4, R.mipmap.ic_volume_sound,
                getResources().getString(R.string.simple_editing_tool_view_volume));
        SimpleMenuItem menuItem5 = new SimpleMenuItem(5, R.mipmap.ic_plan_ratio,
                getResources().getString(R.string.simple_editing_tool_view_ratio));
        List<SimpleMenuItem> baseList = new ArrayList<>();

        baseList.add(menuItem2);
        baseList.add(menuItem3);
        baseList.add(menuItem4);
        baseList.add(menuItem5);

        List<SimpleMenuItem> menuList = new ArrayList<>();

        menuList.add(menuItem1);
        menuList.addAll(baseList);

        if (viewModel.initializedClipsCount > 1) {
            binding.eclEditControl.getEditableMenuView().addAllMenuItem(menuList);
        } else {
            binding.eclEditControl.getEditableMenuView().addAllMenuItem(baseList);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.LOGE("hero", " SimpleEditorActivity onResume ");

        if (viewModel == null) {
            return;
        }

        // Coming back from export only restarts playback. Coming back from edit reads the texture
        // view's current surface and its width and height, and passes them to resetSurface before
        // playing.
        if (isGoVideoGen) {
            viewModel.playVideo();
            isGoVideoGen = false;
        } else if (isGoEdit) {
            int[] offset = new int[2];
            binding.ctvVideoView.getSurfaceWH(offset);
            Surface surface = binding.ctvVideoView.getSurface();
            int w = offset[0];
            int h = offset[1];
            viewModel.resetSurface(surface, w, h);
            viewModel.playVideo();
            isGoEdit = false;
        }

        // Every resume except the first calls willForeground, matching the willBackground call
        // made in onPause.
        if (!isFirstIn) {
            viewModel.willForeground();
        } else {
            isFirstIn = false;
        }

        // Music data handling is resumed on every resume, including the first.
        viewModel.resumeMusicDataManager();


        Logger.LOGE("hero", " SimpleEditorActivity onResume finish");

    }

    @Override
    protected void onPause() {
        // Playback is paused and the view model is told it is going to the background whenever the
        // page stops being visible.
        super.onPause();
        //当前页面不可见的时候，需要暂停播放
        pauseVideo(false);
        viewModel.willBackground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.LOGE("destroy", "SimpleEditorActivity  onStop");
        if (viewModel == null) {
            return;
        }
        // Pauses again and then posts ProjectEditEvent type 4, so listeners can pick up changes
        // made on this screen.
        pauseVideo(true);

        //通知更新数据
        EventBus.getDefault().post(new ProjectEditEvent(4, null));
    }


    @Override
    protected void onDestroy() {
        Logger.LOGE("hero", "SimpleEditorActivity onDestroy  start   " + viewModel);

        // Teardown order: SDK and montage handler are cleared, EventBus is unregistered, montage
        // data is unlocked, CleanMontageDataEvent is posted, and the task callback is detached,
        // all before super.onDestroy.
        if (viewModel != null) {
            viewModel.clearSDK();

            viewModel.clearMontageHandler();
        }
        EventBus.getDefault().unregister(this);

        MontageDataManager.getInstance().unlockData();
        EventBus.getDefault().post(new CleanMontageDataEvent());
        //        移除对应的callback
        MontageTaskManager.getInstance().setTaskCallback(null);
        super.onDestroy();
        Logger.LOGE("destroy", "SimpleEditorActivity  onDestroy");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasFocus) {
            pauseVideo(false);
        }
    }

    /**
     * True until the first surfaceChanged callback, which uses it to skip resuming playback on the
     * initial size report.
     */
    private boolean isFirstUpdateAspectRatio = true;


    private void playVideo() {
        if (viewModel != null) {
            viewModel.playVideo();
        }
    }

    /**
     * isExit only appears in the log; both values make the same pause call.
     */
    private void pauseVideo(boolean isExit) {
        Logger.LOGE(TAG, "  暂停播放 pauseVideo showPause= " + isExit);
        if (viewModel != null) {
            viewModel.pauseVideo();
        }
    }

    private void resumeVideo(Object source) {
        Logger.LOGE(TAG, "  继续播放 resumeVideo  source=" + source);
        if (viewModel != null) {
            viewModel.resumeVideo(source);
        }
    }

    /**
     * Reason 1 is used by the back press; the save flow passes 2 and the edit flow passes 3
     * directly to the view model.
     */
    private void stopVideo() {
        if (viewModel != null) {
            viewModel.stopVideo(1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_ALBUM: {
                    List<?> extraList = data.getParcelableArrayListExtra("items");
                    // A null or empty "items" list ends handling here. The list contents are not
                    // passed on; refreshing uses updateVideoShotItem(null).
                    if (extraList == null || extraList.size() == 0) {
                        Logger.LOGE("hero", "从相册页返回，没有返回Item哟");
                        return;
                    }


                    // When this screen's montage recognition task is still running, the task is
                    // locked and a waiting dialog is shown. onTaskFinish then refreshes the items
                    // and detaches the callback. Otherwise the refresh happens at once.
                    if (MontageTaskManager.getInstance().isRunning(TAG)) {
                        MontageTaskManager.getInstance().lockTask();
                        MontageTaskManager.getInstance().setTaskCallback(this);
                        showWaitingDialog();
                    } else {
                        viewModel.updateVideoShotItem(null);
                    }
                }
                break;


                case REQUEST_CODE_INTERCEPT: {
                    // Missing extras fall back to 0, which would target the first clip at time 0.
                    long videoStart = data.getLongExtra("video_start_time", 0L);
                    long videoIntercept = data.getLongExtra("video_intercept_duration", 0L);
                    int position = data.getIntExtra("position", 0);
                    Logger.LOGE(TAG, "  视频截取的返回数据 videoStart=" + videoStart + ",videoIntercept=" + videoIntercept + ",position=" + position);

                    // The intercept update runs on the IO scheduler. Only a true result moves the
                    // lens thumbnail to the new start, seeks to that clip and resumes. Null or
                    // false leaves everything as it was.
                    ObservableFactory.create(this, position, (index) -> {
                        Logger.LOGE(TAG, "更新视频截取数据 ");
                        return viewModel.updateVideoIntercept(index, videoStart, videoIntercept);
                    }, Schedulers.io(), new SimpleObserver<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (aBoolean == null) {
                                return;
                            }
                            if (aBoolean) {
                                if (mediaLibDialog != null) {
                                    mediaLibDialog.setLensFrameTimeChanged(position, videoStart);
                                }
                                viewModel.seekToNode(position);
                                resumeVideo(" video intercept");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            Logger.LOGE(TAG, "  更新视频截取数据失败 " + e);
                        }
                    });
                }
                break;

                case REQUEST_CODE_EDIT_ENDING: {
                    String title = data.getStringExtra("ending_edit_title");
                    String subTitle = data.getStringExtra("ending_edit_subtitle");
                    Logger.LOGI(TAG, "====片尾编辑的数据=title=" + title + "===subtitle=" + subTitle);
                    // The returned ending is stored as type 1 with resourceType 2, matching what
                    // the lens observer builds for an existing ending.
                    VideoLensItem item = new VideoLensItem();
                    item.endingTitle = title;
                    item.endingSubtitle = subTitle;
                    item.type = 1;
                    item.resourceType = 2;

                    // Only the title is written into the inflated ending layout; that view is then
                    // rendered into the ending node.
                    View endingView = LayoutInflater.from(this).inflate(R.layout.view_ending, null);
                    TextView tvTitle = endingView.findViewById(R.id.tv_title);
                    tvTitle.setText(item.endingTitle);


                    // The ending is rendered as a square the width of the screen; on a
                    // 1080-pixel-wide display, createEndingNode gets 1080 by 1080.
                    int size = DensityUtil.getScreenWidth(this);
                    ObservableFactory.map(this, item, (endingItem) -> {
                        return viewModel.createEndingNode(endingItem, endingView, size, size);
                    }, Schedulers.io(), new SimpleObserver<Boolean>() {
                        @Override
                        public void onSuccess(Boolean create) {
                            // On success the ending node is inserted or updated and the dialog's
                            // ending slot is replaced. A false result shows a failure toast.
                            // Errors are swallowed by the empty onFail.
                            if (create) {
                                viewModel.insertOrUpdateEndingNode(null);
                                mediaLibDialog.addOrUpdateEnding(item);
                            } else {
                                showToast(R.string.edit_ending_create_fail);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {

                        }
                    });

                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {

        if (dismissControlDialog(binding.eclEditControl.getEditableMenuView().getMediaLibView(), mediaLibDialog)) {
            return;
        }
        if (dismissControlDialog(binding.eclEditControl.getEditableMenuView().getDurationView(), videoDurationDialog)) {
            return;
        }
        if (dismissControlDialog(binding.eclEditControl.getEditableMenuView().getVolumeView(), volumeAdjustDialog)) {
            return;
        }

        if (dismissControlDialog(binding.eclEditControl.getEditableMenuView().getRatioView(), aspectRatioDialog)) {
            return;
        }


        pauseVideo(false);
        stopVideo();
    }

    /**
     * All dialogs live in viewControlContent; a null dialog counts as not dismissed, so the next
     * candidate is tried.
     */
    private boolean dismissControlDialog(View tap, BaseViewDialog dialog) {
        if (dialog != null) {
            return dialog.dismiss(binding.viewControlContent);
        }
        return false;
    }


    private void gotoVideoGenActivity(String coverPath) {
        if (binding == null) {
            return;
        }
        // The back button fades out over 50 ms, and its animation end is what launches the export
        // screen. The save button fades in parallel with no listener. Both are shown again by
        // VideoGenEvent type 0 with target page 1.
        ViewAnimatorUtil.hideView(binding.ivBack, 50, true, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (binding == null) {
                    return;
                }
                //执行跳转之前
                binding.ivBack.setVisibility(View.GONE);

                Logger.LOGE("hero", "  跳转到视频分享界面 onAnimationEnd");


                showPageAnim(coverPath);
            }
        });
        ViewAnimatorUtil.hideView(binding.tvSave, 50);

    }

    @Subscribe
    public void onEvent(VideoGenEvent event) {
        if (viewModel == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        Logger.LOGE(TAG, "  SimpleEditorActivity 收到VideoGenEvent消息了 event=" + event.getType() + ",target=" + event.getTargetPage());
        if (event.getType() == 0 && event.getTargetPage() == 1) {
            ViewAnimatorUtil.showView(binding.ivBack, 100);
            ViewAnimatorUtil.showView(binding.tvSave, 100);
            int[] offset = new int[2];
            binding.ctvVideoView.getSurfaceWH(offset);
            Logger.LOGE("CustomTextureView", " MediaSdk w=" + offset[0] + "," + offset[1]);
            viewModel.finishVideoGen(offset[0], offset[1]);
        } else if (event.getType() == 2) {
            //返回
            onBackPressed();
        }
    }

    /**
     * 生成当前画面截屏图
     */
    private void genVideoScreenshot() {
        // Start time used only to log how long the capture took.
        long time = System.currentTimeMillis();
        if (viewModel == null) {
            return;
        }
        // The frame is grabbed from the texture view before stopVideo(2), so the cover shows what
        // was on screen at the click.
        Bitmap videoBitmap = binding.ctvVideoView.getBitmap();
        VidaFileConfigs fileConfigs = new VidaFileConfigs();
        String path = fileConfigs.withInternal(this).createDir(true).getTempVideoThumbnailDir();
        // Files are named by the current millisecond, for example 1700000000000.jpg, inside the
        // internal temp thumbnail directory.
        File file = new File(path, System.currentTimeMillis() + ".jpg");
        BitmapUtils.saveBitmap(videoBitmap, file);
        //进行跳转
        viewModel.stopVideo(2);

        coverFile = file.getAbsolutePath();

        Logger.LOGE("LogicHandler", " 生成封面，耗时 " + (System.currentTimeMillis() - time) + ",filePath=" + coverFile);

    }


    /**
     * 展示动画
     */
    private void showPageAnim(String coverPath) {

        // The view's on-screen size is passed to the export screen along with the cover for the
        // shared-element transition on ctvVideoView named "VideoCover".
        int w = binding.ctvVideoView.getWidth();
        int h = binding.ctvVideoView.getHeight();

        VideoProject videoProject = viewModel.mediaProject.getVideoProject();
        // Without a project nothing is tracked or launched, and isGoVideoGen stays false.
        if (videoProject == null) {
            return;
        }

        Tracker.getInstance().trackReportClick("peldezo.export.export.info.click",
                TrackerHelper.getInstance().genVideoProjectTrackData(videoProject, 0, null));

        // The project's creation time is passed as the "id" extra, the same key and value
        // editClick uses for the edit screen.
        long id = videoProject.getCreateTime();


        Intent intent = new Intent(getBaseContext(), VideoGenActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("video_cover", coverPath);
        intent.putExtra("view_width", w);
        intent.putExtra("view_height", h);
        intent.putExtra("source_page", 1);


        startActivity(intent,
                ActivityOptions.makeSceneTransitionAnimation(SimpleEditorActivity.this,
                        binding.ctvVideoView, "VideoCover").toBundle());

        // Set after startActivity so the next onResume, on return from export, restarts playback.
        isGoVideoGen = true;


    }


    private void updateAspectRatio(AspectRatio ratio) {
        // Posted so it runs after layout. If the container still has zero width, it is measured
        // with unspecified specs (0, 0) before its size is read.
        binding.clVideoContainer.post(() -> {
            if (binding.clVideoContainer.getWidth() == 0) {
                binding.clVideoContainer.measure(0, 0);

            }
            int clContainerWidth = binding.clVideoContainer.getWidth();
            int clContainerHeight = binding.clVideoContainer.getHeight();

            Logger.LOGE(TAG, "SimpleEditorActivity   updateAspectRatio  " + ratio + ",width=" + clContainerWidth + ",height="
                    + clContainerHeight);

            // The view model turns the ratio and container size into the preview's width and
            // height.
            int[] wh = viewModel.countVideoRealWH(ratio, clContainerWidth, clContainerHeight);
            //比例变化之后，VideoTextureView的尺寸跟着变化
            ViewGroup.LayoutParams params = binding.ctvVideoView.getLayoutParams();

            // An unchanged size returns early. Skipping setLayoutParams avoids a needless relayout
            // and the surfaceChanged callback that would resume playback.
            if (params.width == wh[0] && params.height == wh[1]) {
                return;
            }
            params.width = wh[0];
            params.height = wh[1];
            binding.ctvVideoView.setLayoutParams(params);
            Logger.LOGE("hero", " SimpleEditorActivity updateAspectRatio  w=" + params.width + ",h=" + params.height);

        });

    }


    @Override
    public void musicClick() {
        cancelMusicDownload();

        new LauncherIntent.Builder().setClass(this, MusicListActivity.class)
                .build()
                .startActivity();
        overridePendingTransition(R.anim.activity_open_enter, 0);


    }

    @Override
    public void musicPrevious() {
        viewModel.musicDataManager.cancelDownloadTask();

    }

    @Override
    public void musicNext() {
        viewModel.musicDataManager.cancelDownloadTask();
    }

    @Override
    public void templateClick(View v, int position) {
        Logger.LOGE("hero", "  显示template view position=" + position);
        templateSelected(position);
    }

    @Override
    public void mediaLibClick() {
        if (mediaLibDialog == null) {
            mediaLibDialog = new MediaLibDialog(this);
        }

        Lock lock = new ReentrantLock();


        mediaLibDialog.setOnDialogViewListener(onDialogViewListener);
        mediaLibDialog.show(binding.viewControlContent);
        mediaLibDialog.setOnMediaEditListener(new MediaLibDialog.OnMediaEditListener() {
            @Override
            public void onPlayingState(int state) {
                // Only a pause request coming from the dialog acts, and only while the player is
                // actually playing.
                if (state == SimpleEditorViewModelNew.STATE_PAUSE) {
                    Integer videoState = viewModel.videoState.getValue();
                    if (videoState != null) {
                        if (videoState == SimpleEditorViewModelNew.STATE_PLAY) {
                            pauseVideo(false);
                        }
                    }
                }
            }

            @Override
            public void onSelected(int selectedPosition) {
                // Selecting a lens pauses playback and shows that clip's frame by seeking to its
                // node.
                pauseVideo(false);
                //展示对应的镜头
                viewModel.seekToNode(selectedPosition);
            }

            @Override
            public void onIntercept(int position) {
                // Opens the trimming screen for clip position on track 0, with its path, its clip
                // start, its duration and the position as extras. video_speed_rate divides the
                // duration by itself, so 4000 ms gives 1.0.
                VideoNode node = viewModel.mediaProject.getVideoNode(0, position);
                LauncherIntent intent = new LauncherIntent.Builder()
                        .setClass(SimpleEditorActivity.this, VideoInterceptActivity.class)
                        .putExtra("video_path", node.getAsset().getPath())
                        .putExtra("video_start_time", node.getAsset().getClipStartTimeInMill())
                        .putExtra("video_intercept_duration", node.getDurationInMill())
                        .putExtra("video_speed_rate", node.getDurationInMill() * 1f / node.getDurationInMill())
                        .putExtra("position", position)
                        .putExtra("for_result", true)
                        .build();
                intent.startActivityForResult(REQUEST_CODE_INTERCEPT);

                overridePendingTransition(R.anim.activity_open_enter, 0);
            }


            @Override
            public void onSwapped(int fromPos, int toPos, VideoLensItem item) {
                Logger.LOGE(TAG, "=============onSwapped========fromPosition=" + fromPos + ",====toPosition=" + toPos);


                // The lock is held while swapVideoNode is called; the seek to the new position
                // runs in the view model's completion callback.
                lock.lock();
                try {
                    viewModel.swapVideoNode(fromPos, toPos, () -> {
                        viewModel.seekToNode(toPos);

                    });
                } finally {
                    lock.unlock();
                }


            }

            @Override
            public void onDeleted(VideoLensItem item) {

                try {
                    if (item != null) {
                        // Waits up to 200 ms for the lock, but deletes whether or not it was
                        // acquired; deleteVideoItem releases the lock in its finally block.
                        if (lock.tryLock(200, TimeUnit.MILLISECONDS)) {
                            deleteVideoItem(item);
                        } else {
                            deleteVideoItem(item);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }


            private void deleteVideoItem(VideoLensItem item) {
                try {
                    showWaitingDialog();

                    // An item with id "-1" or type 1 is the ending. It is removed and the dialog's
                    // slot is reset to the empty type 2 placeholder, and then the item still goes
                    // through deleteShotItem.
                    if ("-1".equals(item.id) || item.type == 1) {
                        //这个是片尾
                        viewModel.removeEndingNode();
                        VideoLensItem amendment = new VideoLensItem();
                        amendment.type = 2;
                        mediaLibDialog.addOrUpdateEnding(amendment);
                    }
                    // After deletion, playback restarts from 0; the resulting play state also
                    // dismisses the waiting dialog shown above.
                    viewModel.deleteShotItem(item, () -> {
                        viewModel.seekTo(0);
                        resumeVideo("deleteVideoItem");

                    });
                } finally {
                    lock.unlock();
                }
            }

            @Override
            public void onDone(List<VideoLensItem> datas) {
                // Done simply closes the dialog; the returned list is not used.
                mediaLibDialog.dismiss(binding.viewControlContent);
            }

            @Override
            public void onEditEnding(VideoLensItem item) {
                LauncherIntent intent = new LauncherIntent.Builder().setClass(SimpleEditorActivity.this, EditEndingActivity.class)
                        .build();
                // Existing ending texts are passed so the editor opens pre-filled; a null item
                // opens it empty.
                if (item != null) {
                    intent.putExtra("ending_edit_title", item.endingTitle);
                    intent.putExtra("ending_edit_subtitle", item.endingSubtitle);
                }


                intent.startActivityForResult(REQUEST_CODE_EDIT_ENDING);
                overridePendingTransition(R.anim.activity_open_enter, 0);
            }

            @Override
            public void onAddAlbum() {
                int maxCount = 0;
                if (viewModel != null) {
                    int musicCutNum = viewModel.getMusicCutNum(VidaApplication.getContext());
                    int selectCount = viewModel.getShotItemCount();

                    // Free slots are the music cut count minus the clips already chosen. Example:
                    // 12 cuts and 5 clips leave 7, so limit_max is 7; 20 cuts and 5 clips leave
                    // 15, capped to 9. A count of 0 or less, including a null view model, shows a
                    // toast.
                    maxCount = musicCutNum - selectCount;
                }

                if (maxCount <= 0) {
                    showToast(R.string.album_shot_select_can_not_add);
                    return;
                }


                // The album is asked to recognize the picked media and to accept videos up to
                // 600,000 ms, which is ten minutes.
                LauncherIntent intent = new LauncherIntent.Builder().setClass(SimpleEditorActivity.this, AlbumActivity.class)
                        .putExtra("need_recognize", true)
                        .putExtra("for_result", true)
                        .putExtra("limit_max", Math.min(maxCount, 9))
                        .putExtra("duration_max", 10 * 60 * 1000L)
                        .build();
                intent.startActivityForResult(REQUEST_CODE_ADD_ALBUM);
                overridePendingTransition(R.anim.activity_open_enter, 0);
            }
        });


    }

    @Override
    public void textClick() {

    }

    @Override
    public void ratioClick() {
        if (aspectRatioDialog == null) {
            aspectRatioDialog = new AspectRatioDialog2(this);
            aspectRatioDialog.setOnDialogViewListener(onDialogViewListener);
        }
        aspectRatioDialog.setAspectRatio(viewModel.mediaProject.getAspectRatio());
        aspectRatioDialog.show(binding.viewControlContent);
        aspectRatioDialog.setAspectRatioListener(new AspectRatioDialog2.OnAspectRatioListener() {
            @Override
            public void onDone() {
                aspectRatioDialog.dismiss(binding.viewControlContent);
            }

            @Override
            public void onAspectRatioChanged(int result) {
                Logger.LOGE(TAG, "  点击切换画幅 " + result + ",result=" + result);
                if (viewModel != null) {
                    // Playback is paused before the ratio update; the later surface resize in
                    // surfaceChanged resumes it.
                    viewModel.pauseVideo();
                    viewModel.updateAspectRatio(result);
                }
            }
        });

    }


    @Override
    public void volumeClick() {
        if (volumeAdjustDialog == null) {
            volumeAdjustDialog = new VolumeAdjustDialog(this);
            volumeAdjustDialog.setOnDialogViewListener(new OnVolumeDialogListener(onDialogViewListener));
        }

        // Stored volumes are 0..1 floats shown as whole percents; 0.8 becomes 80, and the cast
        // truncates, so 0.555 shows as 55.
        int musicVolume = (int) (viewModel.mediaProject.getMusicVolume() * 100);
        int videoVolume = (int) (viewModel.mediaProject.getVideoVolume() * 100);
        volumeAdjustDialog.setVolume(musicVolume, videoVolume);
        volumeAdjustDialog.show(binding.viewControlContent);

        volumeAdjustDialog.setOnVolumeAdjustListener(new VolumeAdjustDialog.OnVolumeAdjustListener() {
            @Override
            public void onDone() {
                volumeAdjustDialog.dismiss(binding.viewControlContent);
            }

            @Override
            public void onVolumeAdjust(int type, int volume) {
                Logger.LOGE("hero", "  调整音量哟 type=" + type + ",volume=" + volume);
                // Each slider value is converted back to a fraction, so 55 becomes 0.55, and
                // playback is resumed to let the change be heard.
                float value = volume * 1f / 100;
                viewModel.updateVolume(type, value);
                resumeVideo("onVolumeAdjust");

            }
        });
    }


    @Override
    public void durationClick() {
        if (videoDurationDialog == null) {
            videoDurationDialog = new VideoDurationDialog(this);
            videoDurationDialog.setOnDialogViewListener(onDialogViewListener);
        }

        long startTime = System.currentTimeMillis();
        List<String> rhythm = viewModel.getVideoRhythm();
        String curVideoRhythm = viewModel.getCurVideoRhythm();
        int currentIndex = 0;
        if (rhythm != null) {
            currentIndex = rhythm.indexOf(curVideoRhythm);
        }
        Logger.LOGE(TAG, "  获取到的视频的节奏变化列表 " + rhythm + ",time=" + (System.currentTimeMillis() - startTime));

        videoDurationDialog.setTabCount(rhythm, currentIndex);
        videoDurationDialog.show(binding.viewControlContent);
        videoDurationDialog.setVideoDurationListener(new VideoDurationDialog.OnVideoDurationListener() {
            @Override
            public void onDone() {
                videoDurationDialog.dismiss(binding.viewControlContent);
            }

            @Override
            public void onTabSelect(String rhythmState) {

                Logger.LOGE("hero", " tab选择 ");
                if (viewModel != null) {
                    viewModel.updateVideoRhythm(rhythmState);
                }
            }
        });
    }

    @Override
    public void editClick() {
        //打开编辑页面
        if (viewModel == null) {
            return;
        }

        VideoProject currentProjectData = viewModel.mediaProject.getVideoProject();
        if (currentProjectData == null) {
            return;
        }
        viewModel.stopVideo(3);

        new LauncherIntent.Builder().setClass(this, EditActivity.class)
                .putExtra("id", currentProjectData.getCreateTime())
                .putExtra("source_page", 1)
                .build()
                .startActivity();

        overridePendingTransition(R.anim.activity_open_enter, 0);
        isGoEdit = true;
    }


    /**
     * Shared by all four dialogs (volume through a wrapper). Showing cancels music downloads,
     * hides the title bar and the control strip, and offers the lens guide when the library dialog
     * is up. Dismissing reverses the visibility and cancels downloads again.
     */
    private BaseViewDialog.OnDialogViewListener onDialogViewListener = new BaseViewDialog.OnDialogViewListener() {
        @Override
        public void onShow() {
            cancelMusicDownload();

            viewModel.hideTitleBar.set(true);
            //当前先把编辑页面的内容隐藏
            binding.eclEditControl.setVisibility(View.INVISIBLE);
            // Visibility changes are also reported to the analytics agent alongside the real
            // setVisibility call.
            VdsAgent.onSetViewVisibility(binding.eclEditControl, View.INVISIBLE);
            if (mediaLibDialog != null && mediaLibDialog.isShowing()) {
                showLensTourGuide();
            }
        }

        @Override
        public void onDismiss() {

            binding.eclEditControl.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(binding.eclEditControl, View.VISIBLE);
            viewModel.hideTitleBar.set(false);
            cancelMusicDownload();
        }


    };


    /**
     * Wraps the shared dialog listener and adds a save2DB call after each dismissal, so volume
     * edits are persisted when the volume dialog closes.
     */
    private class OnVolumeDialogListener implements BaseViewDialog.OnDialogViewListener {

        private BaseViewDialog.OnDialogViewListener mListener;

        public OnVolumeDialogListener(BaseViewDialog.OnDialogViewListener listener) {
            mListener = listener;
        }

        @Override
        public void onShow() {
            if (mListener != null) {
                mListener.onShow();
            }
        }

        @Override
        public void onDismiss() {
            if (mListener != null) {
                mListener.onDismiss();
            }

            if (viewModel == null) {
                return;
            }
            viewModel.save2DB();
        }
    }

    @Override
    public void onTaskCallback(int currentTask, int totalTask) {
        Logger.LOGE("hero", "  task的识别进度的变化 currentTask=" + currentTask + ",totalTask=" + totalTask);
    }

    @Override
    public void onTaskFinish() {
        if (viewModel != null) {
            viewModel.updateVideoShotItem(null);
        }

        MontageTaskManager.getInstance().setTaskCallback(null);
    }


    /**
     * A one-time drag hint for the library, with its own saved flag separate from the music guide.
     * It is shown immediately on flEditControl with a top-rounded highlight of 34 dp radius.
     */
    private void showLensTourGuide() {
        boolean tourGuideShown = VideoEditorSharedPreUtil.getInstance().getTourGuideLensShown();
        if (tourGuideShown) {
            return;
        }
        if (binding == null) {
            return;
        }
        View tipsView = LayoutInflater.from(this).inflate(R.layout.view_tour_guide_lens_drag, (ViewGroup) getWindow().getDecorView(), false);
        GuideViewHelper viewHelper = new GuideViewHelper(this);
        viewHelper.addView(binding.flEditControl, new CenterTopStyle(tipsView))
                .type(LightType.RoundTopRectangle)
                .rectRadius(DensityUtil.dip2Px(this, 34))
                .autoNext()
                .onDismiss(() -> {
                    VideoEditorSharedPreUtil.getInstance().saveTourGuideLensShown(true);
                }).show();
    }

    /**
     * Besides cancelling the download task, the music view on the strip is reset.
     */
    private void cancelMusicDownload() {
        if (viewModel == null) {
            return;
        }
        viewModel.musicDataManager.cancelDownloadTask();
        binding.eclEditControl.resetMusicView();
    }

    /**
     * 选择模板
     */
    @Override
    public void templateSelected(int pos) {
        if (viewModel == null) {
            return;
        }
        cancelMusicDownload();

        Logger.LOGE("template", "  当前选中的模板序号 " + pos);
        viewModel.updateVideoTemplate(pos);

    }


}
