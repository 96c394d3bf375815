/*
 * Shows a horizontally scrolling strip of video frame thumbnails with a highlight-marker layer
 * that scrolls in step with it, and maps the scroll offset to a playback time. setVideoDataSource
 * must run first: it fixes the duration, frame spacing and cell count and fills the adapter. Each
 * scroll then derives the pixel-per-millisecond ratio and current time, which the mark button,
 * marker placement and syncPlayingPosition reuse. User drags report time through onTimeChanging
 * and onTimeChanged, while player progress moves the strip only in the IDLE state; registered
 * callbacks also hear highlight changes, load completion and state changes.
 */
package com.peldezo.android.widget.frames;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.q.MediaMetadataUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.rxbinding.RxViewClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 视频预览轴，加载抽帧图片，标记亮点等功能
 */
public class VideoFramePreviewView extends ConstraintLayout {

    /**
     * Serves as both milliseconds per second and microseconds per millisecond.
     */
    private static final int MILLI_SECOND = 1000;

    private RecyclerView recyclerView;
    private FrameLayout highLightLayout;

    private FramePreviewListAdapter mAdapter;

    /**
     * 总毫秒数
     */
    private long durationMs;
    /**
     * 总抽帧数
     */
    private int ceilCount = 0;
    /**
     * 相邻抽帧之间的间隔，ms
     */
    private int interval;


    /**
     * Dispatch loops iterate over a snapshot, so a listener may add or remove callbacks while
     * being notified; adding the same callback twice keeps one entry.
     */
    private final CopyOnWriteArraySet<Callback> mCallbacks = new CopyOnWriteArraySet<>();
    /**
     * 当前时间
     */
    private long currentPositionMs;
    /**
     * 像素与时间比例
     */
    private float pixelPerMillis;
    /**
     * 判断是否加载完成
     */
    private boolean loadCompleted = false;

    /**
     * 上次滑动到的时间
     */
    private long lastPositionMs;
    /**
     * 判断是否快速滑动
     */
    private boolean isFastScroll;

    /**
     * IDLE marks player-driven or resting scroll. DRAGGING and SETTLING mark user scroll. MARKED,
     * PAUSED and END are set from outside or by marker callbacks.
     */
    public enum PreviewState {
        IDLE, DRAGGING, SETTLING, MARKED, PAUSED, END
    }

    private PreviewState previewState = PreviewState.IDLE;
    private Uri fileUri;

    public VideoFramePreviewView(@NonNull Context context) {
        this(context, null);
    }

