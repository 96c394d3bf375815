/*
 * Analyses an image or video and blocks the calling thread until the strategy has finished every
 * frame it was given. Frames arrive through the VideoFrameHelper callbacks; each is counted into
 * analysisCount and passed to the strategy. The strategy reports each finished frame through
 * onComplete, which counts finishCount and forwards progress. Once input has ended and the counts
 * meet, onComplete wakes the thread parked in pauseThread. A stop is acted on in onComplete by
 * stopping the frame helper.
 */
package com.peldezo.android.lib.ai.core.analysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;

import com.peldezo.android.lib.ai.core.MediaItem;
import com.peldezo.android.lib.ai.core.bean.ImageConfig;
import com.peldezo.android.lib.ai.core.strategy.ProcessStrategy;
import com.peldezo.android.lib.common.q.BitmapUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.videoframe.VideoFrameHelper;
import com.peldezo.android.lib.common.videoframe.decode.ByteData;

import java.util.concurrent.atomic.AtomicInteger;

public class FastAnalysis extends BaseAnalysisCore implements VideoFrameHelper.FrameByteListener, VideoFrameHelper.FrameImageListener, VideoFrameHelper.FrameListener, ProcessStrategy.ProcessStrategyListener {
    private final Object lock = new Object();
    /**
     * analysisCount counts frames handed to the strategy, and finishCount counts those reported
     * done through onComplete. Neither is reset, so both keep growing across all items of one
     * AiClient run.
     */
    private AtomicInteger analysisCount = new AtomicInteger();
    private AtomicInteger finishCount = new AtomicInteger();
    private VideoProgressListener mListener;
    private int predictionFrame = 0;
    /**
     * Marks that no more frames will be submitted, and onComplete wakes the waiting thread only
     * when it is true. Once set, it stays true.
     */
    private volatile boolean inputEnd = false;

    private VideoFrameHelper helper;

    public FastAnalysis(Context context, ProcessStrategy strategy) {
        super(context, strategy);
        // Registering as the strategy's listener routes every finished frame to onComplete below.
        strategy.setListener(this);
    }

    @Override
    public void coreImageAnalysis(MediaItem mediaItem) {
        Bitmap bitmap = BitmapUtils.getBitmapFromFile(mContext, mediaItem.getFileUri(), MAX_WIDTH_HEIGHT, MAX_WIDTH_HEIGHT);
        strategy.analysis(0, bitmap);
        // analysisCount rises only after analysis() returns. If the strategy finishes the bitmap
        // inside analysis(), finishCount is already 1 when analysisCount becomes 1, so the check
        // below sees 1 > 1 as false and does not wait.
        analysisCount.addAndGet(1);
        inputEnd = true;

        if (analysisCount.get() > finishCount.get()) {
            pauseThread();
        } else {
            Logger.LOGE("hero", "  资源已经识别完成了 不需要暂停线程哟 ");
        }
    }


    @Override
    public void coreVideoAnalysis(MediaItem mediaItem, VideoProgressListener listener) {
        mListener = listener;

        // Used only as the total in progress reports; for example, a duration of 65400 gives 65.
        predictionFrame = (int) (mediaItem.getDuration() / 1000);

        // A new helper is built per video and kept in a field, so onComplete can stop frame
        // extraction after stop().
        helper = new VideoFrameHelper.Builder()
                .setContext(mContext)
                .setData(mediaItem.getFileUri())
                .setStartTime(mediaItem.getClipStartTime())
                .setListener(this)
                .build();

        Logger.LOGE("hero", "  开始执行视频帧读取的 start ");
        helper.start();

        Logger.LOGE("hero", "  资源识别完成哟 要开始判定是否需要暂停线程了 ");

        // Setting inputEnd after helper.start() returns lets onComplete release the wait once the
        // last counted frame finishes.
        inputEnd = true;

        Logger.LOGE("hero", "  图像提取完成了 判定识别状态 inputCount=" + analysisCount.get() + ",finishCount=" + finishCount.get() + ",inputEnd=" + inputEnd);

        // With no frames submitted, no onComplete will ever come, so the thread must not wait.
        if (analysisCount.get() > 0 && analysisCount.get() > finishCount.get()) {
            pauseThread();
        } else {
            Logger.LOGE("hero", "  资源已经识别完成了 不需要暂停线程哟 ");
        }

    }

    @Override
    public void onFrameByte(int time, int width, int height, int orientation, byte[] data) {
        ImageConfig config = new ImageConfig(width, height, orientation);
        analysisCount.addAndGet(1);
        strategy.analysis(time, config, data);
        Logger.LOGE("FastAnalysis", "  提取视频帧识别了哟 onFrameByte");
    }

    @Override
    public void onFail(Uri uri) {
        Logger.LOGE("FastAnalysis", "  提起视频帧识别了哟 " + uri);
    }

    @Override
    public void onCompete() {
        Logger.LOGE("FastAnalysis", "  视频识别完成了 感觉没有识别到帧 onCompete analysis=" + analysisCount.get() + ",finish=" + finishCount.get() + ",inputEnd=" + inputEnd);
        if (analysisCount.get() == 0) {
            resumeThread();
        }
    }

    @Override
    public void onFrameImage(int time, Image image) {
        analysisCount.addAndGet(1);
        strategy.analysis(time, image);
        Logger.LOGE("FastAnalysis", "  提取视频帧识别了哟 onFrameByte");
    }

    @Override
    public void onFrame(int time, Bitmap bitmap) {
        Logger.LOGE("FastAnalysis", "  提取视频帧识别了哟 onFrame");
        analysisCount.addAndGet(1);
        strategy.analysis(time, bitmap);

    }

    @Override
    public void onFrame(int time, ByteData byteData) {
        // ByteData carries no orientation, so 0 is used.
        ImageConfig config = new ImageConfig(byteData.width, byteData.height, 0);
        analysisCount.addAndGet(1);
        strategy.analysis(time, config, byteData.yuvData);
        Logger.LOGE("FastAnalysis", "  提取视频帧识别了哟 onFrameByte");
    }

    @Override
    public void onFail(String message) {
        Logger.LOGE("FastAnalysis", "  提起视频帧识别了哟 " + message);
    }


    /**
     * Blocks the analysing thread until every submitted frame is finished. An interrupt also ends
     * the wait.
     */
    private void pauseThread() {
        Logger.LOGE("FastAnalysis", "  pauseThread");
        synchronized (lock) {
            try {
                while (finishCount.get() < analysisCount.get()) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    //唤醒等待识别完成的线程
    private void resumeThread() {
        Logger.LOGE("FastAnalysis", "  resumeThread");
        synchronized (lock) {
            Logger.LOGE("FastAnalysis", " lock. notifyAll");
            lock.notifyAll();
        }
    }


    @Override
    public void onComplete() {
        finishCount.addAndGet(1);
        Logger.LOGE("hero", "  识别完成一帧 判断当前的状态 inputCount=" + analysisCount.get() + ",finishCount=" + finishCount.get() + ",inputEnd=" + inputEnd);

        if (mListener != null) {
            mListener.onVideoProgress(finishCount.get(), predictionFrame);
        }

        if (isStop && helper != null) {
            Logger.LOGE("hero", "  现在要停止识别了哟");
            helper.stop();
        }

        if (finishCount.get() >= analysisCount.get()
                && inputEnd) {
            resumeThread();
        }
    }
}
