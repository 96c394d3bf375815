/*
 * Album picker screen: loads albums and their media through the view model, shows them in a
 * four-column grid, and previews the focused item in a 4:3 area above it, images as a cover and
 * videos through an ExoPlayerManager. Grid taps go through onClickSelectItem, which updates the
 * SortedSelectHelper (single or ordered multi selection), renumbers rows and calls
 * switchDisplayForMedia to change the preview. Intent extras read in initData set the media flags,
 * duration range, selection limit and one of three highlight modes that decide which frame strip,
 * if any, drives seeking. Selected items are prepared on a single-thread executor, and the Next
 * button waits for that executor to terminate before returning the selection or starting
 * DataAnalysisActivity. Highlight points stored for a video mark its grid row, and in mode 1 they
 * can be added or removed and are broadcast over EventBus.
 */
package com.peldezo.android.ui.album;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.core.app.ActivityCompat;
import androidx.databinding.Observable;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.peldezo.android.R;
import com.peldezo.android.databinding.ActivityAlbumBinding;
import com.peldezo.android.db.table.montage.HighLightPoint;
import com.peldezo.android.db.table.montage.VideoHighLightBean;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.q.MediaFormatUtils;
import com.peldezo.android.lib.common.q.MediaMetadataUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.gio.GioTrackPoster;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.media.entity.Album;
import com.peldezo.android.module.media.utils.MediaPrepareUtils;
import com.peldezo.android.module.router.LauncherIntent;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.ui.album.adapter.AlbumItemGridAdapter;
import com.peldezo.android.ui.album.adapter.AlbumListAdapter;
import com.peldezo.android.ui.album.helper.SortedSelectHelper;
import com.peldezo.android.ui.album.model.AlbumItem;
import com.peldezo.android.ui.album.model.ExoReleaseEvent;
import com.peldezo.android.ui.album.viewmodel.AlbumViewModel;
import com.peldezo.android.ui.base.BasePermissionActivity;
import com.peldezo.android.ui.home.HomeActivity;
import com.peldezo.android.ui.musiclib.MusicListsFragment;
import com.peldezo.android.ui.videoeditor.EditActivity;
import com.peldezo.android.util.DataUtil;
import com.peldezo.android.util.ItemDecorationUtil;
import com.peldezo.android.widget.AppBarStateChangeListener;
import com.peldezo.android.widget.frames.HighLightInfo;
import com.peldezo.android.widget.frames.VideoFramePreviewView;
import com.peldezo.android.widget.frames.intercept.VideoFrameInterceptView;
import com.peldezo.android.widget.loadingview.LoadState;
import com.peldezo.android.widget.loadingview.OnLoadedListener;
import com.peldezo.android.widget.otf.OtfFontFactory;
import com.peldezo.android.widget.recyclerview.SpaceItemDecoration;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.event.HighLightEvent;
import com.peldezo.lib.montage.task.MontageNoneTask;
import com.peldezo.lib.montage.task.MontageTaskManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.peldezo.video.ExoPlayerManager;
import lib.peldezo.video.ExoPlayerManager2;
import lib.peldezo.video.PlayerControlLayout;
import lib.peldezo.video.PlayerView2;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：相册
 */
public class AlbumActivity extends BasePermissionActivity<ActivityAlbumBinding, AlbumViewModel> implements Tracker.TrackerInterface {

    /**
     * Media kinds form a bit mask: images are 1, videos 2, and both together 3; the "flags" extra
     * uses these values and defaults to 3.
     */
    public static final int FLAG_IMAGE = 1;                     // 图片
    public static final int FLAG_VIDEO = 1 << 1;                // 视频
    public static final int FLAG_IMAGE_AND_VIDEO = FLAG_IMAGE | FLAG_VIDEO; // 图片和视频
    /**
     * About 1.333; the collapsing toolbar height and FullScreenHelper's threshold are both derived
     * from this ratio.
     */
    public static final float PREVIEW_RATIO = 4f / 3;           // 预览的宽高比

    private ExoPlayerManager exoPlayerManager;
    private AlbumListAdapter albumAdapter;
    private AlbumItemGridAdapter albumItemAdapter;
    private FullScreenHelper fullScreenHelper;                  // 辅助处理全屏显示
    private int maximumLimit;                                   // 选择最大数量限制
    private boolean muted;                                      // 是否静音
    private boolean isSeeking;                                  // 进度条是否被拖动中
    private int highLightMode;                                  // 高光预览模式：0 无，1 预览seek，2 预览截取
    private boolean needRecognize;                              // 是否需要识别
    /**
     * Holds -1 whenever no drag is in progress; the first onTimeChanging of a drag stores the
     * playing or paused state here, and onTimeChanged restores it and resets the field to -1.
     */
    private int savedState = -1;                                // seek前的播放状态
    private SortedSelectHelper<AlbumItem> sortedSelectHelper = null;
    /**
     * In mode 2 it follows the intercept view and goes back as the "video_start_time" result;
     * switchDisplayForMedia resets it to 0 for each new video.
     */
    private long startTimeMs = 0;                               // 视频截取开始时间
    private long interceptTimeMs;                               // 视频截取时长
    private boolean forResult;                                  // 是否设置进行页面返回
    private String sourcePage = "";                             // 源页面来源
    private String sourceClass = "";                            // 源页面来源类
    private int focusPosition = -1;                             // 焦点的Item
    private List<AlbumItem> intentItems;                        // 传入的数据
    private int itemPosition;                                   // 传入的数据位置
    private AppBarStateChangeListener.State mState;             // appbar 的状态
    /**
     * One worker thread, so preparation tasks from addMediaPrepared run one after another in tap
     * order; the Next button and onDestroy both shut it down, after which addMediaPrepared queues
     * nothing.
     */
    final ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    public void initData() {
        // A flag of 0 names no media kind and is rejected at once; any other value is handed to
        // the view model unchanged.
        int flag = getIntent().getIntExtra("flags", FLAG_IMAGE_AND_VIDEO);
        if (flag == 0) throw new IllegalStateException("must have video or image flag");
        viewModel.sourceFlag = flag;

        // 单选模式;默认多选
        boolean isSingleChoice = getIntent().getBooleanExtra("single_choice", false);
        // Single mode allows one selected item at a time; without the extra the helper is built in
        // its default mode, which onClickSelectItem handles as ordered multi selection.
        if (isSingleChoice) {
            sortedSelectHelper = new SortedSelectHelper<>(new MediaSelectHelperCallback(), SortedSelectHelper.MODE_SINGLE);
        } else {
            sortedSelectHelper = new SortedSelectHelper<>(new MediaSelectHelperCallback());
        }

        forResult = getIntent().getBooleanExtra("for_result", false);
        // Without extras the duration range is 100 to Long.MAX_VALUE and the selection limit is
        // Integer.MAX_VALUE; the duration values go to the view model as they are.
        long minDuration = getIntent().getLongExtra("duration_min", 100);
        long maxDuration = getIntent().getLongExtra("duration_max", Long.MAX_VALUE);
        maximumLimit = getIntent().getIntExtra("limit_max", Integer.MAX_VALUE);

        viewModel.minDuration = minDuration;
        viewModel.maxDuration = maxDuration;
        Logger.LOGD(TAG, "  传递过来的数据  duratiom=" + minDuration);
        muted = getIntent().getBooleanExtra("muted", false);
        needRecognize = getIntent().getBooleanExtra("need_recognize", false);
        // Mode 0 shows no frame strip, 1 the seek preview with highlight marking, 2 the
        // fixed-length intercept strip; only mode 1 shows the mute and fullscreen controls.
        highLightMode = getIntent().getIntExtra("highlight_preview_mode", 0);
        viewModel.showMuteFullscreen.set(highLightMode == 1);

        // Mode 2 inputs: the start time seeds the position restored when play is pressed, and the
        // intercept duration is the window length handed to the intercept view for each video.
        startTimeMs = getIntent().getLongExtra("video_start_time", 0);
        interceptTimeMs = getIntent().getLongExtra("video_intercept_duration", 0);
        // These choose the initially focused item in setDefaultAlbumItem; the list may be null, in
        // which case the selection or the first item decides.
        intentItems = getIntent().getParcelableArrayListExtra("items");
        itemPosition = getIntent().getIntExtra("position", 0);
        sourcePage = getIntent().getStringExtra("source_page");
        Logger.LOGD(TAG, "  接受到的 intent = " + getIntent().getExtras());
    }