    public VideoFramePreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFramePreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view, sets up the horizontal frame list and its scroll
     * tracking, and wires the mark button.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_frame_preview, this);
        highLightLayout = view.findViewById(R.id.fl_highlight);

        recyclerView = view.findViewById(R.id.rv_frames);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        // Clears any fling listener, so flings fall back to the RecyclerView's own fling handling.
        recyclerView.setOnFlingListener(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastDistance;
            private long lastTimeMs;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // onTimeChanged fires once when a user drag or fling comes to rest;
                        // scrolls that start and end in IDLE report nothing.
                        if (previewState == PreviewState.DRAGGING ||
                                previewState == PreviewState.SETTLING) {
                            for (Callback callback : mCallbacks) {
                                callback.onTimeChanged(VideoFramePreviewView.this, currentPositionMs);
                            }
                        }
                        previewState = PreviewState.IDLE;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        previewState = PreviewState.DRAGGING;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // SETTLING is only entered from a non-IDLE state, so a smoothScrollBy
                        // started by syncPlayingPosition stays IDLE and does not trigger time
                        // callbacks.
                        if (previewState != PreviewState.IDLE) {
                            previewState = PreviewState.SETTLING;
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // 当前item Position
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View itemView = layoutManager.findViewByPosition(firstPosition);
                if (itemView == null) {
                    return;
                }
                // 有效item View宽度
                int validWidth = DensityUtil.dip2Px(getContext(), 75f);
                // 左侧隐藏的 itemView 以及 第一个完整的itemView宽度之和
                int hideItemViewWidth = firstPosition * validWidth;
                // Scrolled distance from the strip start, in pixels, with each cell 75dp wide. For
                // example, with 150 px cells, first visible position 2, its right edge at 100 and
                // margin 0, this gives 300 - 100 + 150 = 350.
                int swipeDistance = hideItemViewWidth - itemView.getRight() +
                        validWidth + mAdapter.getMargin();

                // Scrolling the marker layer by the same distance keeps markers aligned with the
                // frames beneath them.
                highLightLayout.scrollTo(swipeDistance, 0);

                int totalWidth = validWidth * mAdapter.getCeilCount();
                // pixelPerMillis is only computed here, so millisToPixels and pixelsToMillis need
                // at least one scroll callback after loading. With 13 cells of 150 px over 25000
                // ms, the ratio is 1950 / 25000 = 0.078 and a 350 px offset gives 350 * 25000 /
                // 1950 = 4487 ms.
                pixelPerMillis = totalWidth * 1f / durationMs;
                currentPositionMs = swipeDistance * durationMs / totalWidth;

                if (previewState == PreviewState.DRAGGING || previewState == PreviewState.SETTLING) {
                    lastPositionMs = currentPositionMs;
                    int movedDistance = Math.abs(swipeDistance - lastDistance);
                    // Moves of 10 px or less since the last report are ignored. Speed is in pixels
                    // per millisecond, so 30 px in 20 ms gives 1.5 and counts as fast. The first
                    // report compares against a zero timestamp and therefore reads as slow.
                    if (movedDistance > 10) {
                        float speed = movedDistance * 1f / (System.currentTimeMillis() - lastTimeMs);
                        isFastScroll = speed > 1;
                        lastDistance = swipeDistance;
                        lastTimeMs = System.currentTimeMillis();

                        for (Callback callback : mCallbacks) {
                            callback.onTimeChanging(VideoFramePreviewView.this, currentPositionMs);
                        }
                    }
                }
            }
        });

        RxViewClick.click(view.findViewById(R.id.iv_mark), v -> {
            VdsAgent.lambdaOnClick(v);
            // 添加亮点
            HighLightInfo info = new HighLightInfo(currentPositionMs, interval);
            List<HighLightInfo> list = new ArrayList<>();
            for (int i = 0; i < highLightLayout.getChildCount(); i++) {
                HighLightItemView markerView = (HighLightItemView) highLightLayout.getChildAt(i);
                if (markerView == null) {
                    continue;
                }
                list.add(markerView.getHighLightInfo());
            }
            // canInsertHighLightItem relies on the list being in ascending order, which comes from
            // HighLightInfo's natural ordering.
            Collections.sort(list);
            if (!canInsertHighLightItem(info, list, durationMs)) {
                return;
            }

            addHighLightItemView(info);
            for (Callback callback : mCallbacks) {
                callback.addHighLight(fileUri, info);
            }
        });
    }


    /**
     * A durationMs of 0 makes the duration come from the file's metadata. Clips under 10 s get
     * exactly 5 cells spaced duration/5 apart; longer clips get one cell per 2 s, rounded up. For
     * example, 7000 ms gives 5 cells 1400 ms apart, and 25000 ms gives 13 cells 2000 ms apart.
     */
    public void setVideoDataSource(Uri uri, long durationMs) {
        fileUri = uri;

        long loadStartMs = System.currentTimeMillis();
        if (durationMs == 0) {
            this.durationMs = MediaMetadataUtils.getVideoFileDuration(getContext(), uri);
        } else {
            this.durationMs = durationMs;
        }
        Logger.LOGE("thread", "看看谁在耗时   视频预览轴  time=" + (System.currentTimeMillis() - loadStartMs));
        if (this.durationMs < 10 * MILLI_SECOND) {
            interval = (int) (this.durationMs / 5);
            ceilCount = 5;
        } else {
            interval = 2 * MILLI_SECOND;
            ceilCount = (int) Math.ceil(this.durationMs * 1f / (2 * MILLI_SECOND));
        }

        mAdapter = new FramePreviewListAdapter(getContext(), uri, ceilCount);
        recyclerView.setAdapter(mAdapter);

        List<FramePreviewInfo> list = new ArrayList<>();
        // Each cell's time is its index times the interval, so the last cell starts before the end
        // of the video.
        for (int i = 0; i < ceilCount; i++) {
            FramePreviewInfo framePreviewInfo = new FramePreviewInfo();
            int timeMs = i * interval;
            framePreviewInfo.setTimeMs(timeMs);
            list.add(framePreviewInfo);
        }
        mAdapter.setList(list);
        loadCompleted = true;

        for (Callback callback : mCallbacks) {
            callback.onLoadCompleted(fileUri);
        }
        Logger.LOGE("thread", "看看谁在耗时   更新adapter  time=" + (System.currentTimeMillis() - loadStartMs));
    }

    /**
     * IDLE re-anchors lastPositionMs to the shown time so syncPlayingPosition accepts updates
     * again. END scrolls the remaining time's worth of pixels and pins both positions to the
     * duration. PAUSED halts any running scroll. In every case the new state is stored last.
     */
    public void setPreviewState(PreviewState previewState) {
        switch (previewState) {
            case IDLE: {
                lastPositionMs = currentPositionMs;
                break;
            }
            case END: {
                recyclerView.scrollBy(millisToPixels(durationMs - currentPositionMs), 0);
                currentPositionMs = lastPositionMs = durationMs;
                break;
            }
            case PAUSED: {
                if (recyclerView != null) {
                    recyclerView.stopScroll();
                }
                break;
            }
        }
        this.previewState = previewState;
    }

    /**
     * 毫秒转换为像素距离
     *
     * @param millis 毫秒数
     * @return 距离
     */
    public int millisToPixels(long millis) {
        return (int) (pixelPerMillis * millis);
    }

    /**
     * 像素距离转换为毫秒
     *
     * @param pixelX 像素距离
     * @return 毫秒数
     */
    public long pixelsToMillis(int pixelX) {
        return (long) (pixelX / pixelPerMillis);
    }

    /**
     * 根据存储亮点信息恢复 已标记亮点
     */
    public void syncMarkedHighLightData(List<HighLightInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (HighLightInfo info : list) {
            addHighLightItemView(info);
        }
    }

    private void addHighLightItemView(HighLightInfo info) {
        HighLightItemView highLightItemView = new HighLightItemView(getContext());
        // Every marker starts as MARKED before it is attached.
        info.setState(State.MARKED);
        highLightItemView.setHighLightInfo(info);
        highLightItemView.setLayoutParams(createHighLightViewLayoutParams(info.getTimeMs()));
        highLightItemView.setCallback(new HighLightItemView.Callback() {
            @Override
            public void onItemStateChanged(State state) {
                // A marker entering REMOVE puts the whole view in MARKED and tells listeners.
                // MARKED is ignored, and any other marker state returns the view to IDLE.
                switch (state) {
                    case REMOVE: {
                        previewState = PreviewState.MARKED;
                        for (Callback callback : mCallbacks) {
                            callback.onPreviewStateChanged(PreviewState.MARKED);
                        }
                        break;
                    }
                    case MARKED: {
                        break;
                    }
                    default: {
                        previewState = PreviewState.IDLE;
                        for (Callback callback : mCallbacks) {
                            callback.onPreviewStateChanged(PreviewState.IDLE);
                        }
                        break;
                    }
                }
            }

            @Override
            public void removeHighLight(HighLightInfo highLightInfo) {
                for (Callback callback : mCallbacks) {
                    // Listeners are told before the marker view is detached.
                    callback.removeHighLight(fileUri, highLightInfo);
                }
                highLightLayout.removeView(highLightItemView);
            }
        });

        highLightLayout.addView(highLightItemView);
    }

    private FrameLayout.LayoutParams createHighLightViewLayoutParams(long startTimeMs) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DensityUtil.dip2Px(getContext(), 75),
                DensityUtil.dip2Px(getContext(), 50));
        // The left margin puts a time-0 marker centred on screen, offset by the time converted to
        // pixels. Because the marker layer is scrolled with the frames, the marker then sits under
        // the centre line when playback reaches that time.
        params.setMargins(
                DensityUtil.getScreenWidth(getContext()) / 2 - DensityUtil.dip2Px(getContext(), 75) / 2
                        + millisToPixels(startTimeMs), 0, 0, 0);
        return params;
    }

    /**
     * Returns false for highlights outside [0, duration] or equal to one already present. With one
     * existing highlight, the new range must not touch it. With several, a range before the first
     * needs the first start to be at least one interval, and a range after the last needs at least
     * one interval left before the end. Otherwise the range must fall strictly between its
     * neighbours.
     */
    private boolean canInsertHighLightItem(HighLightInfo info, List<HighLightInfo> list, long videoDurationMs) {
        boolean canInsert = false;
        if (info.getStartTimeMs() < 0 || info.getEndTimeMs() > videoDurationMs) {
            return false;
        }
        if (list.contains(info)) {
            return false;
        }
        int size = list.size();
        if (size < 1) {
            canInsert = true;
        } else if (size == 1) {
            // 判断 startTime endTime 是否重合
            canInsert = info.getEndTimeMs() < list.get(0).getStartTimeMs()
                    || info.getStartTimeMs() > list.get(0).getEndTimeMs();
        } else {
            if (info.getEndTimeMs() < list.get(0).getStartTimeMs()) {
                canInsert = list.get(0).getStartTimeMs() >= info.getInterval();
            } else {
                if (info.getStartTimeMs() > list.get(size - 1).getEndTimeMs()) {
                    canInsert = (videoDurationMs - list.get(size - 1).getEndTimeMs()) >= info.getInterval();
                } else {
                    // Binary search on timeMs leaves right at the last highlight not after the new
                    // one and left at the first after it. For timeMs [2000, 6000, 10000] and a new
                    // 7000, right = 1 and left = 2.
                    int left = 0, right = size - 1;
                    while (left <= right) {
                        int mid = (left + right) / 2;
                        if (list.get(mid).getTimeMs() > info.getTimeMs()) {
                            right = mid - 1;
                        } else {
                            left = mid + 1;
                        }
                    }
                    // 判断插入点 前一点的endTime < 此时的startTime && 插入点后一点的startTime > 此时的endTime
                    canInsert = info.getStartTimeMs() > list.get(Math.max(0, right)).getEndTimeMs()
                            && info.getEndTimeMs() < list.get(Math.min(left, size - 1)).getStartTimeMs();
                }
            }
        }
        return canInsert;
    }

    /**
     * Follows the player only while IDLE, and only for positions from 200 ms up to the duration. A
     * first report above 400 ms while both positions are still 0 is skipped. Updates are also
     * skipped once the shown time has drifted more than 5 pixels' worth from the last synced time,
     * for example after a manual scroll.
     */
    public synchronized void syncPlayingPosition(long playingPositionUs) {
        if (previewState != PreviewState.IDLE) {
            return;
        }
        // The player reports microseconds, so this is the position in milliseconds.
        int playingTimeMs = (int) (playingPositionUs / MILLI_SECOND);
        if (playingTimeMs < 200 || playingTimeMs >= durationMs) {
            return;
        }
        if (lastPositionMs == 0 && currentPositionMs == 0 && playingTimeMs > 400) {
            return;
        }
        if (Math.abs(lastPositionMs - currentPositionMs) > pixelsToMillis(5)) {
            return;
        }
        // The scroll runs linearly for as many milliseconds as the time gap, so motion keeps pace
        // with playback. Going from 4000 to 4500 ms at 0.078 px/ms scrolls 39 px over 500 ms.
        int delayMs = (int) (playingTimeMs - currentPositionMs);
        int deltaX = (int) (delayMs * pixelPerMillis);
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(deltaX, 0, new LinearInterpolator(), delayMs);
        }
        lastPositionMs = playingTimeMs;
    }

    /**
     * Stops scrolling, drops all markers and resets timing and load state. The adapter,
     * pixelPerMillis and callbacks are kept. With previewState null, syncPlayingPosition does
     * nothing until a state is set again, either by setPreviewState or by the list coming to rest.
     */
    public void clearVideoDataSource() {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        if (highLightLayout != null) {
            highLightLayout.removeAllViews();
        }
        previewState = null;
        durationMs = 0;
        ceilCount = 0;
        interval = 0;
        fileUri = null;
        currentPositionMs = 0;
        loadCompleted = false;
        lastPositionMs = 0;
    }

    public boolean isLoadCompleted() {
        return loadCompleted;
    }

    public boolean isFastScroll() {
        return isFastScroll;
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void clearCallback() {
        if (mCallbacks != null) {
            mCallbacks.clear();
        }
    }


    /**
     * Receives highlight additions and removals for the current file, load completion, state
     * changes from marker interaction, and drag-driven time updates.
     */
    public interface Callback {

        void addHighLight(Uri uri, HighLightInfo info);

        void removeHighLight(Uri uri, HighLightInfo info);

        void onLoadCompleted(Uri uri);

        void onPreviewStateChanged(PreviewState state);

        /**
         * Sent once when a user drag or fling stops.
         */
        void onTimeChanged(VideoFramePreviewView view, long timeMs);

        /**
         * Sent repeatedly during a user drag or fling, at most once per 10 px of movement.
         */
        void onTimeChanging(VideoFramePreviewView view, long timeMs);

    }
}
