/*
 * Runs recognition engines over a list of images and videos, one item at a time, on the thread
 * that calls start(). The Builder gathers engines, media, strategy and decode settings. start()
 * fills in a default strategy, picks FastAnalysis or NormalAnalysis as the core, initialises the
 * engines and loops over the media. For each item the engines first receive the file info, then
 * the core feeds decoded frames through the strategy, and finally the engines save or release that
 * item's data. stop() may come from another thread, and the listener hears start, video progress
 * and end.
 */
package com.peldezo.android.lib.ai.core;

import android.content.Context;
import android.net.Uri;

import com.peldezo.android.lib.ai.core.analysis.BaseAnalysisCore;
import com.peldezo.android.lib.ai.core.analysis.FastAnalysis;
import com.peldezo.android.lib.ai.core.analysis.NormalAnalysis;
import com.peldezo.android.lib.ai.core.bean.ScanInterval;
import com.peldezo.android.lib.ai.core.engine.BaseEngine;
import com.peldezo.android.lib.ai.core.strategy.ProcessStrategy;
import com.peldezo.android.lib.ai.core.strategy.SerialProcessStrategy;
import com.peldezo.android.lib.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 识别工作流程：
 * 1：准备好资源
 * 2：调用build()方法，构建AiClient对象
 * 3: 调用start() 开始真正的识别
 * <p>
 * 识别需要在自己新建的线程里进行，因为它是串行的，同步执行的。
 */

public final class AiClient {

    /**
     * Set by stop() from another thread and read between items in runCore. runCore clears it when
     * the run ends, so the same client can be started again.
     */
    private volatile boolean isStop;

    private BaseAnalysisCore analysisCore;


    private Context applicationContext;

    private final AiClientListener mAiListener;
    private static final String TAG = AiClient.class.getSimpleName();
    private final List<BaseEngine> engines;


    /**
     * Used only by NormalAnalysis, together with skipTime; FastAnalysis takes neither.
     */
    private final List<ScanInterval> scanIntervals;
    private final int skipTime;
    private final List<MediaItem> data;
    private ProcessStrategy coreStrategy;

    /**
     * Any value other than DECODE_TYPE_FAST selects NormalAnalysis, not only DECODE_TYPE_NORMAL.
     */
    private int decodeType;
    public static final int DECODE_TYPE_NORMAL = 0;
    public static final int DECODE_TYPE_FAST = 1;

    /**
     * Collects settings without checking them, so build() never throws; engines and data are
     * checked only in start(). Defaults are a step of 1 and fast decoding.
     */
    public static final class Builder {
        List<BaseEngine> engines;
        ProcessStrategy coreStrategy;
        List<MediaItem> data;
        Context context;
        List<ScanInterval> scanIntervals;
        int skipTime;
        int decodeType;
        AiClientListener mListener;

        public Builder() {
            engines = new ArrayList<>();
            data = new ArrayList<>();
            this.skipTime = 1;
            this.decodeType = DECODE_TYPE_FAST;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setData(List<MediaItem> data) {
            // Appends rather than replaces, so repeated calls accumulate items. A null and an
            // empty list are both rejected with the same message.
            if (data == null || data.size() == 0) {
                throw new IllegalArgumentException("data == null");
            }
            this.data.addAll(data);
            return this;
        }


        public Builder addEngine(BaseEngine engine) {
            if (engine == null) {
                throw new IllegalArgumentException("engine == null");
            }
            // Engines are used in the order they are added, because every loop in AiClient walks
            // this list front to back.
            this.engines.add(engine);
            return this;
        }


        public Builder setProcessStrategy(ProcessStrategy coreStrategy) {

            this.coreStrategy = coreStrategy;
            return this;
        }


        public Builder setScanInterval(List<ScanInterval> scanIntervals) {
            this.scanIntervals = scanIntervals;
            return this;
        }

        public Builder setScanSkip(int skipTime) {
            this.skipTime = skipTime;
            return this;
        }

        public Builder setDecodeType(int decodeType) {
            this.decodeType = decodeType;
            return this;
        }

        public Builder setAiClientListener(AiClientListener listener) {
            this.mListener = listener;
            return this;
        }


        public AiClient build() {

            return new AiClient(this);
        }


    }


    private AiClient(Builder builder) {
        // The lists are taken over from the Builder without copying, so further calls on that
        // Builder change this client's engines and data.
        this.engines = builder.engines;
        this.coreStrategy = builder.coreStrategy;
        this.data = builder.data;
        this.mAiListener = builder.mListener;
        this.scanIntervals = builder.scanIntervals;
        this.skipTime = builder.skipTime;
        this.decodeType = builder.decodeType;
        // Only the application context is kept. Without setContext it stays null and is passed on
        // to the analysis core as null.
        if (builder.context != null) {
            this.applicationContext = builder.context.getApplicationContext();
        }

    }

