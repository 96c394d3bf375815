/*
 * Lets the user choose a start point for a fixed-length clip of a video by scrolling a horizontal
 * strip of frame thumbnails under a fixed selection window, while a player previews the selected
 * range. The start time, clip length, list position and speed rate arrive as intent extras and are
 * copied into the view model, whose LiveData values drive the labels, the progress bar and the
 * seeks. The strip, the player and the pixel-per-millisecond scale are built only on the first
 * window-focus change, because they need measured view sizes and the video info loaded there.
 * Scroll offsets are turned back into a start time, and saving returns it as the activity result.
 */
package com.peldezo.android.ui.videoeditor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.databinding.ActivityVideoInterceptBinding;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.TimeUtils;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.videoeditor.adapter.VideoFrameListAdapter;
import com.peldezo.android.ui.videoeditor.bean.VideoFrameItem;
import com.peldezo.android.ui.videoeditor.viewmodel.VideoInterceptViewModel;
import com.peldezo.android.util.FileProviderHelper;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.peldezo.video.ExoPlayerManager2;
import lib.peldezo.video.PlayerControlLayout;

public class VideoInterceptActivity extends BaseActivity<ActivityVideoInterceptBinding, VideoInterceptViewModel> {
    private VideoFrameListAdapter mAdapter;
    private ExoPlayerManager2 exoPlayerManager;
    /**
     * Playback speed factor from the caller, defaulting to 1; it stretches the timeline and the
     * clip length when the strip is laid out.
     */
    private float speedRate = 1;
    /**
     * List position passed in by the caller and returned unchanged with the result; -1 when
     * absent.
     */
    private int position = -1;
    /**
     * Ensures the strip and player setup in onWindowFocusChanged runs once, not on every focus
     * change.
     */
    private boolean isFirstLoad = true;
    /**
     * Guards releasePlayer, which can be reached from both onBackPressed and onDestroy.
     */
    private boolean isPlayerReleased;

    @Override
    protected int onBindLayoutId() {
        return R.layout.activity_video_intercept;
    }

    @Override
    protected Class<VideoInterceptViewModel> onCreateViewModel() {
        return VideoInterceptViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            String videoPath = intent.getStringExtra("video_path");
            long startTime = intent.getLongExtra("video_start_time", 0);
            long interceptTime = intent.getLongExtra("video_intercept_duration", 0);
            position = intent.getIntExtra("position", -1);
            speedRate = intent.getFloatExtra("video_speed_rate", 1);
            Logger.LOGE(TAG, "  视频截取界面 传递过来的数据哟 startTime=" + startTime + ",interceptTime=" + interceptTime + ",position=" + position + ",rate=" + speedRate + "，videoPath=" + videoPath);
            // When the file is missing the activity is finished, but the extras below are still
            // copied into the view model.
            boolean isFileExists = FileUtils.isFileExists(this, Uri.parse(videoPath));
            if (!isFileExists) {
                finish();
            }
            viewModel.videoPath = videoPath;
            viewModel.startTimeMs.setValue(startTime);
            viewModel.interceptTimeMs.setValue(interceptTime);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Frames run left to right; scroll offsets along this axis are mapped to start times
        // below.
        binding.rvInterceptFrames.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvInterceptFrames.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isUserScrolled;
            private int oldState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.LOGI(TAG, "==onScrollStateChanged==newState=" + newState);
                // The flag is true while dragging and stays true through a fling that follows a
                // drag, so the fling's end also updates the start time. A scrollBy call made in
                // code does not change the scroll state, so it leaves the flag false once the last
                // gesture has settled.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isUserScrolled = true;
                } else {
                    isUserScrolled = newState == RecyclerView.SCROLL_STATE_SETTLING && oldState == RecyclerView.SCROLL_STATE_DRAGGING;
                }
                oldState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (layoutManager == null)
                    return;

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
                if (view == null)
                    return;
                int cellWidth = DensityUtil.dip2Px(mActivityThis, 60);
                // Pixels scrolled past the strip's start, taking every cell as cellWidth wide,
                // plus the adapter margin. For example, with cellWidth 180, first visible item 2
                // and its right edge at 100, the result is 360 - 100 + 180 = 440 plus the margin.
                int offset = firstVisibleItemPosition * cellWidth - view.getRight() + cellWidth + mAdapter.getMargin();
                // Full scrollable length: every frame cell plus the footer that covers the
                // leftover part of the timeline.
                int recyclerViewWidth = cellWidth * mAdapter.getCeilCount() + mAdapter.getFooterWidth();
                long videoDurationMs = viewModel.videoDurationUs / 1000;

                if (videoDurationMs <= 0)
                    return;