    @Override
    protected Class<AlbumViewModel> onCreateViewModel() {
        return AlbumViewModel.class;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.cbAlbumName.setTypeface(OtfFontFactory.getInstance().generateTypeface(this, OtfFontFactory.FontType.BOLD));
        sLoading.generate(binding.rvAlbumItems, new OnLoadedListener() {
            @Override
            public void setEmptyEvent(View emptyView) {
                super.setEmptyEvent(emptyView);
                TextView tvMsg = emptyView.findViewById(R.id.tv_load_empty_msg);
                // Only a pure video flag (2) gets the video-specific empty text; image-only and
                // mixed flags (1 or 3) share the general one. Tapping the empty view reloads the
                // albums.
                if (FLAG_VIDEO == viewModel.sourceFlag) {
                    tvMsg.setText(getString(R.string.album_select_view_media_video_empty));
                } else {
                    tvMsg.setText(getString(R.string.album_select_view_media_empty));
                }
                RxViewClick.click(emptyView, v -> viewModel.loadAlbums(AlbumActivity.this));
            }
        });

        binding.pvPlayer.addControlCallback(new PlayerControlLayout.Callback() {
            @Override
            public boolean dispatchClickPause(PlayerControlLayout controlLayout) {
                // While a drag is moving the position, the click gets true and nothing else is
                // done. In mode 1 a click returns the seek preview to IDLE; both modes then answer
                // false.
                if (isSeeking) return true;
                if (highLightMode == 1) {
                    binding.vhvFrame.setPreviewState(VideoFramePreviewView.PreviewState.IDLE);
                } else if (highLightMode == 2) {
                    // 点击播放按钮时，还原截取时设置的大致时间
                    if (exoPlayerManager != null) exoPlayerManager.seekTo(startTimeMs);
                }
                return false;
            }

            @Override
            public boolean dispatchClickControl(PlayerControlLayout controlLayout) {
                // 操作（静音、全屏、播放有关）的时候，展开appbar
                binding.ablBar.setExpanded(true);
                return false;
            }

            @Override
            public boolean dispatchClickCover(PlayerControlLayout controlLayout) {
                // 展开appbar
                binding.ablBar.setExpanded(true);
                return true;
            }
        });
        // 根据 appbar 的展开状态调整预览区域的显示
        binding.ablBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, float alpha) {
                if (null == binding) return;
                // The last state is kept because the grid scroll listener below changes the
                // header's scroll flags only while it is EXPANDED.
                mState = state;
                if (state == State.EXPANDED) {
                    // 可见的时候
                    binding.rlFrame.setAlpha(1);
                    binding.rlFrame.setVisibility(View.VISIBLE);
                    binding.pvPlayer.setAlpha(1);
                } else if (state == State.COLLAPSED) {
                    // 顶部消失
                    binding.rlFrame.setVisibility(View.GONE);
                    binding.pvPlayer.setAlpha(0.5f);
                } else {
                    // 滑动过程中
                    binding.rlFrame.setVisibility(View.VISIBLE);
                    // alpha grows from 0 to 1 while collapsing: the frame strip fades fully, the
                    // player stops at half. Example: alpha 0.3 gives strip 0.7 and player 0.7;
                    // alpha 0.8 gives strip 0.2 and player clamped to 0.5.
                    binding.rlFrame.setAlpha(1 - alpha);// 从 1 变为 0
                    // 最大是 1，最小是 0.5
                    binding.pvPlayer.setAlpha(Math.min(1f, Math.max(1 - alpha, 0.5f)));
                }
            }
        });
        binding.rvAlbumItems.setLayoutManager(new GridLayoutManager(this, 4));
        int spaceWidth = DensityUtil.dip2Px(this, 0.5f);
        binding.rvAlbumItems.addItemDecoration(new SpaceItemDecoration(this, spaceWidth));
        albumItemAdapter = new AlbumItemGridAdapter(this);
        binding.rvAlbumItems.setAdapter(albumItemAdapter);
        albumItemAdapter.setOnItemClickListener((view, pos) -> {
            Logger.LOGE("thread", "  看看谁tm在耗时 itemClick pos=" + pos);
            AlbumItem mediaItem = albumItemAdapter.getItem(pos);
            if (mediaItem == null) return;
            onClickSelectItem(mediaItem, pos, true);
        });
        binding.rvAlbumItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                GridLayoutManager gridLayoutManager = null;
                if (layoutManager instanceof GridLayoutManager) {
                    gridLayoutManager = (GridLayoutManager) layoutManager;
                }
                // Flags change only from the expanded state; once the header has left it, the last
                // flags stay until it is expanded again.
                if (mState != AppBarStateChangeListener.State.EXPANDED) return;
                if (null == binding) return;
                final View child = binding.ablBar.getChildAt(0);
                if (null == child) return;
                // 底部是否还有未显示的item
                boolean canScroll = false;
                // canScroll is true only while the last grid item is not yet visible; with every
                // item on screen the header gets flags 0 and stays pinned, so a short list cannot
                // collapse the preview.
                if (null != gridLayoutManager && gridLayoutManager.findLastVisibleItemPosition() < gridLayoutManager.getItemCount() - 1)
                    canScroll = true;
                AppBarLayout.LayoutParams childLp = (AppBarLayout.LayoutParams) child.getLayoutParams();
                // Idle with more rows below: the header gets scroll plus exit-until-collapsed
                // flags so further list scrolling can collapse it, and a synthetic ACTION_DOWN at
                // (0,0) is dispatched to the grid as the flags change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canScroll) {
                    childLp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                    // 滑动停止时，给列表发送一个按下事件
                    binding.rvAlbumItems.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0));
                } else {
                    childLp.setScrollFlags(0);
                }
                child.setLayoutParams(childLp);
            }
        });

        // Only the frame view matching the mode gets a callback; in mode 0 neither is hooked up.
        switch (highLightMode) {
            case 1:
                binding.vhvFrame.addCallback(new FrameSeekCallback());
                break;
            case 2:
                binding.vfvFrame.addCallback(new FrameInterceptCallback());
                break;
        }

        binding.rvAlbums.setLayoutManager(new LinearLayoutManager(this));
        binding.rvAlbums.addItemDecoration(ItemDecorationUtil.createDividerItemDecoration(this, R.drawable.shape_ffffff_rect_line));
        albumAdapter = new AlbumListAdapter(this);
        binding.rvAlbums.setAdapter(albumAdapter);
        // Choosing a folder expands the header, hides the folder list and sets currentAlbum; the
        // currentAlbum observer then loads that folder's items and title.
        albumAdapter.setOnItemClickListener((view, pos) -> {
            binding.ablBar.setExpanded(true);
            viewModel.shownAlbumList.set(false);
            Album album = albumAdapter.getItem(pos);
            if (album == null) return;
            viewModel.currentAlbum.setValue(album);
        });
        fullScreenHelper = new FullScreenHelper(this);
        binding.ctlToolbar.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs once after the first layout and then removes itself: the toolbar
                        // height becomes screen width divided by 4/3, so a 1080 px wide screen
                        // gives 810 px.
                        int height = (int) (DensityUtil.getScreenWidth(AlbumActivity.this) / PREVIEW_RATIO);
                        ViewGroup.LayoutParams lp = binding.ctlToolbar.getLayoutParams();
                        lp.height = height;
                        binding.ctlToolbar.setLayoutParams(lp);
                        binding.ctlToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        RxViewClick.click(binding.ivClose, view -> onBackPressed());
        // Next never finishes directly; waiting for queued preparation work means the sizes and
        // compressed paths written by addMediaPrepared are already on the items that get handed
        // on.
        RxViewClick.click(binding.ivNext, view -> {
            // shutdown() stops new preparation tasks but lets queued ones finish. The interval
            // then checks every 1000 ms, shows the waiting dialog until the executor has
            // terminated, and only then leaves the page. It ends in onDestroy, which may come
            // after the next tick: a page already leaving goes on no further.
            executorService.shutdown();
            // 等待媒体预处理任务结束后再继续
            ObservableFactory.interval(this, 0L, 1000L, new SimpleObserver<Long>() {
                @Override
                public void onSuccess(@NonNull Long aLong) {
                    if (isFinishing()) return;
                    if (!executorService.isTerminated()) showWaitingDialog();
                    else {
                        dismissWaitingDialog();
                        finishOrForResult();
                    }
                }

                @Override
                public void onFail(@NonNull Throwable e) {
                }
            });
        });
    }

    /**
     * Counts videos and images for the tracking event, then leaves only if something is selected.
     * With for_result the selection and startTimeMs go back to the caller; otherwise the items
     * start DataAnalysisActivity. Both paths finish with the same exit animation.
     */
    final void finishOrForResult() {
        List<AlbumItem> list = sortedSelectHelper.getSelectItems();
        int videoNum = 0;
        int imageNum = 0;
        if (list != null) {
            for (AlbumItem mediaItem : list) {
                if (mediaItem.isVideo())
                    videoNum++;
                if (mediaItem.isImage())
                    imageNum++;
            }
            GioTrackPoster.getInstance()
                    .put("resources_video_num", videoNum)
                    .put("resources_image_num", imageNum)
                    .post("album_selected_use");
        }
        // A non-null empty list is still tracked with zero counts before this return keeps the
        // page open.
        if (DataUtil.isEmpty(list)) return;
        if (forResult) {
            Intent data = new Intent();
            data.putExtra("video_start_time", startTimeMs);
            data.putParcelableArrayListExtra("items", new ArrayList<>(list));
            setResult(RESULT_OK, data);
        } else new LauncherIntent.Builder().setClass(this, DataAnalysisActivity.class)
                .putParcelableArrayListExtra("items", new ArrayList<>(list))
                .build().startActivity();
        ActivityCompat.finishAfterTransition(this);
        overridePendingTransition(0, R.anim.activity_open_exit);
    }

    @Override
    protected void onObserveData() {
        super.onObserveData();
        if (viewModel == null) return;
        // loadState is set by both the item list and the album list observers below; whichever
        // fired last decides between the loading, empty and content views.
        viewModel.loadState.observe(this, loadState -> {
            if (loadState != null) sLoading.showLoadView(loadState);
        });
        // Volume is 0 when muted and 1 otherwise. If the player does not exist yet,
        // switchDisplayForMedia applies the same rule when it creates it.
        viewModel.muted.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel == null) return;
                if (exoPlayerManager != null)
                    exoPlayerManager.setVolume(DataUtil.isTrue(viewModel.muted.get()) ? 0 : 1);
            }
        });
        viewModel.muted.set(muted);
        // Toggling fullscreen re-renders the last previewed view and item through FullScreenHelper
        // with the new fill mode.
        viewModel.isFullScreen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel == null) return;
                fullScreenHelper.switchDisplay(DataUtil.isTrue(viewModel.isFullScreen.get()));
            }
        });
        viewModel.shownAlbumList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel == null) return;
                // Opening the folder list dims the player and pauses a video; closing it restores
                // full opacity and resumes a video. The slide animation is removed from the list
                // once it ends.
                if (DataUtil.isTrue(viewModel.shownAlbumList.get())) {
                    // 展示文件夹列表
                    binding.pvPlayer.setAlpha(0.5f);
                    if (fullScreenHelper.mLastItem != null
                            && fullScreenHelper.mLastItem.isVideo())
                        binding.pvPlayer.setState(PlayerControlLayout.STATE_PAUSED);
                    Animation animation = AnimationUtils.loadAnimation(mActivityThis, R.anim.album_in);
                    binding.rvAlbums.startAnimation(animation);
                    clearViewAnimation(binding.rvAlbums, animation);
                } else {
                    binding.pvPlayer.setAlpha(1f);
                    if (fullScreenHelper.mLastItem != null
                            && fullScreenHelper.mLastItem.isVideo())
                        binding.pvPlayer.setState(PlayerControlLayout.STATE_PLAYING);
                    Animation animation = AnimationUtils.loadAnimation(mActivityThis, R.anim.album_out);
                    binding.rvAlbums.startAnimation(animation);
                    clearViewAnimation(binding.rvAlbums, animation);
                }
            }
        });
        viewModel.albumItemList.observe(this, albumItems -> {
            if (viewModel == null) return;
            // A null or empty list shows the empty state; a null list stops here, while an empty
            // one still reaches setDefaultAlbumItem, which then focuses nothing.
            viewModel.loadState.setValue(
                    albumItems == null || albumItems.isEmpty() ? LoadState.EMPTY : LoadState.CONTENT);

            if (null == albumItems)
                return;
            albumItemAdapter.setList(albumItems);
            // The strip shown here depends only on the mode; switchDisplayForMedia later hides
            // both strips whenever an image is previewed.
            switch (highLightMode) {
                case 1:
                    binding.vhvFrame.setVisibility(View.VISIBLE);
                    binding.vfvFrame.setVisibility(View.GONE);
                    break;
                case 2:
                    binding.vhvFrame.setVisibility(View.GONE);
                    binding.vfvFrame.setVisibility(View.VISIBLE);
                    break;
                default:
                    binding.vhvFrame.setVisibility(View.GONE);
                    binding.vfvFrame.setVisibility(View.GONE);
                    break;
            }
            setDefaultAlbumItem(albumItems);
            // 需要异步进行数据更新
            ObservableFactory.map(this, albumItems, itemsToCheck -> {
                for (AlbumItem albumItem : itemsToCheck) {
                    if (isFinishing() || isDestroyed()) return false;
                    Uri uri = albumItem.uri;
                    if (!FileUtils.isFileExists(this, uri))
                        sortedSelectHelper.unselect(albumItem);
                    // 更新高光标记
                    VideoHighLightBean highLightBean = viewModel.findVideoHighLight(uri.toString());
                    if (highLightBean != null)
                        updateAlbumItemMarked(albumItem.uri, highLightBean);
                }
                return true;
            }, Schedulers.newThread(), new SimpleObserver<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean aBoolean) {
                }

                @Override
                public void onFail(@NonNull Throwable throwable) {
                }
            });

        });
        // albumItemType becomes 1 for a video and 2 for anything else.
        viewModel.currentAlbumItem.observe(this, mediaItem -> {
            if (viewModel == null) return;
            if (mediaItem != null)
                viewModel.albumItemType.set(mediaItem.isVideo() ? 1 : 2);
        });

        viewModel.albumList.observe(this, albums -> {
            if (viewModel != null)
                viewModel.loadState.setValue(
                        albums == null || albums.isEmpty() ? LoadState.EMPTY : LoadState.CONTENT);
            if (albums != null) albumAdapter.setList(albums);
        });
        viewModel.currentAlbum.observe(this, album -> {
            if (viewModel == null) return;
            if (album != null) {
                viewModel.loadAlbumItems(this, album);
                // The all-media album gets a fixed title resource; other albums show their display
                // name.
                viewModel.albumName.set(
                        album.isAll() ? getResources().getString(R.string.photo_album_all_title) : album.getDisplayName());
            }
        });
    }

    /**
     * Chooses the item to focus after a list load. It starts from the passed item at itemPosition,
     * falling back to index 0 if that item is not in the list; the last selected item still in the
     * list overrides it; with neither, the first item is used. Example: passed item missing,
     * selection [A, B] both present, so B at its adapter index is focused. The call is passive, so
     * only single mode changes the selection, and the grid scrolls to the row.
     */
    private void setDefaultAlbumItem(List<AlbumItem> albumItems) {
        int defaultPos;
        AlbumItem albumItem = null;
        defaultPos = Math.max(0, intentItems != null && !intentItems.isEmpty()
                ? albumItems.indexOf(intentItems.get(itemPosition)) : 0);

        if (intentItems != null && !intentItems.isEmpty() && !albumItems.isEmpty()) {
            albumItem = albumItems.get(defaultPos);
        }
        List<AlbumItem> selectItems = sortedSelectHelper.getSelectItems();
        for (AlbumItem item : selectItems) {
            if (!albumItems.contains(item)) {
                continue;
            }
            defaultPos = Math.max(0, albumItemAdapter.getItemIndex(item));
            albumItem = item;
        }
        if (albumItem == null && albumItems.size() > 0) albumItem = albumItems.get(0);
        if (null != albumItem)
            onClickSelectItem(albumItem, defaultPos, false);

    }

    /**
     * Serves both taps (active true) and the passive focus from setDefaultAlbumItem (false). In
     * multi mode a tap on an unselected item adds it within maximumLimit, a tap on a selected but
     * unfocused item only moves focus, and a tap on the focused selected item removes it.
     * Afterwards the preview switches and, for taps only, preparation may be queued.
     */
    private void onClickSelectItem(AlbumItem mediaItem, int position, boolean active) {
        long time = System.currentTimeMillis();
        Logger.LOGE("thread", "  看看谁tm在耗时 onClickSelectItem pos=" + position);
        Logger.LOGE("thread", "  看看谁tm在耗时 isFileExists time=" + (System.currentTimeMillis() - time));
        // Single mode works by adapter position rather than by mediaItem: the old row gets index 0
        // and is unselected, the new row gets -1 instead of an order number. A position outside
        // the list leaves the selection untouched, yet the preview still switches to mediaItem.
        if (sortedSelectHelper.getMode() == SortedSelectHelper.MODE_SINGLE) {
            int total = albumItemAdapter.getList().size();
            if (position >= 0 && position < total) {
                int lastIndex = albumItemAdapter.getCurrentIndex();
                // 取消上一个
                if (lastIndex >= 0 && lastIndex < total) {
                    AlbumItem oldAlbumItem = albumItemAdapter.getItem(lastIndex);
                    if (oldAlbumItem == null) return;
                    oldAlbumItem.setSelectedIndex(0);
                    sortedSelectHelper.unselect(oldAlbumItem);
                }
                Logger.LOGE("thread", "  看看谁tm在耗时 unselect time=" + (System.currentTimeMillis() - time));
                // 更新选中
                AlbumItem newAlbumItem = albumItemAdapter.getItem(position);
                if (newAlbumItem == null) return;
                newAlbumItem.setSelectedIndex(-1);
                sortedSelectHelper.select(newAlbumItem);
                albumItemAdapter.setCurrentIndex(position);
                focusPosition = position;
                Logger.LOGE("thread", "  看看谁tm在耗时 select time=" + (System.currentTimeMillis() - time));

                // 把操作位置的Item移动到第一位置
                GridLayoutManager gridLayoutManager = (GridLayoutManager) binding.rvAlbumItems.getLayoutManager();
                // Passive focus scrolls the row to the top of the grid; taps leave the scroll
                // position alone.
                if (null != gridLayoutManager && !active) gridLayoutManager.scrollToPositionWithOffset(focusPosition, 0);
                Logger.LOGE("thread", "  看看谁tm在耗时 scrollToPositionWithOffset time=" + (System.currentTimeMillis() - time));
            }
        } else {
            if (active) {
                // 手动操作更新位置
                if (sortedSelectHelper.isSelected(mediaItem)) {
                    // Removing the focused item moves focus to the row with the highest stored
                    // selected index, and the preview follows that row. Example: rows numbered 1,
                    // 2, 3 and row 3 tapped again, so it gets 0 and focus goes to the row numbered
                    // 2.
                    if (focusPosition == position) {
                        sortedSelectHelper.unselect(mediaItem);
                        mediaItem.setSelectedIndex(0);
                        Logger.LOGE("thread", "  看看谁tm在耗时 active=true unselect time=" + (System.currentTimeMillis() - time));
                        // 需要找到最大的那个
                        AlbumItem maxItem = Collections.max(albumItemAdapter.getList(), (o1, o2) -> o1.getSelectedIndex() - o2.getSelectedIndex());
                        if (maxItem != null) {
                            focusPosition = albumItemAdapter.getItemIndex(maxItem);
                            mediaItem = maxItem;
                        }
                        Logger.LOGE("thread", "  看看谁tm在耗时 active=true Collections time=" + (System.currentTimeMillis() - time));
                    } else {
                        focusPosition = position;
                    }
                } else {
                    int selectedCount = sortedSelectHelper.getSelectItems().size();
                    // At the limit nothing changes and only a message appears: one text when the
                    // limit is exactly 9, another for any other limit.
                    if (selectedCount >= maximumLimit) {
                        if (maximumLimit != 9)
                            showToast(R.string.album_shot_select_can_not_add);
                        else
                            showToast(R.string.album_num_limit);
                        return;
                    } else {
                        sortedSelectHelper.select(mediaItem);
                        focusPosition = position;
                        Logger.LOGE("thread", "  看看谁tm在耗时 active=false Collections time=" + (System.currentTimeMillis() - time));
                    }
                }
            } else {
                focusPosition = position;
            }
            GridLayoutManager gridLayoutManager = (GridLayoutManager) binding.rvAlbumItems.getLayoutManager();
            if (null != gridLayoutManager && !active) gridLayoutManager.scrollToPositionWithOffset(focusPosition, 0);
            Logger.LOGE("thread", "  看看谁tm在耗时 scrollToPositionWithOffset time=" + (System.currentTimeMillis() - time));
            // 更新选择位置
            albumItemAdapter.setCurrentIndex(focusPosition);
            // Rows are renumbered from the selection order, starting at 1: after removing B from
            // [A, B, C], A shows 1 and C shows 2. A selected item not in this album's list instead
            // triggers a refresh of the tapped row.
            for (AlbumItem albumItem : sortedSelectHelper.getSelectItems()) {
                int itemIndex = albumItemAdapter.getItemIndex(albumItem);
                if (itemIndex < 0) {
                    albumItemAdapter.notifyItemChanged(position, "payload");
                    continue;
                }
                int order = sortedSelectHelper.getSelectItems().indexOf(albumItem) + 1;
                AlbumItem currItem = albumItemAdapter.getItem(itemIndex);
                if (currItem == null) return;
                currItem.setSelectedIndex(order);
                albumItemAdapter.notifyItemChanged(itemIndex, "payload"); // 局部刷新
            }
            Logger.LOGE("thread", "  看看谁tm在耗时 updateAdapter time=" + (System.currentTimeMillis() - time));
        }
        switchDisplayForMedia(mediaItem);
        Logger.LOGE("thread", "  看看谁tm在耗时 switchDisplayForMedia time=" + (System.currentTimeMillis() - time));
        // Preparation is queued only for taps, and not when recognition is requested or when the
        // page was opened with source page MusicListsFragment.
        if (active && !needRecognize && !"MusicListsFragment".equals(sourcePage))
            addMediaPrepared(mediaItem);
        Logger.LOGE("thread", "  看看谁tm在耗时 addMediaPrepared time=" + (System.currentTimeMillis() - time));
    }

    // 在后台预处理媒体数据
    private synchronized void addMediaPrepared(AlbumItem mediaItem) {
        // New work is dropped once Next or onDestroy has shut the worker down. The task reads a
        // missing width or height from the file first, then passes a MediaBean to
        // MediaPrepareUtils and, if a bean comes back, stores its uri as the compressed path and
        // takes over its size.
        if (executorService.isShutdown()) return;
        if (executorService.isTerminated()) return;
        executorService.execute(() -> {
                    if (mediaItem.width <= 0 || mediaItem.height <= 0) {
                        int[] size = MediaFormatUtils.getMediaWidthHeight(this,
                                mediaItem.isVideo() ? MediaFormatUtils.TYPE_VIDEO : MediaFormatUtils.TYPE_IMAGE, mediaItem.uri);
                        mediaItem.width = size[0];
                        mediaItem.height = size[1];
                    }
                    MediaBean bean = MediaPrepareUtils.mediaPrepare(this, createMediaBean(mediaItem));
                    if (bean != null) {
                        mediaItem.setCompressedPath(bean.getFileUri());
                        mediaItem.width = bean.getWidth();
                        mediaItem.height = bean.getHeight();
                    }
                }

        );
    }

    /**
     * Clears the view's animation when it ends, so the finished animation does not stay attached
     * to the folder list.
     */
    private void clearViewAnimation(View view, Animation animation) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void addPermissionList(@NonNull List<String> permissionList) {
        // Albums load only after these permissions are granted; a denial shows a message and
        // closes the page.
        permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    protected void onPermissionGranted(@NonNull List<String> permissions) {
        if (viewModel != null) viewModel.loadAlbums(this);
    }

    @Override
    protected void onPermissionDenied(@NonNull List<String> permissions) {
        showToast(R.string.main_permission_storage_check_1);
        finish();
    }

    /**
     * Description：切换显示媒体类型
     */
    private void switchDisplayForMedia(AlbumItem mediaItem) {
            long startTime = System.currentTimeMillis();
            Logger.LOGE("thread", "看看谁在耗时   switchDisplayForMedia " + (System.currentTimeMillis() - startTime));
            // currentAlbumItem is set first, so the type observer updates before the preview
            // changes.
            viewModel.currentAlbumItem.setValue(mediaItem);
            if (highLightMode == 1) {
                int width, height;
                // Mode 1 needs a size for the fullscreen check, so a missing width or height is
                // read here on the calling thread before the orientation lookup.
                if (mediaItem.width == 0 || mediaItem.height == 0) {
                    int[] size = MediaMetadataUtils.extractMediaSize(this, mediaItem.uri, mediaItem.isVideo());
                    width = size[0];
                    height = size[1];
                    mediaItem.width = width;
                    mediaItem.height = height;
                }
                Logger.LOGE("thread", "看看谁在耗时   extractMediaSize time=" + (System.currentTimeMillis() - startTime));
                // The EXIF orientation is read on a new thread; an unreadable descriptor yields 0,
                // which takes the unrotated branch. With 90 or 270 degrees the ratio is height
                // over width. The fullscreen button hides when the ratio is within 0.1 of 4/3:
                // 1440x1080 gives 1.333 and hides it, 1920x1080 gives 1.778 and shows it.
                // isFullScreen is set to true either way, also when the lookup fails.
                ObservableFactory.map(this, mediaItem.uri, uri -> {
                            ParcelFileDescriptor fd = FileUtils.getReadFileDescriptor(this, uri, "switchDisplayForMedia ");
                            if (fd == null) return 0;
                            ExifInterface exif = new ExifInterface(fd.getFileDescriptor());
                            fd.close();
                            Logger.LOGE("thread", "看看谁在耗时   getReadFileDescriptor time=" + (System.currentTimeMillis() - startTime) + "，thread=" + Thread.currentThread());
                            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        }, Schedulers.newThread(),
                        new SimpleObserver<Integer>() {
                            @Override
                            public void onSuccess(@NonNull Integer orientation) {
                                // 比例接近预览比例时隐藏全屏按钮
                                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                    boolean close = Math.abs(PREVIEW_RATIO - mediaItem.height * 1f / mediaItem.width) < 0.1;
                                    binding.ivFullscreen.setVisibility(close ? View.INVISIBLE : View.VISIBLE);
                                } else {
                                    boolean close = Math.abs(PREVIEW_RATIO - mediaItem.width * 1f / mediaItem.height) < 0.1;
                                    binding.ivFullscreen.setVisibility(close ? View.INVISIBLE : View.VISIBLE);
                                }
                                viewModel.isFullScreen.set(true);
                                Logger.LOGE("thread", "看看谁在耗时   update rotate time=" + (System.currentTimeMillis() - startTime) + "，thread=" + Thread.currentThread());
                            }

                            @Override
                            public void onFail(@NonNull Throwable throwable) {
                                boolean close = Math.abs(PREVIEW_RATIO - mediaItem.width * 1f / mediaItem.height) < 0.1;
                                binding.ivFullscreen.setVisibility(close ? View.INVISIBLE : View.VISIBLE);
                                viewModel.isFullScreen.set(true);
                            }
                        }
                );
            }
            // One player is created lazily and reused for the whole page; its volume follows the
            // muted flag at creation, and old callbacks are cleared before each switch.
            if (exoPlayerManager == null) {
                exoPlayerManager = new ExoPlayerManager(this, binding.pvPlayer);
                exoPlayerManager.setVolume(DataUtil.isTrue(viewModel.muted.get()) ? 0 : 1);
            }
            exoPlayerManager.clearCallback();
            Logger.LOGE("thread", "看看谁在耗时   exoPlayerManager.clearCallback time=" + (System.currentTimeMillis() - startTime));
            // Images: both frame strips lose their source and hide, the cover shows the picture
            // through FullScreenHelper, and the video surface is hidden.
            if (mediaItem.isImage()) {
                binding.vhvFrame.clearVideoDataSource();
                binding.vfvFrame.clearVideoDataSource();
                binding.vhvFrame.setVisibility(View.GONE);
                binding.vfvFrame.setVisibility(View.GONE);
                binding.pvPlayer.getCoverView().setVisibility(View.VISIBLE);
                binding.pvPlayer.getVideoSurfaceView().setVisibility(View.INVISIBLE);
                binding.pvPlayer.setState(PlayerControlLayout.STATE_COVER);
                fullScreenHelper.applyDisplay(binding.pvPlayer.getCoverView(), mediaItem, true);
            } else {
                Logger.LOGE("thread", "看看谁在耗时   ImageLoaderUtils.clear time=" + (System.currentTimeMillis() - startTime));
                // Videos: the surface replaces the cover, a fresh ExoPlayerCallback is attached,
                // and the view is fitted before the strip for the mode gets the uri. Mode 2 resets
                // the intercept start to 0 and uses interceptTimeMs as the window; prepare then
                // loads the uri.
                binding.pvPlayer.getVideoSurfaceView().setVisibility(View.VISIBLE);
                binding.pvPlayer.getCoverView().setVisibility(View.INVISIBLE);
                exoPlayerManager.setCallback(new ExoPlayerCallback());
                binding.pvPlayer.setState(PlayerControlLayout.STATE_PLAYING);
                fullScreenHelper.applyDisplay(binding.pvPlayer, mediaItem, true);
                Logger.LOGE("thread", "看看谁在耗时   applyDisplay time=" + (System.currentTimeMillis() - startTime));
                if (highLightMode == 1) {
                    binding.vhvFrame.setVisibility(View.VISIBLE);
                    binding.vhvFrame.clearVideoDataSource();
                    Logger.LOGE("thread", "看看谁在耗时   clearVideoDataSource time=" + (System.currentTimeMillis() - startTime));
                    binding.vhvFrame.setVideoDataSource(mediaItem.uri, mediaItem.duration);
                } else if (highLightMode == 2) {
                    startTimeMs = 0;
                    binding.vfvFrame.setVisibility(View.VISIBLE);
                    binding.vfvFrame.clearVideoDataSource();
                    Logger.LOGE("thread", "看看谁在耗时   clearVideoDataSource time=" + (System.currentTimeMillis() - startTime));
                    binding.vfvFrame.setVideoDataSource(mediaItem.uri, interceptTimeMs);
                }
                Logger.LOGE("thread", "看看谁在耗时   setVideoDataSource time=" + (System.currentTimeMillis() - startTime));
                exoPlayerManager.prepare(mediaItem.uri, true);
            }
            Logger.LOGE("thread", "看看谁在耗时   处理view消息 time=" + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void onBackPressed() {
        // After super runs, each selected item whose file still exists has a MontageNoneTask built
        // from it passed to deleteTask with false; the page then closes with the same exit
        // animation as finishOrForResult.
        super.onBackPressed();
        for (AlbumItem albumItem : sortedSelectHelper.getSelectItems()) {
            if (!FileUtils.isFileExists(this, albumItem.uri)) {
                continue;
            }
            MontageNoneTask task = new MontageNoneTask(this, createMediaBean(albumItem), null);
            MontageTaskManager.getInstance().deleteTask(task, false);
        }
        ActivityCompat.finishAfterTransition(this);
        overridePendingTransition(0, R.anim.activity_open_exit);
    }

    @Override
    public int onBindLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public String getPvEventId() {
        // sourceClass is read from the intent here as well as in onResume; the event id depends on
        // the simple class name of the opening screen, and any other source gives null.
        if (getIntent() != null) {
            sourceClass = getIntent().getStringExtra("source_class");
        }
        if(HomeActivity.class.getSimpleName().equals(sourceClass)){
            return "peldezo.photo.0.0.pv";
        }else if(EditActivity.class.getSimpleName().equals(sourceClass)){
            return "peldezo.photo-add.0.0.pv";
        }
        if (MusicListsFragment.class.getSimpleName().equals(sourceClass)) {
            return "peldezo.photo-extract.0.0.pv";
        } else {
            return null;
        }
    }

    @Override
    public Bundle getPvExtra() {
        return Tracker.getInstance().getPVTrackerData();
    }

    /**
     * Receives selection changes from SortedSelectHelper. Each order change or removal recomputes
     * whether Next is enabled; with recognition requested, each added item starts a
     * MontageNoneTask and each removed one deletes it with true.
     */
    private class MediaSelectHelperCallback implements SortedSelectHelper.Callback {

        @Override
        public void onOrderChanged(Object item, int order) {
            notifyDataChanged();
        }

        void notifyDataChanged() {
            // The emptiness check runs on the caller's thread, but enabledNext is set on the main
            // thread because unselect is also called from the background file check in the list
            // observer.
            boolean finished = sortedSelectHelper.getSelectItems().isEmpty();
            ArchTaskExecutor.getInstance().postToMainThread(() -> {
                if (viewModel == null) return;
                viewModel.enabledNext.set(!finished);
            });

        }

        @Override
        public void onRemoved(Object item) {
            Logger.LOGE("thread", " " + "点击移除按钮哟 " + item);
            long start = System.currentTimeMillis();
            notifyDataChanged();
            if (!(item instanceof AlbumItem)) return;

            if (needRecognize) {
                AlbumItem albumItem = (AlbumItem) item;
                Logger.LOGE("thread", " " + "点击移除按钮哟 看看谁在耗时 time=" + (System.currentTimeMillis() - start));
                MediaBean mediaBean = createMediaBean(albumItem);
                Logger.LOGE("thread", " " + "点击移除按钮哟 看看谁在耗时 isFileExists time=" + (System.currentTimeMillis() - start));
                MontageNoneTask task = new MontageNoneTask(AlbumActivity.this, mediaBean, null);
                Logger.LOGE("thread", " " + "点击移除按钮哟 看看谁在耗时 create Task time=" + (System.currentTimeMillis() - start));
                MontageTaskManager.getInstance().deleteTask(task, true);
                Logger.LOGE("thread", " " + "点击移除按钮哟 看看谁在耗时 deleteTask time=" + (System.currentTimeMillis() - start));
            }
        }

        @Override
        public void onAdded(Object item) {
            long start = System.currentTimeMillis();
            if (!(item instanceof AlbumItem)) return;
            if (needRecognize) {
                AlbumItem albumItem = (AlbumItem) item;
                Logger.LOGE("thread", " " + "点击添加按钮哟 看看谁在耗时 time=" + (System.currentTimeMillis() - start));
                MediaBean mediaBean = createMediaBean(albumItem);
                Logger.LOGE("thread", " " + "点击添加按钮哟 看看谁在耗时 isFileExists time=" + (System.currentTimeMillis() - start));
                MontageNoneTask task = new MontageNoneTask(AlbumActivity.this, mediaBean, null);
                MontageTaskManager.getInstance().runTask(task);
            }
        }
    }

    /**
     * Called from the background check and from highlight edits, so the row update is posted to
     * the UI thread. A probe holding only the uri goes to getItemIndex, and a negative index
     * leaves everything unchanged. The row is marked 1 when the record has highlights and 0
     * otherwise, then refreshed with a payload.
     */
    private void updateAlbumItemMarked(Uri uri, VideoHighLightBean highLightBean) {
        if (isDestroyed() || isFinishing()) return;
        runOnUiThread(() -> {
            AlbumItem probe = new AlbumItem();
            probe.uri = uri;
            int index = albumItemAdapter.getItemIndex(probe);
            if (index < 0) return;
            AlbumItem albumItem = albumItemAdapter.getItem(index);
            if (albumItem == null) return;
            albumItem.setHasMarked(highLightBean != null && highLightBean.hasHighLight() ? 1 : 0);
            albumItemAdapter.notifyItemChanged(index, "payload");
        });
    }

    /**
     * Copies the item's fields into a new MediaBean with the item uri as both file and source uri;
     * preparation and each montage task get their own bean from here.
     */
    MediaBean createMediaBean(AlbumItem albumItem) {
        MediaBean mediaBean = new MediaBean();
        mediaBean.setCreateTime(albumItem.addTime);
        mediaBean.setDuration(albumItem.duration);
        mediaBean.setHeight(albumItem.height);
        mediaBean.setWidth(albumItem.width);
        mediaBean.setMime(albumItem.mimeType);
        mediaBean.setFileUri(albumItem.uri);
        mediaBean.setSourceFileUri(albumItem.uri);
        mediaBean.setDisplayName(albumItem.displayName);
        return mediaBean;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when a player exists and the last previewed item is a video.
        if (exoPlayerManager != null && fullScreenHelper.mLastItem.isVideo())
            binding.pvPlayer.setState(PlayerControlLayout.STATE_PAUSED);
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before MontageTaskManager.triggerWaiting and the
        // ExoReleaseEvent broadcast; all of this happens only if a player was created. Frame
        // callbacks are then cleared and the executor shut down so no further preparation is
        // queued.
        if (exoPlayerManager != null) {
            exoPlayerManager.stop();
            exoPlayerManager.release();
            exoPlayerManager = null;
            MontageTaskManager.getInstance().triggerWaiting();
            EventBus.getDefault().post(new ExoReleaseEvent());
        }
        if (binding != null) {
            binding.vhvFrame.clearCallback();
            binding.vfvFrame.clearCallback();
        }
        fullScreenHelper = null;
        sortedSelectHelper = null;
        executorService.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() != null) {
            sourceClass = getIntent().getStringExtra("source_class");
        }
    }

    /**
     * Remembers the last previewed view and item and fits them into the 4:3 area; switchDisplay
     * reapplies the same pair with another mode.
     */
    private static class FullScreenHelper {

        final float mThreshold;
        final int mScreenWidth, mMaxHeight;
        AlbumItem mLastItem;
        View mLastView;

        public FullScreenHelper(Context context) {
            mScreenWidth = DensityUtil.getScreenWidth(context);
            mMaxHeight = (int) (mScreenWidth / PREVIEW_RATIO);
            // The threshold is the preview ratio after the height is truncated to int: a 1080 px
            // screen gives 810 px and 1.333.
            mThreshold = mScreenWidth * 1f / mMaxHeight;
        }

        /**
         * full means fill the area. For a video wider than the threshold, fill fixes the height
         * and fit fixes the width; at or under it the choice is reversed. Example: 1920x1080
         * (1.78) filled gets fixed height. Images use center-crop for fill and center-inside
         * otherwise, both requested at screen width by the 4:3 height.
         */
        private void applyDisplay(View view, AlbumItem mediaItem, boolean full) {
            if (mediaItem == null) return;
            float scale = mediaItem.width * 1f / mediaItem.height;
            if (view instanceof PlayerView2) {
                PlayerView2 playerView = (PlayerView2) view;
                if (scale > mThreshold) {
                    if (full) playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                    else playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                } else {
                    if (!full) playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                    else playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                }
            } else if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                if (full) {
                    ImgDisplayConfig config = ImgDisplayConfig.getDefault(mScreenWidth, mMaxHeight);
                    config.setCenterCrop(true);
                    ImageLoaderUtils.displayAsBitmap(imageView, mediaItem.uri, config);
                } else {
                    ImgDisplayConfig config = ImgDisplayConfig.getDefault(mScreenWidth, mMaxHeight);
                    config.setCenterInside(true);
                    ImageLoaderUtils.displayAsBitmap(imageView, mediaItem.uri, config);
                }
            }
            // The pair is stored for any view type; mLastItem is what the folder list observer and
            // onPause check for a video.
            mLastView = view;
            mLastItem = mediaItem;
        }

        public void switchDisplay(boolean fullScreen) {
            applyDisplay(mLastView, mLastItem, fullScreen);
        }
    }

    /**
     * Handles ExoPlayerManager2 events with the same rules as ExoPlayerCallback below; getFileUri
     * resolves nothing and returns null.
     */
    private class ExoPlayerCallback2 implements ExoPlayerManager2.Callback {
        @Override
        public Uri getFileUri(Context context, String fileUriPath) {
            return null;
        }

        @Override
        public void onVideoPlayTimeChanged(long playTimeUs) {
            // Position updates are dropped while a drag is seeking so the strip keeps the dragged
            // position; non-positive times and a missing binding are ignored on the UI thread.
            if (isDestroyed() || isFinishing()) return;
            if (isSeeking) return; // seeking 的时候不同步播放进度
            runOnUiThread(() -> {
                if (playTimeUs <= 0 || binding == null) return;
                if (highLightMode == 1) {
                    binding.vhvFrame.syncPlayingPosition(playTimeUs);
                } else if (highLightMode == 2) {
                    // The renderer reports microseconds; the intercept view takes milliseconds.
                    binding.vfvFrame.syncPlayingPosition(binding.pvPlayer.getState(),
                            playTimeUs / 1000);
                }
            });
        }

        @Override
        public void onPrepared(boolean hasNextStream) {
            Logger.LOGE(TAG," ExoPlayerCallback2 onPrepared   "+hasNextStream+",thread="+Thread.currentThread());

            if (binding == null) return;
            // Only a report of another stream reveals the frame container; unless a drag is in
            // progress, the preview becomes IDLE with one and PAUSED without.
            if (hasNextStream) if (binding.flFrame.getVisibility() != View.VISIBLE)
                binding.flFrame.setVisibility(View.VISIBLE);
            if (isSeeking) return;
            binding.vhvFrame.setPreviewState(hasNextStream ? VideoFramePreviewView.PreviewState.IDLE : VideoFramePreviewView.PreviewState.PAUSED);
        }

        @Override
        public void onFinished() {
            Logger.LOGE(TAG," ExoPlayerCallback2 onFinished   "+",thread="+Thread.currentThread());
            if (binding == null) return;
            // At the end of playback the player shows its ended state and the seek preview its END
            // state.
            binding.pvPlayer.setState(PlayerControlLayout.STATE_ENDED);
            binding.vhvFrame.setPreviewState(VideoFramePreviewView.PreviewState.END);
        }

    }

    /**
     * Attached to the page's player for each video; onSeekProcessed has no work.
     */
    private class ExoPlayerCallback implements ExoPlayerManager.Callback {

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onVideoPlayTimeChanged(long playTimeUs) {
            if (isDestroyed() || isFinishing()) return;
            if (isSeeking) return; // seeking 的时候不同步播放进度
            runOnUiThread(() -> {
                if (playTimeUs <= 0 || binding == null) return;
                if (highLightMode == 1) {
                    binding.vhvFrame.syncPlayingPosition(playTimeUs);
                } else if (highLightMode == 2) {
                    // Mode 1 passes microseconds straight to the seek preview, while mode 2
                    // converts to milliseconds: 2,500,000 µs becomes 2500 ms.
                    binding.vfvFrame.syncPlayingPosition(binding.pvPlayer.getState(),
                            playTimeUs / 1000);
                }
            });
        }

        @Override
        public void onPrepared(boolean hasNextStream) {
            if (binding == null) return;
            if (hasNextStream) if (binding.flFrame.getVisibility() != View.VISIBLE)
                binding.flFrame.setVisibility(View.VISIBLE);
            if (isSeeking) return;
            binding.vhvFrame.setPreviewState(hasNextStream ? VideoFramePreviewView.PreviewState.IDLE : VideoFramePreviewView.PreviewState.PAUSED);
        }

        @Override
        public void onFinished() {
            if (binding == null) return;
            binding.pvPlayer.setState(PlayerControlLayout.STATE_ENDED);
            binding.vhvFrame.setPreviewState(VideoFramePreviewView.PreviewState.END);
        }
    }

    /**
     * Drives the mode 2 intercept strip. While the window is dragged the player is paused and
     * seeks to each new start; on release the state from before the drag returns and the start
     * stays in startTimeMs for the play button and the result.
     */
    private class FrameInterceptCallback implements VideoFrameInterceptView.Callback {

        @Override
        public void onTimeChanging(long timeMs) {
            Logger.LOGE(TAG," FrameInterceptCallback onTimeChanging timeMs="+timeMs+",thread="+Thread.currentThread());
            isSeeking = true;
            // Saved only when nothing is saved yet and the player is playing or paused, so later
            // drag events, which see the forced pause, do not overwrite it.
            if (savedState == -1 && (binding.pvPlayer.getState() == PlayerControlLayout.STATE_PLAYING || binding.pvPlayer.getState() == PlayerControlLayout.STATE_PAUSED))
                savedState = binding.pvPlayer.getState();
            if (binding.pvPlayer.getState() != PlayerControlLayout.STATE_PAUSED)
                binding.pvPlayer.setState(PlayerControlLayout.STATE_PAUSED);
            startTimeMs = timeMs;
            if (exoPlayerManager != null) exoPlayerManager.seekTo(timeMs);
        }

        @Override
        public void onTimeChanged(long timeMs) {
            Logger.LOGE(TAG," FrameInterceptCallback onTimeChanged timeMs="+timeMs+",thread="+Thread.currentThread());
            isSeeking = false;
            // Any other saved value, including -1 when no drag was recorded, leaves the player
            // state as it is.
            if (savedState == PlayerControlLayout.STATE_PAUSED || savedState == PlayerControlLayout.STATE_PLAYING) {
                binding.pvPlayer.setState(savedState == PlayerControlLayout.STATE_PAUSED ? PlayerControlLayout.STATE_PAUSED : PlayerControlLayout.STATE_PLAYING);
                savedState = -1;
            }
            startTimeMs = timeMs;
            if (exoPlayerManager != null) exoPlayerManager.seekTo(timeMs);
        }

        @Override
        public void onPlayEnd() {
            // When playback reaches the window end it jumps back to the window start and keeps
            // playing.
            if (exoPlayerManager != null) exoPlayerManager.seekTo(startTimeMs);
            binding.pvPlayer.setState(PlayerControlLayout.STATE_PLAYING);
        }
    }

    /**
     * Drives the mode 1 seek preview: loads stored highlight marks for a video, maps preview
     * states onto the player, seeks during drags, and adds or removes highlight points through the
     * view model.
     */
    private class FrameSeekCallback implements VideoFramePreviewView.Callback {
        @Override
        public void onLoadCompleted(Uri uri) {
            // Stored points become HighLightInfo on a new thread and go to the strip; a missing
            // record or one without highlights loads nothing, and exceptions here are only
            // printed.
            try {
                if (viewModel == null) return;
                VideoHighLightBean highLightBean = viewModel.findVideoHighLight(uri.toString());
                if (highLightBean == null || !highLightBean.hasHighLight()) return;
                ObservableFactory.map(AlbumActivity.this, highLightBean.getHighLightPoints(), highLightPoints -> {
                    List<HighLightInfo> infos = new ArrayList<>();
                    for (HighLightPoint highLightPoint : highLightPoints) {
                        HighLightInfo info = new HighLightInfo();
                        info.setTimeMs(highLightPoint.getFrameTime());
                        info.setInterval(highLightPoint.getInterval());
                        infos.add(info);
                    }
                    return infos;
                }, Schedulers.newThread(), new SimpleObserver<List<HighLightInfo>>() {
                    @Override
                    public void onSuccess(@NonNull List<HighLightInfo> highLightInfos) {
                        binding.vhvFrame.syncMarkedHighLightData(highLightInfos);
                    }

                    @Override
                    public void onFail(@NonNull Throwable throwable) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreviewStateChanged(VideoFramePreviewView.PreviewState previewState) {
            // MARKED and PAUSED pause, IDLE resumes unless already playing; other states leave the
            // player alone.
            switch (previewState) {
                case MARKED:
                case PAUSED:
                    binding.pvPlayer.setState(PlayerControlLayout.STATE_PAUSED);
                    break;
                case IDLE:
                    if (binding.pvPlayer.getState() != PlayerControlLayout.STATE_PLAYING)
                        binding.pvPlayer.setState(PlayerControlLayout.STATE_PLAYING);
                    break;
            }
        }

        @Override
        public void onTimeChanging(VideoFramePreviewView videoFramePreviewView, long timeMs) {
            isSeeking = true;
            if (savedState == -1 && (binding.pvPlayer.getState() == PlayerControlLayout.STATE_PLAYING || binding.pvPlayer.getState() == PlayerControlLayout.STATE_PAUSED))
                savedState = binding.pvPlayer.getState();
            if (binding.pvPlayer.getState() != PlayerControlLayout.STATE_PAUSED)
                binding.pvPlayer.setState(PlayerControlLayout.STATE_PAUSED);
            // Fast scrolling seeks to the closest sync frame, slow drags seek exactly; the release
            // position in onTimeChanged is seeked without parameters.
            if (exoPlayerManager != null)
                exoPlayerManager.seekTo(timeMs, videoFramePreviewView.isFastScroll() ? SeekParameters.CLOSEST_SYNC : SeekParameters.EXACT);
        }

        @Override
        public void onTimeChanged(VideoFramePreviewView videoFramePreviewView, long timeMs) {
            isSeeking = false;
            if (savedState == PlayerControlLayout.STATE_PAUSED || savedState == PlayerControlLayout.STATE_PLAYING) {
                binding.pvPlayer.setState(savedState == PlayerControlLayout.STATE_PAUSED ? PlayerControlLayout.STATE_PAUSED : PlayerControlLayout.STATE_PLAYING);
                savedState = -1;
            }
            if (exoPlayerManager != null) exoPlayerManager.seekTo(timeMs);
        }

        @Override
        public void removeHighLight(Uri videoUri, HighLightInfo info) {
            // Finds the point equal to one rebuilt from the info's time and interval, removes it
            // from the record and deletes it. Only if updateHighLight reports success does the row
            // mark refresh and a removal event go out, with times in seconds (1500 ms becomes
            // 1.5). A record left without highlights is then deleted.
            if (viewModel == null) return;
            VideoHighLightBean videoHighLightBean = viewModel.findVideoHighLight(videoUri.toString());
            if (videoHighLightBean == null || !videoHighLightBean.hasHighLight()) return;
            HighLightPoint targetPoint = new HighLightPoint();
            targetPoint.setFrameTime(info.getTimeMs());
            targetPoint.setInterval(info.getInterval());
            int findIndex = videoHighLightBean.getHighLightPoints().indexOf(targetPoint);
            if (findIndex >= 0) {
                HighLightPoint removedPoint = videoHighLightBean.getHighLightPoints().remove(findIndex);
                if (removedPoint != null) removedPoint.delete();
            }
            if (viewModel.updateHighLight(videoHighLightBean)) {
                // 此时说明更新到高光库了，需要通知更新
                updateAlbumItemMarked(videoUri, videoHighLightBean);
                // 更新状态之后还需要看视频数据是否已经没有数据，没有数据的话需要删除
                boolean hasHighLight = videoHighLightBean.hasHighLight();
                float start = targetPoint.getStartTimeMs() * 1f / 1000, end = targetPoint.getEndTimeMs() * 1f / 1000;
                EventBus.getDefault().post(new HighLightEvent(HighLightEvent.TYPE_REMOVE, videoUri.toString(), start, end));
                if (!hasHighLight) viewModel.deleteHighLight(videoHighLightBean);
            }
        }

        @Override
        public void addHighLight(Uri videoUri, HighLightInfo info) {
            // A record is created for the uri if none exists; a point equal to an existing one is
            // ignored. The point is saved and the row marked before the record is stored
            // asynchronously; the add event and the marked animation follow only a successful
            // store.
            if (viewModel == null) return;
            if (videoUri == null) return;
            VideoHighLightBean videoHighLightBean = viewModel.findVideoHighLight(videoUri.toString());
            if (videoHighLightBean == null) {
                videoHighLightBean = new VideoHighLightBean();
                videoHighLightBean.setPath(videoUri.toString());
            }
            HighLightPoint targetPoint = new HighLightPoint();
            targetPoint.setFrameTime(info.getTimeMs());
            targetPoint.setInterval(info.getInterval());
            if (videoHighLightBean.getHighLightPoints().contains(targetPoint)) return;
            targetPoint.save();
            videoHighLightBean.addHighLightPoint(targetPoint);
            updateAlbumItemMarked(videoUri, videoHighLightBean);
            viewModel.updateHighLightAsync(videoHighLightBean, aBoolean -> {
                if (aBoolean) {
                    float start = targetPoint.getStartTimeMs() * 1f / 1000, end = targetPoint.getEndTimeMs() * 1f / 1000;
                    EventBus.getDefault().post(new HighLightEvent(HighLightEvent.TYPE_ADD, videoUri.toString(), start, end));
                    binding.lavMarked.playAnimation();
                }
            });
        }
    }
}