    /**
     * Runs the whole job on the calling thread and returns once every item is done or a stop has
     * been seen. onAiStart is sent before the checks below; if one of them throws, onAiEnd is not
     * sent.
     */
    public void start() {
        callBackStart();
        if (this.engines == null || this.engines.size() == 0) {
            throw new IllegalArgumentException("engines == null,you must call addEngine()");

        }

        if (this.data == null || this.data.size() == 0) {
            throw new IllegalArgumentException("data == null,you must call setData()");
        }

        if (this.coreStrategy == null) {
            // The default is stored in the field, so it is reused by later runs of this client.
            this.coreStrategy = new SerialProcessStrategy();
        }

        this.coreStrategy.setEngines(engines);

        // The core is created again for each start(), so a stop of an earlier run does not carry
        // over.
        if (analysisCore == null) {
            if (decodeType == DECODE_TYPE_FAST) {
                // FastAnalysis registers itself as the strategy's listener when it is constructed,
                // so each new core replaces the previous one as listener.
                analysisCore = new FastAnalysis(applicationContext, coreStrategy);
            } else {
                analysisCore = new NormalAnalysis(applicationContext, coreStrategy);
                ((NormalAnalysis) analysisCore).setScanIntervals(skipTime, scanIntervals);
            }
        }
        long startTime = System.currentTimeMillis();
        // Every engine is initialised before any item is processed, and that time is logged
        // separately from the total.
        prepareEngine();
        Logger.LOGE(TAG, " AiClient 初始化引擎耗时  " + (System.currentTimeMillis() - startTime));
        runCore();
        Logger.LOGE(TAG, " AiClient 识别结束 耗时   " + (System.currentTimeMillis() - startTime));
    }

    /**
     * analysisCore exists only while start() runs. Both flags are set so the item loop
     * and the running core stop.
     */
    public void stop() {
        this.isStop = true;
        if (this.analysisCore != null) {
            this.analysisCore.stopAnalysis();
        }
    }


    /**
     * For each item, all engines get the file's Uri and name, then the core analyses it, then the
     * engines save or drop its data. A stop takes effect after the current item. Engines are
     * closed and onAiEnd is sent once the loop ends, whether it ran out or broke.
     */
    private void runCore() {
        for (int i = 0; i < data.size(); i++) {
            MediaItem media = data.get(i);
            callUpdateEngine(media.getFileUri(), media.getFileName());
            // Image results are saved even if stop() arrived meanwhile; only the video branch
            // discards data on a stop.
            if (media.isImage()) {
                analysisCore.coreImageAnalysis(media);
                callSaveEngineData();
            } else {
                Logger.LOGE(TAG, "开始视频分析  coreVideoAnalysis");
                // Progress values come straight from the core. FastAnalysis reports finished
                // frames against duration/1000, and NormalAnalysis reports a percentage against
                // duration/1000.
                analysisCore.coreVideoAnalysis(media, (progress, total) -> callProgress(progress, total));
                Logger.LOGE(TAG, "视频分析结束  coreVideoAnalysis end isStop=" + isStop);
                if (!isStop) {
                    callSaveEngineData();
                } else {
                    // A stopped video leaves only partial results, so the engines release them
                    // instead of saving.
                    callReleaseEngineData();
                }
            }
            if (isStop) {
                break;
            }
        }
        isStop = false;
        analysisCore = null;
        callReleaseEngine();
        callBackEnd();
    }


    /**
     * 释放脏数据
     */
    private void callReleaseEngineData() {
        for (BaseEngine e : engines) {
            e.releaseData();
        }
    }

    /**
     * 保存一个文件的有效数据
     */
    private void callSaveEngineData() {
        for (BaseEngine e : engines) {
            e.saveData();
        }
    }


    /**
     * 释放引擎和资源
     */
    private void callReleaseEngine() {
        for (BaseEngine e : engines) {
            e.closeEngine();
        }
    }


    /**
     * 更新引擎的文件信息
     */
    private void callUpdateEngine(Uri fileUri, String fileName) {
        for (BaseEngine e : engines) {
            e.setFileInfo(fileUri, fileName);
        }
    }


    /**
     * 准备引擎
     */
    private void prepareEngine() {
        for (BaseEngine e : engines) {
            e.initEngine();
        }
    }

    private void callBackStart() {
        if (mAiListener != null) {
            mAiListener.onAiStart();
        }

    }

    private void callProgress(int progress, int total) {
        if (mAiListener != null) {
            mAiListener.onAiProgress(progress, total);
        }
    }

    private void callBackEnd() {
        if (mAiListener != null) {
            mAiListener.onAiEnd();
        }
    }

    private static final int MAX_WIDTH_HEIGHT = 1000;
}
