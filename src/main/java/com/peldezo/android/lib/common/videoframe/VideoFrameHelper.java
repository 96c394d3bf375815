/*
 * Extracts one frame per second of video from a Uri by hardware-decoding the first video track
 * into a GLCore output surface, reading each rendered frame back as a Bitmap and passing it to a
 * FrameListener. start() runs on the calling thread: it opens a MediaExtractor, picks the track
 * and scales the output so its longer side is at most 600, then runCodecHard loops, feeding
 * samples through inputDataHard and draining output through outputDataHard until end of stream.
 * These methods share lastReadCount, the second of the last delivered frame, which drives seeking
 * in checkTargetTimeHard and ends the loop once it passes the time limit. stop() can end decoding
 * early from another thread.
 */
package com.peldezo.android.lib.common.videoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Surface;

import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.videoframe.decode.ByteData;
import com.peldezo.android.lib.common.videoframe.decode.GLCore;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 通过MediaCodec硬解并用GLCore渲染，按固定时间间隔截取视频帧
 */
@SuppressWarnings("deprecation")
public class VideoFrameHelper implements BitmapCallback, ByteCallback, ImageCallback {

    private static final String TAG = VideoFrameHelper.class.getSimpleName();
    private final Context context;
    private final Uri videoUri;
    private final FrameListener mListener;
    private final FrameByteListener mByteListener;
    private final FrameImageListener mImageListener;
    /**
     * Spacing between captured frames in microseconds, so one frame per second; frame timestamps
     * are matched against multiples of this value.
     */
    private int interval = 1000 * 1000;
    private int frameRate = 30;
    /**
     * Length of one frame in microseconds, recomputed in start() from the track's frame rate; at
     * 30 fps it is 33333, the tolerance outputDataHard allows before a whole-second mark.
     */
    private int frameInterval = 1000000 / frameRate;    //单位微秒
    // 要读取的开始时间 微秒
    private long startTime;

    /**
     * Upper bound on how much video is decoded after the start time: 300,000,000 µs, which is 300
     * seconds.
     */
    private static final long MAX_DURATION = 1000 * 1000 * 300;
    /**
     * Microseconds per second, held as a float so timestamps divide into fractional seconds before
     * truncating or rounding.
     */
    private static final float TIME = 1000f * 1000f;

    /**
     * Volatile so that a stop() call from another thread is seen by the decode loop, which checks
     * it on each pass.
     */
    private volatile boolean isStop;
    private BaseDataListener imageListener;

    /**
     * Zero makes both dequeue calls return at once instead of waiting, so the loop in runCodecHard
     * keeps polling until buffers become free.
     */
    final int TIMEOUT_USEC = 0;
    private GLCore glCore;
    private static final float MAX_W_H = 600.f;
    private long lastWriteTime = -1;
    /**
     * Presentation times of samples already queued to the decoder; after checkTargetTimeHard seeks
     * back, inputDataHard uses it to skip samples fed before. start() does not clear it.
     */
    private HashMap<Long, Boolean> inputSampleTime = new HashMap<>();

    /**
     * Whole-second index of the most recent frame handed to mListener; written by outputDataHard
     * and read by runCodecHard and checkTargetTimeHard.
     */
    private int lastReadCount = 0;

    private VideoFrameHelper(Builder builder) {
        context = builder.context;
        videoUri = builder.videoUri;
        mListener = builder.listener;
        mByteListener = builder.byteListener;
        mImageListener = builder.imageListener;
        // 从毫秒转为微秒
        this.startTime = builder.startTime * 1000L;
    }


    public void stop() {
        isStop = true;
    }

    /**
     * Blocks until decoding ends or fails; on success mListener gets onFrame for each captured
     * second and then onCompete, on failure onFail.
     */
    public void start() {
        long startTime = System.currentTimeMillis();
        MediaExtractor mediaExtractor = initExtractor();
        if (mediaExtractor == null) {
            callbackFail();
            return;
        }
        // selectVideoTrack has already reported the failure through callbackFail, so this only
        // returns.
        MediaFormat mediaFormat = selectVideoTrack(mediaExtractor);
        if (mediaFormat == null) {
            return;
        }

        // 获取到视频的帧率给全局使用
        frameRate = getVideoFrame(mediaFormat);
        // Integer division: a 30 fps track gives 33333 µs per frame.
        frameInterval = 1000000 / frameRate;
        Logger.LOGE(TAG, "  数据的format  " + mediaFormat);
        if (this.startTime > 0) {
            // Decoding must begin at a key frame, so this lands at or before the start time;
            // frames whose rounded second is below the start second are later skipped in
            // outputDataHard.
            mediaExtractor.seekTo(this.startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            Logger.LOGE("hero", "  初始化。seek到startTime=" + this.startTime + ",sampleTime=" + mediaExtractor.getSampleTime());
        }
        // Requests flexible YUV 4:2:0 output; decoded frames go to the GLCore surface given in
        // configure.
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);

        int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);

