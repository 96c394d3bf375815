/*
 * Base for the cores AiClient uses to analyse one media item at a time. It holds the context and
 * the ProcessStrategy that receives the decoded frames. MAX_WIDTH_HEIGHT is the size bound
 * subclasses pass when decoding images.
 */
package com.peldezo.android.lib.ai.core.analysis;

import android.content.Context;

import com.peldezo.android.lib.ai.core.MediaItem;
import com.peldezo.android.lib.ai.core.strategy.ProcessStrategy;

public abstract class BaseAnalysisCore {

    protected static final int MAX_WIDTH_HEIGHT = 1000;
    protected ProcessStrategy strategy;
    protected Context mContext;
    /**
     * Volatile because stopAnalysis runs on another thread while a subclass is analysing.
     */
    protected volatile boolean isStop;

    public BaseAnalysisCore(Context context, ProcessStrategy strategy) {
        this.strategy = strategy;
        this.mContext = context;
    }

    public void stopAnalysis() {
        isStop = true;
    }

    public abstract void coreImageAnalysis(MediaItem mediaItem);


    public abstract void coreVideoAnalysis(MediaItem mediaItem, VideoProgressListener listener);


    public interface VideoProgressListener {
        void onVideoProgress(int progress, int total);
    }

}
