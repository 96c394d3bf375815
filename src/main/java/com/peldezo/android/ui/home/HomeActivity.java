/*
 * Runs the home screen: a scrolling page whose title bar fades in with scroll, a banner that is
 * either animated or still, and a list of saved video-project drafts loaded through the view
 * model. Draft actions (open, rename, copy, delete) write through three database services and then
 * post a ProjectEditEvent on EventBus. onMessageEventPost receives that event on the main thread
 * and patches the adapter, so list changes after an edit go through that event path. Storage
 * permissions gate asset preparation in permissionTask and entry to the album screen. Each data
 * load also fetches a remote-config promotion, caches its cover image, and shows it in a dialog
 * only inside its time window and while a stored display budget remains.
 */
package com.peldezo.android.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.peldezo.android.IntentConstants;
import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.databinding.ActivityHomeBinding;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.ProjectMaterialItemsService;
import com.peldezo.android.db.service.ProjectShotItemsService;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.table.montage.ProjectMaterialItem;
import com.peldezo.android.db.table.montage.ProjectShotItems;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.SystemUtils;
import com.peldezo.android.module.filedownload.FileDownloadHelper;
import com.peldezo.android.module.router.LauncherIntent;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.module.tracking.tracker.TrackerHelper;
import com.peldezo.android.module.videoeditor.manager.update.ProjectDataUpdateManager;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.album.AlbumActivity;
import com.peldezo.android.ui.base.ActivityState;
import com.peldezo.android.ui.base.BasePermissionActivity;
import com.peldezo.android.ui.common.VdActivityManager;
import com.peldezo.android.ui.common.dialog.DialogMaker;
import com.peldezo.android.ui.home.adapter.ProjectDraftListAdapter;
import com.peldezo.android.ui.home.dialog.HomeOperationDialog;
import com.peldezo.android.ui.home.model.AssetInitEndEvent;
import com.peldezo.android.ui.home.model.HomeOperationAd;
import com.peldezo.android.ui.home.model.ProjectEditEvent;
import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;
import com.peldezo.android.ui.home.viewmodel.HomeViewModel;
import com.peldezo.android.ui.videoeditor.EditActivity;
import com.peldezo.android.ui.videoeditor.bean.event.CleanMontageDataEvent;
import com.peldezo.android.util.DateUtil;
import com.peldezo.android.widget.loadingview.LoadState;
import com.peldezo.android.widget.loadingview.OnLoadedListener;
import com.peldezo.android.widget.recyclerview.SpaceItemDecoration;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BasePermissionActivity<ActivityHomeBinding, HomeViewModel> implements Tracker.TrackerInterface {

    /**
     * Matches a name that ends in copy(N) with one to three digits, e.g. "Trip copy(2)";
     * funCopyProject uses it to find the suffix and to rewrite it.
     */
    public static final String REGEX_COPY_NAME = "copy\\(\\d{1,3}\\)$";
    /**
     * Picks the digit run out of the copy(N) text that REGEX_COPY_NAME matched.
     */
    public static final String REGEX_COPY_TIMES = "\\d{1,3}";

    /**
     * Storage permissions that gotoAlbum checks one by one before it opens the album.
     */
    private static final String[] PERMISSION_LIST = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Time of the last back press that showed the exit toast. It is static, so the value outlives
     * a single instance, and onKeyUp compares it against CLICK_INTERVAL_TIME_MILLIS.
     */
    private static volatile long lastTimeMillis = 0;
    /**
     * A second back release within 2000 ms of the recorded one exits; a later release only
     * restarts the window.
     */
    private static final int CLICK_INTERVAL_TIME_MILLIS = 2000;  // 双击时间

    @Override
    protected int onBindLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean isAdjustNotchScreen() {
        return true;
    }

    /**
     * Set once permissionTask has run the view-model setup, so gotoAlbum does not run it again.
     */
    private boolean isRunPermissionTask = false;

    @Override
    protected Class<HomeViewModel> onCreateViewModel() {
        return HomeViewModel.class;
    }

    private ProjectDraftListAdapter adapter;
    /**
     * Database services created in initView. Draft edits in funCopyProject and funDeleteProject
     * write through them before posting the matching event.
     */
    VideoProjectService projectService;
    private ProjectShotItemsService shotItemsService;
    private ProjectMaterialItemsService materialItemsService;
    /**
     * Built lazily on the first qualifying showHomeOperationDialog call and reused after that,
     * keeping the ad it was first built with.
     */
    private HomeOperationDialog homeOperationDialog;


    @Override
    protected void initView() {
        super.initView();

        // Without a binding, initView returns before any wiring, so EventBus registration, the
        // services and all listeners stay unset.
        if (binding == null) {
            return;
        }

        // Unregistered in onDestroy; while registered, the subscriber methods below receive edit,
        // asset-init and montage-cleanup events.
        EventBus.getDefault().register(this);

        projectService = DbServiceFactory.createDbService(VideoProjectService.class);
        shotItemsService = DbServiceFactory.createDbService(ProjectShotItemsService.class);
        materialItemsService = DbServiceFactory.createDbService(ProjectMaterialItemsService.class);

        // Wraps the drafts list in a load-state view and replaces the empty state's message with
        // the no-drafts text.
        sLoading.generate(binding.rvHomeDrafts, new OnLoadedListener() {
            @Override
            public void setEmptyEvent(View view) {
                super.setEmptyEvent(view);
                TextView textView = view.findViewById(R.id.tv_load_empty_msg);
                textView.setText(R.string.home_main_project_drafts_empty);
            }
        });

        // Fades the title bar in as the page scrolls. alpha is 0 up to 150dp of scroll, 255 past
        // the banner's measured height, and linear in between.
        binding.nsvHomeContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int alpha = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int hBegin10dp = DensityUtil.dip2Px(HomeActivity.this, 150F);
                int hEnd30dp = binding.layoutHomeVideo.flVideoCenter.getMeasuredHeight();
                // Falls back to 260dp while the banner has not been measured yet.
                if (hEnd30dp == 0) {
                    hEnd30dp = DensityUtil.dip2Px(HomeActivity.this, 260F);
                }

                if (v.getScrollY() <= hBegin10dp) {
                    alpha = 0;
                } else if (v.getScrollY() > hEnd30dp) {
                    alpha = 255;
                } else {
                    // Multiplying before dividing keeps integer precision. Example with 150dp =
                    // 450px and an end of 780px: scrollY 615 gives 255 * 165 / 330 = 127, about
                    // half opacity.
                    alpha = 255 * (v.getScrollY() - hBegin10dp) / (hEnd30dp - hBegin10dp);
                }

                //标题栏透明度变化
                if (alpha <= 0) {
                    // At full transparency the add button is invisible and the logo is shown, so
                    // the button takes no taps while the title bar is clear.
                    binding.rlHomeTitle.setBackgroundColor(Color.argb(0, 28, 38, 36));
                    binding.btnHomeAdd.setVisibility(View.INVISIBLE);
                    binding.btnHomeAdd.setAlpha(0F);
                    binding.ivHomeLogo.setVisibility(View.VISIBLE);
                    binding.ivHomeLogo.setAlpha(1F);
                } else if (alpha >= 255) {
                    // Fully opaque bar: the add button appears and the logo is hidden.
                    binding.rlHomeTitle.setBackgroundColor(Color.argb(255, 28, 38, 36));
                    binding.btnHomeAdd.setVisibility(View.VISIBLE);
                    binding.btnHomeAdd.setAlpha(1F);
                    binding.ivHomeLogo.setVisibility(View.INVISIBLE);
                    binding.ivHomeLogo.setAlpha(0F);
                } else {
                    // In between, both views are visible and cross-fade: the button's alpha rises
                    // as the logo's falls, and the two always sum to 1.
                    binding.rlHomeTitle.setBackgroundColor(Color.argb(alpha, 28, 38, 36));
                    binding.btnHomeAdd.setVisibility(View.VISIBLE);
                    binding.btnHomeAdd.setAlpha(alpha * 1F / 255F);
                    binding.ivHomeLogo.setVisibility(View.VISIBLE);
                    binding.ivHomeLogo.setAlpha((255 - alpha) * 1F / 255F);
                }

            }
        });

        binding.rvHomeDrafts.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvHomeDrafts.addItemDecoration(new SpaceItemDecoration(this, 12));
        adapter = new ProjectDraftListAdapter(this);
        binding.rvHomeDrafts.setAdapter(adapter);
        // Opening a draft is ignored while the list animates, before the view model reports its
        // assets initialised, or when the position is past the end or holds no project.
        adapter.setOnItemClickListener((v, position) -> {

            if (binding == null) {
                return;
            }

            if (binding.rvHomeDrafts.isAnimating()) {
                return;
            }

            if (viewModel == null) {
                return;
            }

            if (!viewModel.isInit()) {
                return;
            }

            if (position >= adapter.getItemCount()) {
                return;
            }
            VideoProject videoProject = adapter.getItem(position);

            if (videoProject == null) {
                return;
            }

            // May upgrade the project's stored data before the editor opens.
            checkProjectUpdate(videoProject);

        });

        // Only the edit icon reacts. It opens a bottom menu whose tags 1, 2 and 3 map to rename,
        // copy and delete; any other tag does nothing.
        adapter.setOnItemChildClickListener((v, position) -> {
            VideoProject videoProject = adapter.getItem(position);
            if (videoProject == null) {
                return;
            }

            if (v.getId() == R.id.iv_project_edit) {
                DialogMaker.showBottomMenuDialog(HomeActivity.this, new DialogMaker.DialogInterfaceCallback() {

                    @Override
                    public void onSelectionResult(int menuTag) {
                        switch (menuTag) {
                            case 1: //重命名
                                // The rename dialog is prefilled with the current name. The result
                                // is set on the same project object and saved, then posted as
                                // action 1 so only that row's name is rebound.
                                DialogMaker.showEditTextDialog(HomeActivity.this, getString(R.string.media_edit_music_view_change_rename), videoProject.getDisplayName(), 60, new DialogMaker.DialogInterfaceCallback() {
                                    @Override
                                    public void onInputResult(String result) {
                                        videoProject.setDisplayName(result);
                                        projectService.updateProject(videoProject);
                                        EventBus.getDefault().post(new ProjectEditEvent(1, videoProject));
                                    }
                                });

                                break;
                            case 2: //复制
                                funCopyProject(videoProject);
                                break;
                            case 3: //删除
                                funDeleteProject(videoProject);
                                break;
                        }

                    }

                });
            }

        });

        // On devices reported as large-memory, the banner shows an animation, and an 8-second
        // interval cycles currentIndex through 0, 1, 2, 3 and back to 0; the currentIndex observer
        // then swaps in the animation for that index. Otherwise a still image is shown and no
        // timer starts.
        if (isLargeMemory()) {
            showAnimView();
            ObservableFactory.interval(this, 8000, new SimpleObserver<Long>() {
                @Override
                public void onSuccess(Long data) {

                    // A null index counts as 0, so the first tick sets 1 and the tick after 3
                    // wraps to 0.
                    int curAnimIndex = viewModel.currentIndex.getValue() == null ? 0 : viewModel.currentIndex.getValue();
                    if (curAnimIndex >= 3) {
                        viewModel.currentIndex.setValue(0);
                    } else {
                        curAnimIndex++;
                        viewModel.currentIndex.setValue(curAnimIndex);
                    }
                }

                @Override
                public void onFail(Throwable throwable) {

                }
            });
        } else {
            showStillView();
        }


        /*
          点击事件
         */

        RxViewClick.click(binding.ivHomeSetting, v -> {
            VdsAgent.lambdaOnClick(v);

            // Reports the settings click, then opens settings with the open-enter animation and no
            // exit animation.
            Tracker.getInstance().trackReportClick("peldezo.home.option.setting.click");

            new LauncherIntent.Builder()
                    .setClass(HomeActivity.this, HomeSettingActivity.class)
                    .build()
                    .startActivity();
            overridePendingTransition(R.anim.activity_open_enter, 0);

        });

        // Both add buttons lead to gotoAlbum; the view passed in decides which type value is
        // reported.
        RxViewClick.click(binding.btnHomeAdd, v -> {
            VdsAgent.lambdaOnClick(v);
            gotoAlbum(binding.btnHomeAdd);
        });

        RxViewClick.click(binding.layoutHomeVideo.ivHomeAdd, v -> {
            VdsAgent.lambdaOnClick(v);
            gotoAlbum(binding.layoutHomeVideo.ivHomeAdd);
        });


    }

    /**
     * 检测项目是否需要更新，如果需要自动更新
     */
    private void checkProjectUpdate(VideoProject videoProject) {

        // When the manager says the project needs an update, the conversion, save and navigation
        // run on the thread pool behind a waiting dialog. Otherwise the editor opens at once with
        // the project as is.
        if (ProjectDataUpdateManager.getInstance().checkProjectUpdate(videoProject)) {

            ThreadPool.instance().submit(new AsyncRunnable() {
                @Override
                public void asyncRun() {
                    showWaitingDialog(false);
                    VideoProject updatedVideoProject = ProjectDataUpdateManager.getInstance().updateVideoProject(videoProject);
                    dismissWaitingDialog();
                    // The upgraded project is persisted before the editor is opened, so the stored
                    // copy matches what is opened.
                    projectService.updateProject(updatedVideoProject);
                    gotoEditActivity(updatedVideoProject);
                }
            });

        } else {
            gotoEditActivity(videoProject);
        }

    }

    private void gotoEditActivity(VideoProject videoProject) {

        if (videoProject != null) {
            // Counts the nodes on video track 0 as video or image for the restore-click report.
            // For example, three clips and two photos give video_count 3 and image_count 2.
            int imageCount = 0;
            int videoCount = 0;
            for (VideoNode node : videoProject.getVideoTrack(0).getNodes()) {
                if (node.isVideo()) {
                    videoCount++;
                } else {
                    imageCount++;
                }
            }

            // Copied into effectively final locals because the anonymous map initialiser below
            // captures them.
            int finalImageCount = imageCount;
            int finalVideoCount = videoCount;
            Tracker.getInstance().trackReportClick("peldezo.home.project.restore.click", new HashMap<String, String>() {
                {
                    put("project_name", videoProject.getDisplayName());
                    put("project_updatetime", String.valueOf(videoProject.getUpdateTime()));
                    put("project_size", String.valueOf(TrackerHelper.getInstance().getVideoProjectSize(videoProject)));
                    put("project_duration", String.valueOf(videoProject.getDurationMill()));
                    put("image_count", String.valueOf(finalImageCount));
                    put("video_count", String.valueOf(finalVideoCount));
                }
            });

        }

        // The editor receives the project's createTime as its id. That is also the key the shot
        // and material rows use.
        new LauncherIntent.Builder()
                .setClass(HomeActivity.this, EditActivity.class)
                .putExtra("id", videoProject.getCreateTime())
                .putExtra("source_page", IntentConstants.PageType.PAGE_TYPE_HOME)
                .build()
                .startActivity();

        overridePendingTransition(R.anim.activity_open_enter, 0);

    }


    /**
     * Removes the project row, then its shot and material rows keyed by createTime. Action 3 then
     * drops it from the list and switches to the empty view if no drafts are left.
     */
    final void funDeleteProject(VideoProject videoProject) {
        projectService.deleteProject(videoProject);
        shotItemsService.deleteProjectShot(videoProject.getCreateTime());
        materialItemsService.deleteProjectMaterial(videoProject.getCreateTime());
        EventBus.getDefault().post(new ProjectEditEvent(3, videoProject));
    }

    /**
     * Duplicates a draft. The copy gets a new createTime, which becomes its id and the key of its
     * copied shot and material rows, and a name with a raised copy(N) suffix.
     */
    final void funCopyProject(VideoProject videoProject) {
        VideoProject lastProject = (VideoProject) videoProject.copy();
        // A fresh createTime gives the copy its own identity; the dependent rows below are
        // re-keyed to it.
        lastProject.setCreateTime(System.currentTimeMillis());
        String displayName = videoProject.getDisplayName();
        boolean copyRegexValid = false;

        try {
            Pattern patName = Pattern.compile(REGEX_COPY_NAME);
            Matcher matcherName = patName.matcher(displayName);

            // Example: "Trip copy(2)" matches "copy(2)", the digit 2 becomes 3, and replaceAll
            // swaps the suffix to give "Trip copy(3)". A name without the suffix leaves
            // copyRegexValid false.
            while (matcherName.find()) {
                Pattern patTimes = Pattern.compile(REGEX_COPY_TIMES);
                Matcher matcherTimes = patTimes.matcher(matcherName.group(0));

                while (matcherTimes.find()) {
                    // At most three digits are read, so parseInt cannot overflow. "copy(999)"
                    // becomes "copy(1000)", which the pattern no longer matches, so a later copy
                    // of it gets " copy(1)" appended.
                    int times = Integer.parseInt(matcherTimes.group(0));
                    times = times + 1;
                    lastProject.setDisplayName(displayName.replaceAll(REGEX_COPY_NAME, String.format(Locale.US, "copy(%d)", times)));
                    copyRegexValid = true;
                }
            }

        } catch (Exception e) {
            // Any failure while matching falls back to appending " copy(1)".
            lastProject.setDisplayName(videoProject.getDisplayName() + " copy(1)");
        }

        // Names without a copy(N) suffix get " copy(1)" appended, so "Trip" becomes "Trip
        // copy(1)".
        if (!copyRegexValid) {
            lastProject.setDisplayName(videoProject.getDisplayName() + " copy(1)");
        }

        lastProject.setUpdateTime(System.currentTimeMillis());
        // The new project row is stored before its dependent rows are written.
        projectService.updateProject(lastProject);

        // The source's shot items are attached to a new row keyed by the copy's createTime, and
        // the same item list is handed over. If the source has no shot row, none is written.
        ProjectShotItems projectShotItems = shotItemsService.queryAllProjectShot(videoProject.getCreateTime());
        if (projectShotItems != null) {
            ProjectShotItems copyShotItems = new ProjectShotItems();
            copyShotItems.setProjectId(lastProject.getCreateTime());
            copyShotItems.setMediaShotItems(projectShotItems.getMediaShotItems());
            shotItemsService.updateProjectShot(copyShotItems);
        }

        // Material items follow the same pattern as the shot items above; a missing material row
        // is skipped.
        ProjectMaterialItem projectMaterialItem = materialItemsService.queryAllProjectMaterial(videoProject.getCreateTime());
        if (projectMaterialItem != null) {
            ProjectMaterialItem copyMaterialItem = new ProjectMaterialItem();
            copyMaterialItem.setProjectId(lastProject.getCreateTime());
            copyMaterialItem.setMediaMaterialItems(projectMaterialItem.getMediaMaterialItems());
            materialItemsService.updateProjectMaterial(copyMaterialItem);
        }

        // Action 2 inserts the copy at the top of the list.
        EventBus.getDefault().post(new ProjectEditEvent(2, lastProject));
    }


    @Override
    protected void addPermissionList(List<String> permissions) {
        // Permissions the base permission activity requests. When they are granted, permissionTask
        // prepares local audio and assets and clears temp files.
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onPermissionGranted(List<String> permissions) {
        permissionTask();
    }

    private void permissionTask() {
        if (viewModel != null) {
            viewModel.prepareLocalAudios(HomeActivity.this);
            viewModel.prepareAssetDataNew();
            viewModel.clearTempFiles();
            isRunPermissionTask = true;
        }
    }

    @Override
    protected void onPermissionDenied(List<String> permissions) {
        // Only a permanent denial shows the permission-check dialog; ordinary denials do nothing
        // here.
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            DialogMaker.showPermissionCheckDialog(this);
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from it, so
     * the adapter update runs after the posting callback returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEventPost(ProjectEditEvent projectEditEvent) {
        switch (projectEditEvent.getEditAction()) {
            case 1: //reNameProject
                // Passes "tvName" as a payload so the adapter can rebind just the name of the
                // changed row.
                adapter.notifyItemChanged(adapter.getItemIndex(projectEditEvent.getVideoProject()), "tvName");
                break;
            case 2: //copyProject
                adapter.addItem(0, projectEditEvent.getVideoProject());
                break;
            case 3: //deleteProject
                adapter.removeItem(projectEditEvent.getVideoProject());
                // After removal, the load view switches to EMPTY once no drafts remain, and
                // otherwise to CONTENT.
                viewModel.loadState.setValue(adapter.getList() == null || adapter.getList().isEmpty() ? LoadState.EMPTY : LoadState.CONTENT);
                break;
            case 4: //更新当前草稿
                // Action 4 reloads the whole list through the view model instead of patching
                // single rows.
                viewModel.queryVideoProjectList(true);
                break;
        }
    }

    @Override
    protected void onObserveData() {
        super.onObserveData();

        if (viewModel == null) {
            return;
        }

        // Load state drives the placeholder view, the project list drives the adapter, and
        // currentIndex picks which banner animation plays.
        viewModel.loadState.observe(this, loadState -> {
            if (loadState != null)
                sLoading.showLoadView(loadState);
        });

        viewModel.videoProjectList.observe(this, projectList -> {
            if (projectList != null) {
                adapter.setList(projectList);
            }
        });

        viewModel.currentIndex.observe(this, index -> {

            if (viewModel == null) {
                return;
            }

            if (binding == null) {
                return;
            }

            if (index != null) {
                // The timer yields indices 0 to 3, which are used directly as positions in
                // aesVideo.
                List<String> assets = viewModel.aesVideo.getValue();
                if (assets != null) {
                    // The running animation is cancelled before the next one is set and started.
                    binding.layoutHomeVideo.lavVideoCenter.cancelAnimation();
                    binding.layoutHomeVideo.lavVideoCenter.setAnimation(assets.get(index));
                    binding.layoutHomeVideo.lavVideoCenter.playAnimation();
                }
            }

        });

    }

    @Override
    protected void onLoadData() {
        super.onLoadData();

        if (viewModel != null) {
            // The first load passes false; event action 4 passes true.
            viewModel.queryVideoProjectList(false);
        }

        // The remote-config promotion fetch starts on each data load, whether or not the view
        // model exists.
        fetchHomeOperationAdMessage();
    }

    private void showAnimView() {
        binding.layoutHomeVideo.lavVideoCenter.setVisibility(View.VISIBLE);
        binding.ivHomeBg.setVisibility(View.VISIBLE);
        binding.layoutHomeVideo.ivHomeVideoStill.setVisibility(View.GONE);
    }

    private void showStillView() {
        binding.layoutHomeVideo.lavVideoCenter.setVisibility(View.GONE);
        binding.ivHomeBg.setVisibility(View.GONE);
        binding.layoutHomeVideo.ivHomeVideoStill.setVisibility(View.VISIBLE);
    }


    // 动画预览页点击事件
    private void gotoAlbum(View v) {

        // If either storage permission is missing, the permission dialog is shown and the album is
        // not opened.
        for (String permission : PERMISSION_LIST) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                DialogMaker.showPermissionCheckDialog(this);
                return;
            }
        }

        // Runs the asset setup once here if it has not run yet through onPermissionGranted.
        if (!isRunPermissionTask) {
            permissionTask();
            isRunPermissionTask = true;
        }

        if (v != null) {
            switch (v.getId()) {
                // The title-bar button reports type 1 and the banner button reports type 0; any
                // other view reports nothing.
                case R.id.btn_home_add:
                    Tracker.getInstance().trackReportClick("peldezo.home.video-create.create.click", new HashMap<String, String>() {
                        {
                            put("type", "1");
                        }
                    });
                    break;
                case R.id.iv_home_add:
                    Tracker.getInstance().trackReportClick("peldezo.home.video-create.create.click", new HashMap<String, String>() {
                        {
                            put("type", "0");
                        }
                    });
                    break;
            }
        }

        // Opens the album with recognition, mute and highlight preview mode 1, and names this
        // class as the source.
        new LauncherIntent.Builder()
                .setClass(HomeActivity.this, AlbumActivity.class)
                .putExtra("need_recognize", true)
                .putExtra("muted", true)
                .putExtra("highlight_preview_mode", 1)
                .putExtra("source_class", HomeActivity.class.getSimpleName())
                .build()
                .startActivity();
        overridePendingTransition(R.anim.activity_open_enter, 0);
    }

    //在activity里面实现以下代码实现点击两次退出程序
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back release shows a toast and records the time. A second back release within 2 s
        // finishes every managed activity and ends the process. All other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastTimeMillis > CLICK_INTERVAL_TIME_MILLIS) {
                showToast(R.string.home_double_click_exit_app);
                lastTimeMillis = currentTimeMillis;
                return true;
            } else {
                VdActivityManager.getInstance().finishAllActivity();
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Montage data is cleared on every resume, and the auto template is refreshed only after
        // assets are initialised.
        if (viewModel != null) {
            viewModel.clearMontageData("onResume");

            if (viewModel.isInit()) {
                viewModel.updateAutoTemplate();
            }

        }

        if (isLargeMemory()) {
            binding.layoutHomeVideo.lavVideoCenter.resumeAnimation();
        }

        // Asks the content view for a fresh layout pass on each resume.
        findViewById(android.R.id.content).requestLayout();

        long startTime = System.currentTimeMillis();
        // Drops Glide's memory cache on each resume and logs how long that took.
        Glide.get(this).clearMemory();
        long endTime = System.currentTimeMillis();
        Logger.LOGE("hero", "Glide 清除内存 耗时 " + (endTime - startTime));

        checkNotificationPermission();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(AssetInitEndEvent event) {
        // Marks assets ready, which lets draft clicks open projects.
        if (viewModel != null) {
            viewModel.updateInitState(true);
        }
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(CleanMontageDataEvent event) {
        if (viewModel != null) {
            viewModel.clearMontageData("onEvent");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // binding 为空了，就不进入下面执行
        if (binding == null) {
            return;
        }

        // Pauses the banner animation that onResume resumes; devices not reported as large-memory
        // never started one.
        if (isLargeMemory()) {
            binding.layoutHomeVideo.lavVideoCenter.pauseAnimation();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and cancels pending asset initialisation before the base
        // teardown.
        EventBus.getDefault().unregister(HomeActivity.this);

        if (viewModel != null) {
            viewModel.cancelAssetInit();
        }

        super.onDestroy();
    }

    private boolean isLargeMemory() {
        return SystemUtils.isLargeMemory();
    }

    /**
     * 检查消息推送权限，如果被关闭则弹窗申请权限
     */
    private void checkNotificationPermission() {
        //判断是否打开通知权限
        boolean isNotificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // The prompt shows only while notifications are off, the saved version is below 36, and
        // the last prompt is unset (-1) or more than 14 days old. After it shows, 36 is saved, so
        // this check no longer passes.
        if (!isNotificationEnabled) {
            int lastShowVersion = HomeSharedPreUtil.getInstance().getNotificationPermissionDialogShowVersion();
            long lastShowTimestamp = HomeSharedPreUtil.getInstance().getNotificationPermissionDialogShowDate();

            if (36 > lastShowVersion) {
                if (lastShowTimestamp == -1
                        || (System.currentTimeMillis() - lastShowTimestamp > 14 * 24 * 60 * 60 * 1000L)) {
                    if (DialogMaker.showNotificationPermissionCheckDialog(this).isShowing()) {
                        HomeSharedPreUtil.getInstance().saveNotificationPermissionDialogShowVersion(36);
                        HomeSharedPreUtil.getInstance().saveNotificationPermissionDialogShowDate(System.currentTimeMillis());
                    }
                }
            }
        }
    }


    /**
     * 远程配置，请求广告信息
     */
    private void fetchHomeOperationAdMessage() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Logger.LOGE_ONLINE(TAG, " fetchHomeOperationAdMessage start");
        // Fetched values may be served from cache for up to 12 hours, which is 43,200 seconds.
        mFirebaseRemoteConfig.fetch(12 * 60 * 60)
                .addOnCompleteListener(this, task -> {
                    Logger.LOGE_ONLINE(TAG, " fetchHomeOperationAdMessage onComplete");
                    // Goes on after a successful fetch, or after a failed one if an earlier
                    // home_operation value was saved. The activated string is saved again, then
                    // parsed as a HomeOperationAd.
                    if (task.isSuccessful() || !TextUtils.isEmpty(HomeSharedPreUtil.getInstance().getHomeOperation())) {
                        try {
                            mFirebaseRemoteConfig.activate();
                            String homeOperation = mFirebaseRemoteConfig.getString("home_operation");
                            HomeSharedPreUtil.getInstance().saveHomeOperation(homeOperation);
                            HomeOperationAd ad = new Gson().fromJson(homeOperation, HomeOperationAd.class);
                            // A null parse result ends the handler without a dialog.
                            if (ad == null) {
                                return;
                            }

                            // 图片预览
                            String imageUrl = ad.getCover();
                            // The cover URL is normalised through Uri, and its file name names the
                            // cached poster in the ad cache directory.
                            Uri imageUri = Uri.parse(imageUrl);
                            imageUrl = imageUri.toString();
                            VidaFileConfigs adCachePathConfig = new VidaFileConfigs().withInternal(VidaApplication.getContext()).createDir(true);
                            File posterFile = new File(adCachePathConfig.getAdCacheDir(), FileUtils.getFullFileName(imageUrl));
                            // With no cached poster, the image is downloaded and no dialog is
                            // shown on this load; a later load that finds the file shows the
                            // dialog.
                            if (!posterFile.exists()) {
                                FileDownloadHelper.DownloadTag tag = new FileDownloadHelper.DownloadTag();
                                tag.setUrl(imageUrl);
                                tag.setSavePath(posterFile.getAbsolutePath());
                                tag.setOrigin(Objects.hash(imageUrl, posterFile.getAbsolutePath()));

                                FileDownloader.getImpl().create(imageUrl).setPath(posterFile.getAbsolutePath(), false)
                                        .setTag(tag)
                                        .setListener(new FileDownloadSampleListener() {

                                            @Override
                                            protected void started(BaseDownloadTask task) {
                                                super.started(task);
                                            }

                                            @Override
                                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                                super.progress(task, soFarBytes, totalBytes);
                                            }

                                            @Override
                                            protected void completed(BaseDownloadTask task) {
                                                super.completed(task);
                                            }

                                            @Override
                                            protected void error(BaseDownloadTask task, Throwable e) {
                                                super.error(task, e);
                                            }

                                        }).start();
                            } else {
                                showHomeOperationDialog(ad);
                            }
                        } catch (Exception e) {
                            // Any failure in parsing, file setup or display is printed and
                            // otherwise ignored.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 请求广告结束回调后，显示广告
     *
     * @param homeOperationAd 广告信息
     */
    private void showHomeOperationDialog(HomeOperationAd homeOperationAd) {
        // 时间区间
        String startTime = homeOperationAd.getStartTime();
        String endTime = homeOperationAd.getEndTime();
        // Both bounds are parsed as yyyy-MM-dd HH:mm:ss; outside that window nothing is shown and
        // the budget is untouched.
        long startTimeStamp = DateUtil.convertToLong(startTime, "yyyy-MM-dd HH:mm:ss");
        long endTimeStamp = DateUtil.convertToLong(endTime, "yyyy-MM-dd HH:mm:ss");
        if (System.currentTimeMillis() < startTimeStamp || System.currentTimeMillis() > endTimeStamp) {
            return;
        }

        // 可显示次数
        if (HomeSharedPreUtil.getInstance().getHomeOperationAmount() == -1) {
            HomeSharedPreUtil.getInstance().saveHomeOperationAmount(homeOperationAd.getAmount());
        }
        // With no shows left, the cached poster files and their directory are deleted and no
        // dialog is built.
        if (HomeSharedPreUtil.getInstance().getHomeOperationAmount() < 1) {
            VidaFileConfigs adCachePathConfig = new VidaFileConfigs().withInternal(VidaApplication.getContext()).createDir(true);
            File posterFile = new File(adCachePathConfig.getAdCacheDir());
            if (posterFile.exists()) { // 删除缓存的图片
                File[] cachedFiles = posterFile.listFiles();
                if (cachedFiles != null) {
                    for (File cachedFile : cachedFiles) {
                        cachedFile.delete();
                    }
                }
                posterFile.delete();
            }
            return;
        }
        if (homeOperationDialog == null) {
            homeOperationDialog = new HomeOperationDialog(this, homeOperationAd);
        }
        homeOperationDialog.setOnDataLoadListener(() -> {
            // The remaining count drops by one each time the dialog is shown. It is shown only
            // when loaded data finds it hidden and the activity is resumed.
            if (!homeOperationDialog.isShowing()) {
                // If data loads while the activity is not resumed, the dialog stays hidden and the
                // budget is not spent.
                if (getActivityState() == ActivityState.RESUME) {
                    homeOperationDialog.show();
                    VdsAgent.showDialog((Dialog) homeOperationDialog);
                    // 显示次数 减一
                    int amount = HomeSharedPreUtil.getInstance().getHomeOperationAmount() - 1;
                    HomeSharedPreUtil.getInstance().saveHomeOperationAmount(amount);
                }
            }
        });

    }

    @Override
    public Bundle getPvExtra() {
        // Page-view extras and the event id this screen reports to the tracker.
        return Tracker.getInstance().getPVTrackerData();
    }

    @Override
    public String getPvEventId() {
        return "peldezo.home.0.0.pv";
    }

}