        //重新计算视频的宽和高，并把这个值设置给format
        float scale = calculateScale(width, height);
        // Example: a 1920x1080 track gets scale 600/1920 = 0.3125 and becomes 600x337, the cast
        // dropping the .5.
        int newWidth = (int) (width * scale);
        int newHeight = (int) (height * scale);
        mediaFormat.setInteger(MediaFormat.KEY_WIDTH, newWidth);
        mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, newHeight);

        // Remaining length from the start point, in microseconds.
        long videoDuration = mediaFormat.getLong(MediaFormat.KEY_DURATION) - this.startTime;

        Logger.LOGE(TAG, "  当前视频的时长 duration=" + videoDuration + ",MAX_DURATION=" + MAX_DURATION + ",缩放后的[" + newWidth + "：" + newHeight + "]");
        //最大只准解到 MAX_DURATION， 需要计算结束的时间
        long maxDuration = Math.min(videoDuration, MAX_DURATION) + this.startTime;

        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        if (TextUtils.isEmpty(mime)) {
            Logger.LOGE(TAG, " 没有读取到mimeType哟 " + mime);
            callbackFail();
            return;
        }
        MediaCodec codec = null;

        try {
            codec = MediaCodec.createDecoderByType(mime);
            glCore = new GLCore();
            // The decoder writes into a surface created by GLCore at the scaled size, which must
            // exist before configure is called with it.
            Surface surface = glCore.fkOutputSurface(context.getApplicationContext(), newWidth, newHeight);
            codec.configure(mediaFormat, surface, null, 0);
            Logger.LOGE(TAG, " 循环走完了哟 runCodecHard 开始了哟  ");
            runCodecHard(this.startTime, mediaExtractor, codec, maxDuration);
            callbackFinish();
            Logger.LOGE(TAG, " 循环走完了哟 runCodecHard 总耗时  " + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            e.printStackTrace();
            callbackFail();
        } finally {
            Logger.LOGE(TAG, "  提取完成了哟 总耗时  " + (System.currentTimeMillis() - startTime));
            long endTime = System.currentTimeMillis();
            // Runs on success and on failure, so the decoder, extractor and GL core are freed
            // before start() returns.
            if (codec != null) {
                codec.stop();
                codec.release();
            }
            mediaExtractor.release();
            if (glCore != null) {
                glCore.release();
            }
            Logger.LOGE(TAG, "  释放解码器 资源 总耗时 " + (System.currentTimeMillis() - endTime));
        }
    }

    /**
     * Falls back to 30 fps when the format has no frame-rate entry, because getInteger throws for
     * a missing key.
     */
    private int getVideoFrame(MediaFormat mediaFormat) {
        try {
            return mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
        } catch (Exception e) {
            e.printStackTrace();
            return 30;
        }
    }


    /**
     * 缩放视频的宽和高，使得宽和高大小不超过 MAX_W_H
     */
    private float calculateScale(int width, int height) {
        // Returns the factor that brings the longer side down to MAX_W_H; smaller videos keep
        // scale 1 and are never enlarged.
        int maxWH = Math.max(width, height);
        if (maxWH > MAX_W_H) {
            return MAX_W_H / maxWH;
        } else {
            return 1.f;
        }
    }

    /**
     * 硬解入口
     */
    private void runCodecHard(long startTimes, MediaExtractor extractor, MediaCodec codec, long maxDuration) {
        // Starts the codec, then loops feeding and draining it until outputDataHard reports end of
        // stream.
        codec.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputEos = false;
        boolean outputEos = false;
        boolean inputStop = false;
        // Start position in whole seconds, truncated: 2,500,000 µs gives count 2 and targetTime
        // 2,000,000. Seeding lastReadCount with it makes outputDataHard skip frames from earlier
        // seconds.
        int targetCount = (int) (startTimes / TIME);
        lastReadCount = targetCount;
        long targetTime = (long) lastReadCount * interval;
        //逐帧读取
        ByteBuffer[] inputBuffers = null;
        // Before Lollipop the input buffers come from this array fetched once; later versions
        // fetch each buffer by index in inputDataHard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            inputBuffers = codec.getInputBuffers();
        }
        while (!outputEos) {
            if (!inputEos) {
                //复用，所以仅检测是否是结束帧
                inputEos = inputDataHard(targetTime, inputStop, inputBuffers, extractor, codec);
            }
            // Called on every pass, even after input has ended, since output keeps arriving after
            // the last input; the loop exits only through this result.
            outputEos = outputDataHard(outputEos, inputStop, info, codec);
            //当遇到相同帧读取成功时，targetTime会加
            int curCount = checkTargetTimeHard(targetCount, lastReadCount, targetTime, extractor);
            // When a new second has been delivered the target moves to it: after the frame for
            // second 3, targetCount becomes 3 and targetTime 3,000,000.
            if (curCount != targetCount) {
                targetCount = curCount;
                targetTime = (long) targetCount * interval;
            }
            // Once the target passes the end time or stop() is called, the next free input buffer
            // carries end of stream.
            if (targetTime > maxDuration || isStop) {
                inputStop = true;
            }
        }
    }

    /**
     * Returns the new target second: the field lastReadCount when outputDataHard has delivered a
     * different second, otherwise targetCount unchanged. The parameter lastReadCount shadows the
     * field, and runCodecHard passes the field's value.
     */
    private int checkTargetTimeHard(int targetCount, int lastReadCount, long targetTime, MediaExtractor extractor) {
        long sampleTime = extractor.getSampleTime();
        //读取多次相同帧时，seek到新的关键帧
        if (lastReadCount != targetCount) {
            long curTargetTime = (long) lastReadCount * interval;
            // If the extractor is already past the delivered second no seek is made; otherwise it
            // moves to the sync frame at or before it, and samples fed before are skipped through
            // inputSampleTime.
            if (sampleTime > curTargetTime) {
                Logger.LOGE(TAG, "  当前的时间 已经大于模板时间了，不需要再seek了哟 " + "isStop=" + isStop + "，sampleTime=" + sampleTime +
                        "，targetTime=" + curTargetTime);
                return lastReadCount;
            }
            extractor.seekTo(curTargetTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long seekTime = extractor.getSampleTime();
            Logger.LOGE(TAG, "  seek到新到关键帧哟 当前时间=" + seekTime + ",目标时间=" + curTargetTime + ",seek前的时间=" + sampleTime);
            return lastReadCount;
        }
        return targetCount;
    }

    /**
     * 渲染
     */
    private boolean outputDataHard(boolean outputEos, boolean inputEos, MediaCodec.BufferInfo info, MediaCodec codec) {
        // Non-blocking; the three status codes below only log and leave outputEos unchanged.
        int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_USEC);
        if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            //暂无可用的输出
            Logger.LOGD(TAG, " info try again later");
        } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            Logger.LOGD(TAG, "  output format changed ");
        } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            Logger.LOGD(TAG, "  output buffers changed ");
        } else {
            //仅当解码数据大于0，且时间戳匹配时，拷贝out数据
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 || inputEos) {
                outputEos = true;
            }
            boolean doRender = (info.size != 0);

            // A frame is kept if its timestamp is an exact multiple of interval or lies less than
            // one frame before the next multiple. At 30 fps, 1,980,000 leaves 20,000 to go, under
            // 33,333, so it renders; 2,010,000 leaves 990,000 and is dropped.
            if (doRender && info.presentationTimeUs % interval != 0) {
                //时间戳与整数间隔相差不到一帧时也渲染
                boolean lastFrame = Math.abs(interval - info.presentationTimeUs % interval) < frameInterval;
                doRender = lastFrame;
            }
            // Nearest whole second: 1,980,000 µs rounds to 2. Frames from a second earlier than
            // the last delivered one, such as those decoded again after a seek back, are not
            // rendered.
            int curCount = Math.round(info.presentationTimeUs / TIME);
            //时间错乱的情况下，不处理图像
            if (curCount < lastReadCount) {
                doRender = false;
            }

            Logger.LOGD(TAG, "surface decoder given buffer " + outIndex + " (size=" + info.size + "),doRender = " +
                    doRender + ", presentationTimeUs=" + info.presentationTimeUs);
            long startTime = System.currentTimeMillis();

            // doRender decides whether GLCore draws this buffer; the returned flag decides whether
            // a bitmap is read back.
            boolean stats = glCore.updateTexture(doRender, info, outIndex, codec);
            //判断是否有数据返回，有则回调整个bitmap给调用方
            if (stats && mListener != null) {
                long startBitmap = System.currentTimeMillis();
                Logger.LOGE(TAG, " 渲染视频帧 开始获取bitmap 耗时   " + (startBitmap - startTime));

                Bitmap bitmap = glCore.produceBitmap();
                Logger.LOGE(TAG, " 渲染视频帧 获取bitmap成功");

                curCount = Math.round(info.presentationTimeUs / TIME);
                Logger.LOGE(TAG, "  读取到的Bitmap数据哟 lastReadCount=" + lastReadCount + ",curCount=" + curCount +
                        ",timeUs=" + info.presentationTimeUs + ",生成Bitmap耗时=" + (System.currentTimeMillis() - startBitmap));
                // The delivered frame's second becomes lastReadCount, which checkTargetTimeHard
                // turns into the new target; this only happens when mListener is set.
                lastReadCount = curCount;
                mListener.onFrame(lastReadCount, bitmap);
            }
        }
        return outputEos;
    }


    /**
     * 写数据
     */
    private boolean inputDataHard(long targetTime, boolean inputStop, ByteBuffer[] inputBuffers, MediaExtractor extractor,
                                  MediaCodec codec) {
        //写数据
        int inIndex = codec.dequeueInputBuffer(TIMEOUT_USEC);
        // With no free input buffer nothing is queued and false is returned, so the loop retries
        // on its next pass.
        if (inIndex >= 0) {
            // Once stopped, the free buffer is queued empty with the end-of-stream flag, and true
            // stops further input.
            if (inputStop) {
                //结束循环的时候，向解码器传入结束标志
                codec.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                return true;
            } else {
                ByteBuffer buffer;
                //解码buffer
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    buffer = codec.getInputBuffer(inIndex);
                } else {
                    buffer = inputBuffers[inIndex];
                }
                if (buffer == null) {
                    return false;
                }
                long sampleTime = extractor.getSampleTime();
                // Keyed by the extractor's current presentation time; a hit means this sample was
                // already queued before a seek back.
                Boolean isWrite = inputSampleTime.get(sampleTime);
                if (isWrite == null) {
                    int sampleData = extractor.readSampleData(buffer, 0);
                    //这里可以判断解码是否结束， sampleData为-1表示结束
                    if (sampleData <= 0) {
                        // A read of 0 or -1 bytes is taken as the end of the track and queued as
                        // end of stream.
                        codec.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        return true;
                    }
                    Logger.LOGD(TAG, "  写入解码器的数据 readSampleTime=" + sampleTime + ",targetTime=" + targetTime +
                            ",isWrite=" + isWrite + "，sampleData=" + sampleData);


                    codec.queueInputBuffer(inIndex, 0, sampleData, sampleTime, 0);
                    // Advancing only after queueing makes the next call read the following sample.
                    extractor.advance();
                    inputSampleTime.put(sampleTime, true);
                    // lastWriteTime keeps the largest presentation time queued so far.
                    if (sampleTime > lastWriteTime) {
                        lastWriteTime = sampleTime;
                    }
                } else {
                    Logger.LOGD(TAG, " 写入解码器的数据  该时间点 读取过了  sampleTime=" + sampleTime);
                    //已经读过的数据，放空给底层
                    codec.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                    extractor.advance();
                }
            }
        } else {
            Logger.LOGD(TAG, "  读取不到有效的输入bufferIndex");
        }
        return false;
    }


    // 选择视频轨道
    private MediaFormat selectVideoTrack(MediaExtractor extractor) {
        // Picks the first track whose MIME type contains "video" and selects it so only its
        // samples are read; with no such track it reports failure and returns null.
        int trackCount = extractor.getTrackCount();
        Logger.LOGE(TAG, "  当前视频的轨道数量 trackCount=" + trackCount);
        MediaFormat videoFormat = null;
        for (int i = 0; i < trackCount; i++) {
            videoFormat = extractor.getTrackFormat(i);
            String mime = videoFormat.getString(MediaFormat.KEY_MIME);
            Logger.LOGE(TAG, "  读取视频的轨道信息 " + videoFormat);
            if (!TextUtils.isEmpty(mime) && mime.contains("video")) {
                extractor.selectTrack(i);
                break;
            }
            videoFormat = null;
        }
        if (videoFormat == null) {
            Logger.LOGE(TAG, "  没有获取到videoFormat哟");
            callbackFail();
            return null;
        }
        return videoFormat;
    }

    // 初始化解码器Extractor
    private MediaExtractor initExtractor() {
        // Prefers a file descriptor from FileUtils and falls back to the Uri string when none is
        // returned; the descriptor is closed right after setDataSource, and on IOException the
        // extractor is released and null returned.
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            Logger.LOGE(TAG, "  初始化Extractor  " + videoUri);
            ParcelFileDescriptor descriptor = FileUtils.getReadFileDescriptor(context, videoUri, "initExtractor");
            if (descriptor == null) {
                mediaExtractor.setDataSource(videoUri.toString());
            } else {
                mediaExtractor.setDataSource(descriptor.getFileDescriptor());
            }
            IOUtils.closeQuietly(descriptor);
            return mediaExtractor;
        } catch (IOException e) {
            e.printStackTrace();
            mediaExtractor.release();
        }
        return null;
    }

    private void callbackFinish() {
        if (mListener != null) {
            mListener.onCompete();
        }
    }

    /**
     * Failures reach mListener and mByteListener; mImageListener is not notified.
     */
    private void callbackFail() {
        Logger.LOGE(TAG, "  啊 提取视频帧 失败了哟 ");
        if (mListener != null) {
            mListener.onFail(this.videoUri);
        }
        if (mByteListener != null) {
            mByteListener.onFail(this.videoUri);
        }
    }

    public int getWriteImageCount() {
        if (imageListener != null) {
            return imageListener.writeCount();
        }
        return 0;
    }

    /**
     * The three onComplete overloads relay frames from the callback interfaces to the matching
     * listener and do nothing when it is absent.
     */
    @Override
    public void onComplete(int count, Bitmap bitmap) {
        if (mListener != null) {
            mListener.onFrame(count, bitmap);
        }
    }

    @Override
    public void onComplete(int count, int w, int h, int angle, byte[] buffer) {
        Logger.LOGE(TAG, " 读取到了画面数据哟 w=" + w + ",h=" + h + ",angle=" + angle + ",length=" + buffer.length);
        if (mByteListener != null) {
            mByteListener.onFrameByte(count, w, h, angle, buffer);
        }
    }

    @Override
    public void onComplete(int currentFrame, Image image) {
        if (mImageListener != null) {
            mImageListener.onFrameImage(currentFrame, image);
        }
    }


    /**
     * 带有bitmap回调
     */
    public interface FrameListener {
        /**
         * time is the frame's whole-second index.
         */
        void onFrame(int time, Bitmap bitmap);

        void onFrame(int time, ByteData data);

        /**
         * Called once after the decode loop ends without an exception.
         */
        void onCompete();

        // This method is invoked when frames cannot be extracted
        // from the Uri input
        void onFail(Uri uri);
    }

    /**
     * 原始帧数据回调
     */
    public interface FrameByteListener {
        void onFrameByte(int time, int w, int h, int video_rotation, byte[] pixels);

        void onFail(Uri uri);
    }

    /**
     * Image帧回调
     */
    public interface FrameImageListener {
        void onFrameImage(int time, Image image);

        void onFail(String msg);
    }

    public static final class Builder {
        Context context;
        Uri videoUri;
        int frameInterval;
        FrameListener listener;
        FrameByteListener byteListener;
        FrameImageListener imageListener;
        long startTime;
        int maxHeight;
        int maxWidth;

        public Builder() {

        }

        public Builder setContext(Context context) {
            // Keeps only the application context.
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder setListener(FrameListener l) {
            listener = l;
            return this;
        }

        public Builder setData(Uri data) {
            if (data == null) {
                throw new IllegalArgumentException("videoUrl == null");
            }
            videoUri = data;
            return this;
        }

        public Builder setInterval(int interval) {
            this.frameInterval = interval;
            return this;
        }

        /**
         * The value is taken as milliseconds; the helper's constructor multiplies it by 1000 to
         * get microseconds.
         */
        public Builder setStartTime(long durationUs) {
            this.startTime = durationUs;
            return this;
        }

        @Deprecated
        public Builder setLimit(int h, int w) {
            this.maxHeight = h;
            this.maxWidth = w;
            return this;
        }

        /**
         * Context and data are required; without a FrameListener the decode loop delivers no
         * bitmaps.
         */
        public VideoFrameHelper build() {
            if (context == null) {
                throw new IllegalArgumentException(" you must can setContext method");
            }
            if (videoUri == null) {
                throw new IllegalArgumentException("you must setData");
            }
            return new VideoFrameHelper(this);
        }
    }
}
