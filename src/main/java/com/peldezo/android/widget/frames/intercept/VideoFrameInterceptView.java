/*
 * Shows a video as a horizontal strip of frame thumbnails with a fixed selection window, and turns
 * the strip's scroll offset into a clip start time. setVideoDataSource reads the video length and
 * builds the cells, and it can also build a shorter footer cell for any leftover time. The scroll
 * listener then maps each pixel offset to startTimeMs, clamped so a full interceptTimeMs window
 * fits. Registered callbacks hear onTimeChanging while the user drags or flings and onTimeChanged
 * when scrolling comes to rest. syncPlayingPosition drives the seek bar across the chosen window
 * and reports onPlayEnd once playback reaches its end.
 */
package com.peldezo.android.widget.frames.intercept;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.q.MediaMetadataUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.TimeUtils;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.ui.videoeditor.bean.VideoFrameItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

public class VideoFrameInterceptView extends ConstraintLayout {
    public static final String TAG = VideoFrameInterceptView.class.getSimpleName();

    /**
     * A copy-on-write set lets callbacks be added or cleared while a notification loop is running,
     * and it notifies an instance added twice only once.
     */
    private final CopyOnWriteArraySet<Callback> mCallbacks = new CopyOnWriteArraySet<>();
    private TextView tvStartTime;
    private RecyclerView rvFrames;
    private VideoInterceptListAdapter mAdapter;
    private SeekBar sbProgress;
    /**
     * startTimeMs is the chosen clip start and interceptTimeMs is the clip length, both in
     * milliseconds of the source video.
     */
    private long startTimeMs, interceptTimeMs;
    private long durationTimeMs;
    private View vRect;

    public VideoFrameInterceptView(Context context) {
        this(context, null);
    }