                float pixelPerMs = recyclerViewWidth * 1f / videoDurationMs;
                // The scale is stored only the first time. A dx of 0, such as the callback
                // RecyclerView makes after layout, still records it before the early return below,
                // and the pixelPerMillis observer then scrolls to the initial start time.
                if (viewModel.pixelPerMillis.getValue() == null || viewModel.pixelPerMillis.getValue() <= 0f) {
                    viewModel.pixelPerMillis.setValue(pixelPerMs);
                }
                binding.sbInterceptLine.setProgress(0);
                if (dx == 0)
                    return;

                // Linear mapping from offset to time. With a width of 12 cells of 180 px (2160)
                // and a 30000 ms video, an offset of 720 gives 10000 ms.
                long startTime = offset * videoDurationMs / recyclerViewWidth;
                Logger.LOGI(TAG, "====最终的滑动距离=" + offset + "=最终滑动的startTime=" + startTime);
                // 只有用户拖动时才更新开始时间
                if (isUserScrolled) {
                    viewModel.startTimeMs.setValue(startTime);
                }
                // A start time of 0 does not seek; the player view is moved to state 3 before
                // seeking.
                if (startTime > 0 && exoPlayerManager != null) {
                    Logger.LOGE("dispatchHandler", "开始 seekTo  onScrolled ");
                    if (binding != null && binding.pvInterceptPlayer.getState() != 3)
                        binding.pvInterceptPlayer.setState(3);
                    exoPlayerManager.seekTo(startTime);
                    Logger.LOGE("dispatchHandler", "finish seekTo  onScrolled ");
                }
            }
        });
        binding.pvInterceptPlayer.addControlCallback(new PlayerControlLayout.Callback() {
            @Override
            public boolean dispatchClickPause(PlayerControlLayout playerControlLayout) {
                // Restarts the preview from the selected start time; a missing value counts as 0.
                long startTime = viewModel.startTimeMs.getValue() == null ? 0 : viewModel.startTimeMs.getValue();
                if (exoPlayerManager != null) {
                    Logger.LOGE("DispatchHandler", "  开始 seekTo addControlCallback");
                    exoPlayerManager.seekTo(startTime);
                    Logger.LOGE("DispatchHandler", "   finish seekTo addControlCallback");
                }
                return false;
            }
        });

        RxViewClick.click(binding.ivInterceptBack, view -> {
            VdsAgent.lambdaOnClick(view);
            onBackPressed();
        });

        RxViewClick.click(binding.tvInterceptSave, view -> {
            VdsAgent.lambdaOnClick(view);
            Intent intent = new Intent();
            // Both values are read from the view model, so the result reflects the last drag or
            // the clamped duration. The caller reads them back under the same keys it sent.
            intent.putExtra("video_start_time", viewModel.startTimeMs.getValue());
            intent.putExtra("video_intercept_duration", viewModel.interceptTimeMs.getValue());
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            // onBackPressed also releases the player and runs the exit transition.
            onBackPressed();
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirstLoad) {
            isFirstLoad = false;
            // Loads the duration and frame size that every calculation below depends on.
            viewModel.prepareVideoInfo();
            // Sets the same value again so observers run once the video info is known.
            viewModel.startTimeMs.setValue(viewModel.startTimeMs.getValue());
            // Clamps the clip length to the video length in milliseconds.
            viewModel.interceptTimeMs.setValue(Math.min(viewModel.videoDurationUs / 1000, viewModel.interceptTimeMs.getValue()));
            int maxWidth = DensityUtil.getScreenWidth(this);
            int maxHeight = binding.pvInterceptPlayer.getHeight();
            int videoWidth = viewModel.videoWidth;
            int videoHeight = viewModel.videoHeight;
            Logger.LOGE("ExoPlayerManager", "  VideoInterceptActivity maxWidth=" + maxWidth + ",maxHeight=" + maxHeight + ",videoWidth=" + videoWidth + ",videoHeight=" + videoHeight);
            // The aspect ratio of the screen width to the player height is compared with the
            // video's, and that choice selects resize mode 2 or 1.
            float screenRatio = (maxWidth) * 1.f / maxHeight;
            float videoRatio = videoWidth * 1.f / videoHeight;
            if (screenRatio > videoRatio) {
                binding.pvInterceptPlayer.setResizeMode(2);
            } else {
                binding.pvInterceptPlayer.setResizeMode(1);
            }


            long durationMs;
            // Speed rates above 1 stretch the timeline; rates at or below 1 leave the duration
            // unchanged.
            if (speedRate > 1) {
                durationMs = (long) (viewModel.videoDurationUs * speedRate / 1000);
            } else {
                durationMs = viewModel.videoDurationUs / 1000;
            }
            long interceptMs = viewModel.interceptTimeMs.getValue() == null ? 0 : (long) (viewModel.interceptTimeMs.getValue() * speedRate);
            // Each 60 dp cell spans a quarter of the clip, so the 240 dp window covers exactly the
            // clip length. For example, a 10000 ms clip gives a 2500 ms interval, and a 30000 ms
            // video then gives 12 cells.
            long interval = (interceptMs * DensityUtil.dip2Px(this, 60)) / (DensityUtil.dip2Px(this, 240));
            // The float result is truncated, so a 31000 ms video with a 2500 ms interval gives 12
            // cells and leaves 1000 ms for the footer.
            int ceilCount = (int) (durationMs * 1f / interval);
            // At least four cells, so the strip is never shorter than the selection window.
            ceilCount = Math.max(ceilCount, 4);
            // durationMs / interval 除不尽
            Logger.LOGI(TAG, "====durationMs=" + durationMs + ",====interceptMs=" + interceptMs + ",===interval=" + interval + ",===ceilCount=" + ceilCount);
            String videoPath = viewModel.videoPath;
            if (!TextUtils.isEmpty(videoPath)) {
                // The last argument offsets the strip by the selection rectangle's left edge plus
                // 2 dp, which the adapter exposes as its margin.
                mAdapter = new VideoFrameListAdapter(this, videoPath, ceilCount, binding.viewInterceptRect.getLeft() + DensityUtil.dip2Px(this, 2));
                binding.rvInterceptFrames.setAdapter(mAdapter);

                List<VideoFrameItem> list = new ArrayList<>();
                for (int i = 0; i < ceilCount; i++) {
                    VideoFrameItem videoFrameItem = new VideoFrameItem();
                    // Each cell shows the frame at its own start time: 0, interval, 2 * interval
                    // and so on.
                    videoFrameItem.setTimeMs(interval * i);
                    list.add(videoFrameItem);
                }
                mAdapter.setList(list);
                long leftDurationMs = durationMs - (interval * ceilCount);
                if (leftDurationMs > 0) {
                    ImageView footerView = new ImageView(this);
                    // The footer width is proportional to the leftover time. Continuing the
                    // example, 1000 / 2500 of 60 dp gives 24 dp.
                    int footerWidth = DensityUtil.dip2Px(this, 60 * (leftDurationMs * 1f / interval));
                    int footerHeight = DensityUtil.dip2Px(this, 44);

                    footerView.setLayoutParams(new ViewGroup.LayoutParams(footerWidth, footerHeight));
                    // The list's right margin is copied onto the footer so the end of the timeline
                    // can scroll into the selection window.
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(footerView.getLayoutParams());
                    layoutParams.rightMargin = mAdapter.getMargin();
                    footerView.setLayoutParams(layoutParams);
                    footerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mAdapter.addFooterView(footerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mAdapter.setFooterWidth(footerWidth);

                    // The footer shows the frame at the start of the leftover segment.
                    ImageLoaderUtils.displayVideoFrame(footerView, videoPath, durationMs - leftDurationMs, ImgDisplayConfig.getDefault(DensityUtil.dip2Px(this, 60), DensityUtil.dip2Px(this, 44)));
                }
                Logger.LOGE("ExoPlayerManager", " onWindowFocusChanged  初始化 ");
                exoPlayerManager = new ExoPlayerManager2(mActivityThis, binding.pvInterceptPlayer, new ExoPlayerCallback());
                Logger.LOGE("DispatchHandler", "  开始 prepare ");
                // The video is prepared without starting playback, and the view is put into state
                // 3.
                exoPlayerManager.prepare(videoPath, false);
                binding.pvInterceptPlayer.setState(3);
            }
        }
    }

    private class ExoPlayerCallback implements ExoPlayerManager2.Callback {
        @Override
        public Uri getFileUri(Context context, String filePath) {
            return FileProviderHelper.getUriForFile(context, filePath);
        }

        @Override
        public void onVideoPlayTimeChanged(long timeUs) {
            // The bar maximum is read once per call, before the asynchronous work.
            int max = binding.sbInterceptLine.getMax();
            // The timestamp in microseconds is passed through ObservableFactory on a new thread
            // and handled in onSuccess.
            ObservableFactory.create(VideoInterceptActivity.this, timeUs, Schedulers.newThread(), new SimpleObserver<Long>() {
                @Override
                public void onSuccess(Long data) {
                    // Updates are made only while the player view is in state 1.
                    if (data != null && binding != null && binding.pvInterceptPlayer.getState() == 1) {
                        Locale locale = Locale.getDefault();
                        binding.otvInterceptStartTime.setText(String.format(locale, "%ss", TimeUtils.formatDuration3(data / 1000, 1)));
                        long startTime = viewModel.startTimeMs.getValue() == null ? 0 : viewModel.startTimeMs.getValue() * 1000;
                        long interceptTime = viewModel.interceptTimeMs.getValue() == null ? 0 : viewModel.interceptTimeMs.getValue() * 1000;
                        // Progress within the clip, with times in microseconds. For example, a
                        // start of 10000 ms, a length of 5000 ms and a max of 312 at 12500 ms
                        // gives 0.5 * 312 = 156. Times before the start give negative values,
                        // which are clamped to 0 below.
                        int progress = (int) (1f * (data - startTime) / interceptTime * max);
                        if (progress != binding.sbInterceptLine.getProgress()) {
                            Logger.LOGI(TAG, "===duration=" + (viewModel.videoDurationUs / 1000) + "=data=" + data / 1000 + "ms===" + "startTime=" + startTime / 1000 + "ms===interceptTime=" + interceptTime / 1000 + "ms===progress=" + progress + "===max=" + max);
                            binding.sbInterceptLine.setProgress(Math.max(0, progress));
                        }
                        // Once playback passes the end of the selected range, the player view is
                        // moved to state 3.
                        if (progress >= max) {
                            binding.pvInterceptPlayer.setState(3);
                        }
                    }
                }

                @Override
                public void onFail(Throwable e) {
                }
            });
        }

        @Override
        public void onFinished() {
            if (BuildVersionUtils.isAndroidN()) {
                // The animated setProgress overload is used only on Android N and above.
                binding.sbInterceptLine.setProgress(binding.sbInterceptLine.getMax(), true);
            } else {
                binding.sbInterceptLine.setProgress(binding.sbInterceptLine.getMax());
            }
        }
    }

    @Override
    protected void onObserveData() {
        super.onObserveData();
        viewModel.startTimeMs.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                if (aLong != null) {
                    Locale locale = Locale.getDefault();
                    binding.otvInterceptStartTime.setText(String.format(locale, "%ss", TimeUtils.formatDuration3(aLong, 1)));
                }
            }
        });
        viewModel.interceptTimeMs.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                if (aLong != null) {
                    Locale locale = Locale.getDefault();
                    binding.otvInterceptTotalTime.setText(String.format(locale, "%ss", TimeUtils.formatDuration3(aLong, 1)));
                    // Each bar step is about 16 ms, so a 10000 ms clip gives a max of 625,
                    // matching the progress formula in onVideoPlayTimeChanged.
                    binding.sbInterceptLine.setMax((int) (aLong / 16L));
                }
            }
        });
        viewModel.pixelPerMillis.observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float pixelPerMs) {
                // This runs once, when onScrolled first stores the scale. It seeks the player and
                // scrolls the strip so the incoming start time lines up with the selection window.
                if (pixelPerMs != null && pixelPerMs > 0) {
                    Long startTime = viewModel.startTimeMs.getValue();
                    if (startTime != null && startTime > 0) {
                        Logger.LOGE("DispatchHandler", "  开始 seekTo ");
                        exoPlayerManager.seekTo(startTime);
                        Logger.LOGE("DispatchHandler", "   finish seekTo ");
                        // The scroll happens outside a drag, so onScrolled seeks but does not
                        // overwrite the start time.
                        binding.rvInterceptFrames.scrollBy((int) (pixelPerMs * startTime), 0);
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any fling so no more scroll-driven seeks happen while paused.
        binding.rvInterceptFrames.stopScroll();
        if (exoPlayerManager != null) {
            binding.pvInterceptPlayer.setState(3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exoPlayerManager != null) {
            // releasePlayer does nothing if onBackPressed already released the player; the
            // messages are then cleared and the reference dropped.
            releasePlayer();
            Logger.LOGE("DispatchHandler", "  开始移除消息 removeAllMsg");
            exoPlayerManager.removeAllMsg();
            exoPlayerManager = null;
            Logger.LOGE("DispatchHandler", "  移除消息 finish removeAllMsg");
        }
    }

    @Override
    public void onBackPressed() {
        // The player is released after the base back handling, and the activity then finishes
        // after its transition with no enter animation.
        super.onBackPressed();
        releasePlayer();
        ActivityCompat.finishAfterTransition(this);
        overridePendingTransition(0, R.anim.activity_open_exit);
    }

    private void releasePlayer() {
        if (exoPlayerManager != null && !isPlayerReleased) {
            isPlayerReleased = true;
            Logger.LOGE("DispatchHandler", "  开始 clearCallback ");
            // The callback is cleared first so no time or finish events reach the views while the
            // player stops and releases.
            exoPlayerManager.clearCallback();
            Logger.LOGE("DispatchHandler", "  开始 stop ");
            exoPlayerManager.stop();
            Logger.LOGE("DispatchHandler", "  开始 release ");
            exoPlayerManager.release();
            Logger.LOGE("DispatchHandler", "  开始 release success");
        }
    }
}
