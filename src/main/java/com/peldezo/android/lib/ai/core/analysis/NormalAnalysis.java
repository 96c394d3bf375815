/*
 * Analyses images and videos on the calling thread with no waiting. An image is decoded and passed
 * to the strategy once. A video is sampled by fetching one frame at each step, from zero up to its
 * duration divided by 1000, optionally limited to the scan intervals. Each frame goes straight to
 * the strategy.
 */
package com.peldezo.android.lib.ai.core.analysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.peldezo.android.lib.ai.core.MediaItem;
import com.peldezo.android.lib.ai.core.bean.ScanInterval;
import com.peldezo.android.lib.ai.core.strategy.ProcessStrategy;
import com.peldezo.android.lib.common.q.BitmapUtils;
import com.peldezo.android.lib.common.utils.Logger;

import java.util.List;

public class NormalAnalysis extends BaseAnalysisCore {

    private List<ScanInterval> scanIntervals;
    private int skipTime;

    public NormalAnalysis(Context context, ProcessStrategy strategy) {
        super(context, strategy);
    }

    /**
     * seconds is the step between sampled positions and must be positive, or the loop in
     * coreVideoAnalysis never advances.
     */
    public void setScanIntervals(int seconds, List<ScanInterval> scanIntervals) {
        this.scanIntervals = scanIntervals;
        this.skipTime = seconds;
    }

    @Override
    public void coreImageAnalysis(MediaItem mediaItem) {
        Bitmap bitmap = BitmapUtils.getBitmapFromFile(mContext, mediaItem.getFileUri(), MAX_WIDTH_HEIGHT, MAX_WIDTH_HEIGHT);
        strategy.analysis(0, bitmap);
        // The bitmap is recycled as soon as analysis() returns, so the strategy must be done with
        // it by then.
        bitmap.recycle();
    }

    @Override
    public void coreVideoAnalysis(MediaItem mediaItem, VideoProgressListener listener) {
        Uri videoUri = mediaItem.getFileUri();
        int secondDuration = (int) (mediaItem.getDuration() / 1000);

        int extraCurrentIntervalIndex = 0;
        ScanInterval extraCurrentInterval = null;
        // A non-null list must hold at least one interval, since get(0) is read. Intervals must be
        // in ascending order, because the index only moves forward.
        if (scanIntervals != null) {
            extraCurrentInterval = scanIntervals.get(0);
        }
        boolean isFinish = false;
        // A position is analysed only when it lies within some interval's start and end, both
        // inclusive. For example, with step 2, intervals [3,7] and [12,14] and a duration of 20: 0
        // and 2 are skipped and 4 and 6 are analysed. 8 moves on to [12,14] and is skipped along
        // with 10. 12 and 14 are analysed, and 16 passes the last interval and ends the loop.
        for (int i = 0; i < secondDuration; i += skipTime) {
            if (extraCurrentInterval != null) {
                if (i >= extraCurrentInterval.startTime) {
                    // 跳过已经结束的区间
                    while (i > extraCurrentInterval.endTime) {
                        extraCurrentIntervalIndex++;
                        if (extraCurrentIntervalIndex >= scanIntervals.size()) {
                            isFinish = true;
                            break;
                        } else {
                            extraCurrentInterval = scanIntervals.get(extraCurrentIntervalIndex);
                        }
                    }
                    if (!isFinish && i < extraCurrentInterval.startTime) {
                        continue;
                    }
                } else {
                    continue;
                }
            }

            if (isFinish) {
                break;
            }

            if (listener != null) {
                // Reports a percentage against the duration; for example, position 30 of 120 gives
                // 25.
                listener.onVideoProgress((int) (i * 100f / secondDuration), secondDuration);
            }

            long start=System.currentTimeMillis();
            // The long literal keeps the product out of int range limits; in int arithmetic it
            // would overflow from position 2148 on.
            Bitmap bitmap = BitmapUtils.getVideoFrame(mContext, videoUri, i * 1000L * 1000);

            Logger.LOGE("BaseEngine", " 从视频中读取帧 耗时 time=" + (System.currentTimeMillis() - start) + "  current frame " + i + ",w=" + bitmap.getWidth() + ",h=" + bitmap.getHeight() + ",size=" + bitmap.getByteCount() + ",file=" + mediaItem.getFileUri());

            strategy.analysis(i, bitmap);

            // A stop is seen only after the current frame has been analysed.
            if (isStop) {
                break;
            }
        }
    }
}