    public VideoFrameInterceptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFrameInterceptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_frame_intercept, this);
        tvStartTime = view.findViewById(R.id.tv_startTime);
        sbProgress = view.findViewById(R.id.sb_line);
        vRect = view.findViewById(R.id.view_rect);

        rvFrames = view.findViewById(R.id.rv_frames);
        rvFrames.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The scroll listener is the only place that updates startTimeMs from the strip's
        // position.
        rvFrames.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int oldState;
            private boolean isUserScrolled;


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A drag marks the scroll as user driven and shows the start-time label.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isUserScrolled = true;
                    tvStartTime.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(tvStartTime, VISIBLE);
                } else {
                    // A fling that follows a drag still counts as user driven. Settling that
                    // starts without a drag, and the final idle state, do not count.
                    isUserScrolled = newState == RecyclerView.SCROLL_STATE_SETTLING && oldState == RecyclerView.SCROLL_STATE_DRAGGING;
                    tvStartTime.setVisibility(INVISIBLE);
                    VdsAgent.onSetViewVisibility(tvStartTime, INVISIBLE);
                }

                // The callback fires on each state change that is not user driven, such as the
                // idle state after a drag or fling, and it reports the last computed start.
                if (!isUserScrolled) {
                    for (Callback mCallback : mCallbacks) {
                        mCallback.onTimeChanged(startTimeMs);
                    }
                }

                // The state is kept so the next call can tell a fling after a drag from other
                // settling.
                oldState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;

                final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);

                if (firstView == null) return;

                // This must match the 60dp cell width used in setVideoDataSource.
                final int cellWidth = DensityUtil.dip2Px(getContext(), 60);

                // rectRight is the horizontal scroll offset in pixels: whole cells scrolled past,
                // plus the part of the first visible cell that is hidden, plus the leading margin.
                int rectRight = cellWidth - firstView.getRight() + firstVisibleItemPosition * cellWidth + mAdapter.getMargin();
                // The total content width covers the full cells plus the footer, which holds any
                // remainder. It maps linearly onto durationTimeMs.
                int allViewWidth = cellWidth * mAdapter.getCeilCount() + mAdapter.getFooterWidth();


                // This also keeps the next division from using a zero duration before the source
                // is loaded or after clearVideoDataSource.
                if (durationTimeMs <= 0) return;

                float perPxScale = allViewWidth * 1.F / durationTimeMs;
                // pixelPerMillis is computed on the first scroll callback after loading. The strip
                // is then scrolled so that it shows the existing startTimeMs.
                if (pixelPerMillis <= 0) {
                    pixelPerMillis = perPxScale;
                    rvFrames.scrollBy((int) (pixelPerMillis * startTimeMs), 0);
                }

                if (dx == 0) return;


                // startTime
                long start = rectRight * durationTimeMs / allViewWidth;
                // For example, with allViewWidth 960, durationTimeMs 20000 and rectRight 480, the
                // start is 10000, which is capped to 20000-15000=5000 for a 15000 ms window.
                // Math.max then floors the result at 0 when the video is shorter than the window.
                start = Math.min(durationTimeMs - interceptTimeMs, start);
                startTimeMs = Math.max(0, start);

                tvStartTime.setText(String.format(Locale.getDefault(), "%ss", TimeUtils.formatDuration(startTimeMs)));

                // onTimeChanging reports live values only during a drag or a fling that follows
                // one.
                if (isUserScrolled) {
                    for (Callback mCallback : mCallbacks) {
                        mCallback.onTimeChanging(startTimeMs);
                    }
                }
            }
        });
    }

    public void setVideoDataSource(final Uri dataSource, final long intercept) {
        // The setup runs on the main thread because it touches views and the adapter.
        ArchTaskExecutor.getInstance().postToMainThread(() -> {
            interceptTimeMs = intercept;
            // The seek bar has one step per 16 ms of the window, so 15000 ms gives a max of 937.
            sbProgress.setMax((int) (intercept / 16L));

            durationTimeMs = MediaMetadataUtils.getVideoFileDuration(getContext(), dataSource);

            // Four 60dp cells span 240dp, so one cell covers about a quarter of the window: 15000
            // ms gives 3750 ms per cell.
            long cellTimeMs = intercept * DensityUtil.dip2Px(getContext(), 60) / DensityUtil.dip2Px(getContext(), 240);
            // With a 20000 ms video and 3750 ms cells, 5.33 truncates to 5 full cells.
            int ceilCount = (int) (durationTimeMs * 1.F / cellTimeMs);

            //=====一屏的框数，不小于4
            ceilCount = Math.max(ceilCount, 4);

            if (!TextUtils.isEmpty(dataSource.toString())) {

                // The first cell's left margin lines it up with the selection rectangle plus 8dp.
                mAdapter = new VideoInterceptListAdapter(getContext(), dataSource, ceilCount, vRect.getLeft() + DensityUtil.dip2Px(getContext(), 8));
                rvFrames.setAdapter(mAdapter);

                List<VideoFrameItem> list = new ArrayList<>();
                for (int i = 0; i < ceilCount; i++) {
                    VideoFrameItem item = new VideoFrameItem();
                    item.setTimeMs(i * cellTimeMs);
                    list.add(item);
                }
                mAdapter.setList(list);

                // In the 20000/3750 example, 1250 ms remain. This gives a 20dp footer showing the
                // frame at 18750 ms.
                if (cellTimeMs * ceilCount < durationTimeMs) {  // 有剩余的最后一个小框
                    long timeRemain = durationTimeMs - cellTimeMs * ceilCount;


                    ImageView imageView = new ImageView(getContext());
                    int imageViewWidth = DensityUtil.dip2Px(getContext(), (timeRemain * 1.F / cellTimeMs) * 60);
                    int imageViewHeight = DensityUtil.dip2Px(getContext(), 44);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(imageViewWidth, imageViewHeight));

                    ViewGroup.MarginLayoutParams imageParams = new ViewGroup.MarginLayoutParams(imageView.getLayoutParams());
                    // The footer takes the trailing margin, so the adapter drops the last cell's
                    // right margin when footerWidth is positive.
                    imageParams.rightMargin = mAdapter.getMargin();
                    imageView.setLayoutParams(imageParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mAdapter.addFooterView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The footer width must be set because onScrolled counts it in the total
                    // content width.
                    mAdapter.setFooterWidth(imageViewWidth);

                    ImageLoaderUtils.displayVideoFrame(imageView, dataSource, (durationTimeMs - timeRemain), ImgDisplayConfig.getDefault(DensityUtil.dip2Px(getContext(), 60), DensityUtil.dip2Px(getContext(), 44)));

                }
            }
        });


    }

    public void clearVideoDataSource() {
        if (rvFrames != null) {
            rvFrames.stopScroll();
        }
        // Resetting pixelPerMillis makes the next loaded source re-run the initial scrollBy in
        // onScrolled.
        startTimeMs = 0;
        interceptTimeMs = 0;
        durationTimeMs = 0;
        pixelPerMillis = 0;
    }

    /**
     * Pixels per millisecond across the whole strip. A value of zero or less means not yet
     * measured.
     */
    private float pixelPerMillis;

    public void syncPlayingPosition(int state, long workTimeMs) {

        int max = sbProgress.getMax();

        // 1: playing
        if (state == 1) {
            // Progress is the playback position within the window, scaled to the bar: 7500 ms into
            // a 15000 ms window with max 937 gives 468. Positions before the start are shown as 0.
            int progress = (int) ((workTimeMs - startTimeMs) * 1.f / interceptTimeMs * max);
            if (progress != sbProgress.getProgress()) {
                sbProgress.setProgress(Math.max(0, progress));
            }
            // onPlayEnd fires on every playing update whose progress is at or past max, not only
            // the first one.
            if (progress >= max) {
                for (Callback mCallback : mCallbacks) {
                    mCallback.onPlayEnd();
                }
            }
        }
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void clearCallback() {
        if (mCallbacks != null) {
            mCallbacks.clear();
        }
    }

    public interface Callback {

        void onTimeChanging(long timeMs);

        void onTimeChanged(long timeMs);

        void onPlayEnd();

    }

}
