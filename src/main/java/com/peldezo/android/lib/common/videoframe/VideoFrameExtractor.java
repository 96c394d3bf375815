/*
 * Decodes the first video track of a file or URL with MediaCodec onto an ImageReader surface, and
 * passes the frame bitmaps it gets back to a FrameListener. start() runs the whole read–decode
 * loop on the calling thread. Images arrive on a separate handler thread through an
 * ImageAvailableListener that holds this object as its BitmapCallback, and results come back
 * through onComplete. Decoded frames are thinned by presentation time, so only frames at least
 * interval milliseconds apart are rendered to the surface. Failures at any stage go to onFail with
 * the original videoUrl.
 */
package com.peldezo.android.lib.common.videoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;

import java.nio.ByteBuffer;

public class VideoFrameExtractor implements BitmapCallback {
    private static final String TAG = VideoFrameExtractor.class.getSimpleName();
    private final String videoUrl;
    private final FrameListener mListener;
    /**
     * Raw builder value; interval below starts at 1000 ms and takes this value only when it is
     * positive, so zero or a negative setting keeps 1000.
     */
    private final int frameConfig;
    private int maxHeight;
    private int maxWidth;
    private int interval = 1000;
    /**
     * Only gates the keyframe-seeking branch in start(); nothing shown here sets it to true.
     */
    private boolean isSeek = false;
    private Context context;
    public VideoFrameExtractor(Builder builder) {
        videoUrl = builder.videoUrl;
        frameConfig = builder.frameInterval;
        if (frameConfig > 0) {
            interval = frameConfig;
        }
        mListener = builder.listener;
        maxHeight = builder.maxHeight;
        maxWidth = builder.maxWidth;
        this.context = builder.context;
    }

    /**
     * Blocks until the decoder reports output end of stream or an exception is thrown; every path,
     * including early returns, goes through the finally block that releases codec, extractor,
     * reader and thread.
     */
    public void start() {
        MediaExtractor extractor = null;
        MediaCodec decoder = null;
        ImageReaderHandlerThread imageReaderHandlerThread = null;
        ImageReader imageReader = null;

        long curTime = System.currentTimeMillis();
        Logger.LOGE(TAG, " 开始获取视频帧画面数据哟 start videoUrl=" + videoUrl + ",curTime=" + curTime);
        try {
            extractor = new MediaExtractor();

            // When FileUtils yields a descriptor, the extractor reads from it; otherwise the
            // string itself is handed to MediaExtractor as a path or URL.
            ParcelFileDescriptor fileDescriptor = FileUtils.getReadFileDescriptor(context, Uri.parse(videoUrl), "start");
            if (fileDescriptor == null) {
                extractor.setDataSource(videoUrl);
            } else {
                extractor.setDataSource(fileDescriptor.getFileDescriptor());
            }
            // The descriptor is closed as soon as setDataSource has returned.
            IOUtils.closeQuietly(fileDescriptor);

            MediaFormat mediaFormat = selectVideoTrack(extractor);
            // selectVideoTrack has already reported the failure, so returning here without calling
            // callFailBack again avoids a second onFail.
            if (mediaFormat == null) return;

            Logger.LOGE(TAG, "  数据的format  " + mediaFormat);

            // Flexible YUV420 output is requested so decoded frames suit the YUV_420_888
            // ImageReader created below.
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
            // MediaFormat durations are in microseconds; the seek branch compares its targets
            // against this value.
            long duration = mediaFormat.getLong(MediaFormat.KEY_DURATION);

            String mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
            //产生一个解码器
            if (TextUtils.isEmpty(mimeType)) {
                Logger.LOGE(TAG," 没有读取到mimeType哟 " + mimeType);
                callFailBack();
                return;
            }
            decoder = MediaCodec.createDecoderByType(mimeType);

            // The reader matches the source size and holds up to three images at once; the decoder
            // renders straight into its surface.
            imageReader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 3);
            imageReaderHandlerThread = new ImageReaderHandlerThread("image_reader");
            imageReaderHandlerThread.start();

            ImageReader.OnImageAvailableListener listener = new ImageAvailableListener(interval, this);

            imageReader.setOnImageAvailableListener(listener, imageReaderHandlerThread.getThreadHandler());
            // With a surface configured, output buffers are never read here; releasing one with
            // render true is what sends its image to the reader.
            decoder.configure(mediaFormat, imageReader.getSurface(), null, 0);
            decoder.start();

            // A zero timeout makes dequeueInputBuffer poll without waiting, so the loop can move
            // on to drain output when no input slot is free.
            final long kTimeOutUs = 0;
            boolean sawInputEOS = false;
            boolean sawOutputEOS = false;
            long lastPresentationTimeUs = 0;
            long lastDecodeTime = 0;
            boolean lastFrameShow = false;


            ByteBuffer[] inputBuffers = null;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Multiplier for the seek target; it grows by one after each seek.
            int count = 1;          //获取几个关键帧  第一帧有了  ，继续找关键帧


            // Before Lollipop input buffers are only reachable through this array, indexed by the
            // id dequeueInputBuffer returns.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                inputBuffers = decoder.getInputBuffers();
            }

            while (!sawOutputEOS) {
                if (!sawInputEOS) {
                    int inputBufferId = decoder.dequeueInputBuffer(kTimeOutUs);
                    if(inputBufferId >= 0){
                        long startTimes = System.currentTimeMillis();
                        ByteBuffer inputBuffer = null;
                        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                            inputBuffer = inputBuffers[inputBufferId];
                        } else {
                            inputBuffer = decoder.getInputBuffer(inputBufferId);
                        }

                        // Skips the output drain for this pass and retries input on the next one.
                        if(inputBuffer == null) continue;
                        int sampleSize = extractor.readSampleData(inputBuffer, 0);
                        // readSampleData returns a negative size at the end of the track; a zero
                        // size is treated the same way here.
                        if (sampleSize > 0) {
                            long sampleTime = extractor.getSampleTime();

                            decoder.queueInputBuffer(inputBufferId, 0, sampleSize, sampleTime, 0);

                            // Seek example: interval 1000 and count 1 give a target of 1,000,000
                            // us; the extractor jumps to the sync sample at or before it, count
                            // becomes 2 and the sample after it is next. Once a target passes
                            // duration, lastFrameShow stops further seeking and reading goes on in
                            // order.
                            if (interval != 0 && !lastFrameShow && isSeek) {
                                //跳关键帧
                                long tempTime = interval * count * 1000;

                                if (tempTime > duration) {
                                    extractor.advance();
                                    lastFrameShow = true;
                                } else {
                                    extractor.seekTo(tempTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                    count++;
                                    extractor.advance();
                                }
                            } else {
                                extractor.advance();
                            }
                            Logger.LOGE(TAG, "  读一帧耗时 time=" + (System.currentTimeMillis() - startTimes) + ",sampleTime=" + sampleTime + ",count=" + count);

                        } else {
                            // An empty buffer flagged END_OF_STREAM tells the decoder no more
                            // input follows; the loop then only drains output until the same flag
                            // comes out.
                            decoder.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            sawInputEOS = true;
                            Logger.LOGE(TAG, " 读取完毕了哟 end of stream");
                        }
                    }
                }

                if (sawOutputEOS) continue;

                // Waits up to 5 ms for a decoded buffer before looping back to feed input.
                int res = decoder.dequeueOutputBuffer(info, 5000);

                if (res == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    Logger.LOGE(TAG, "  output format changed ");
                } else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Logger.LOGE(TAG, "  output buffers changed ");
                } else {
                    // The end-of-stream buffer is still released below, so the decoder gets it
                    // back before the loop exits.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        Logger.LOGD(TAG, "output EOS");
                        sawOutputEOS = true;
                    }
                    // res should be index of decoder's output buffer
                    boolean doRender = (info.size != 0);
                    // Thinning: the first frame with a non-zero reference is rendered and becomes
                    // the reference; a later frame is rendered only when at least interval*1000 us
                    // after the reference, then becomes the new one. Example with interval 1000
                    // and frames every 33,333 us from 0: the frame at 0 leaves the reference at 0,
                    // 33,333 becomes the reference, and the next rendered frame is at 1,033,331 or
                    // later.
                    long presentationTimeUs = info.presentationTimeUs;
                    //跳帧就是 不渲染帧
                    if (lastPresentationTimeUs != 0) {
                        long diff = presentationTimeUs - lastPresentationTimeUs;
                        Logger.LOGE(TAG,"  看下时间间隔 diff=" + diff + "," );

                        if (interval != 0) {
                            //跳帧
                            if (diff < interval * 1000) {
                                doRender = false;
                            } else {
                                lastPresentationTimeUs = presentationTimeUs;
                            }
                        }
                    } else {
                        lastPresentationTimeUs = presentationTimeUs;
                    }
                    Logger.LOGD(TAG, "surface decoder given buffer " + res
                            + " (size=" + info.size
                            + "),doRender = " + doRender
                            + ", presentationTimeUs=" + presentationTimeUs);
                    // false hands the buffer back without drawing it, so skipped frames never
                    // reach the ImageReader.
                    decoder.releaseOutputBuffer(res, doRender);

                    long now = System.currentTimeMillis();
                    Logger.LOGE(TAG,"  解码一帧的消耗的时间哟 time=" + (now - lastDecodeTime));
                    lastDecodeTime = now;

                }

            }
            Logger.LOGE("hero", " 数据写入完成了 ？？？消耗时间=" + (System.currentTimeMillis() - curTime));

        } catch (Exception e) {
            Logger.LOGE(TAG, "  读取数据失败了哟");
            e.printStackTrace();
            callFailBack();
        } finally {
            // stop must come before release while the codec may still be running.
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }
            if (imageReader != null) {
                if (imageReaderHandlerThread != null) {
                    // Closed on the image thread after the images still queued there are read.
                    imageReaderHandlerThread.getThreadHandler().post(imageReader::close);
                } else {
                    imageReader.close();
                }
            }
            if(imageReaderHandlerThread != null) {
                // Released only after the reader close has been posted to its handler.
                imageReaderHandlerThread.release();
            }

        }
    }

    /**
     * Selects the video track, if any.
     *
     * @return the MediaFormat of selected video.
     */
    private MediaFormat selectVideoTrack(MediaExtractor extractor) {
        // Picks the first track whose MIME contains "video"; for tracks audio/mp4a-latm then
        // video/avc, index 1 is selected. format is reset to null after each non-matching track,
        // so null after the loop means none was found, and this method reports that failure
        // itself.
        int count = extractor.getTrackCount();
        MediaFormat format = null;
        for (int i = 0; i < count; i++) {
            format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            Logger.LOGE(TAG, "  读取视频的轨道信息 " + format);
            if (!TextUtils.isEmpty(mime) && mime.contains("video")) {
                extractor.selectTrack(i);

                break;
            }
            format = null;
        }

        if (format == null) {
            Logger.LOGE(TAG, "  没有获取到videoFormat哟");
            callFailBack();
            return null;
        }

        return format;
    }


    /**
     * Does nothing when no listener was set, so every failure path can call it without a null
     * check.
     */
    private void callFailBack() {
        if (mListener != null) {
            mListener.onFail(videoUrl);
        }
    }


    /**
     * Passes the frame index and bitmap straight through to the listener; with no listener set the
     * frame is dropped.
     */
    @Override
    public void onComplete(int mFrameIndex, Bitmap bitmap) {
        if (mListener != null) {
            mListener.onFrame(mFrameIndex, bitmap);
        }
    }

    public interface FrameListener {
        void onFrame(int frameIndex, Bitmap bitmap);

        void onFail(String videoUrl);
    }


    /**
     * Only setData checks its input; build does no checks, so listener and context may be left
     * unset, and an interval of zero or less falls back to 1000 ms.
     */
    public static final class Builder {
        Context context;
        String videoUrl;
        int frameInterval;
        FrameListener listener;
        int maxHeight;
        int maxWidth;

        public Builder setData(String videoUrl) {
            // Rejects both null and empty strings, though the message mentions only null.
            if (TextUtils.isEmpty(videoUrl)) throw new IllegalArgumentException("videoUrl == null");
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setInterval(int frameInterval) {
            this.frameInterval = frameInterval;
            return this;
        }

        public Builder setListener(FrameListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 可有可无的宽高限制
         */
        public Builder setLimit(int height, int width) {
            // Height comes first in the argument order, unlike the usual width-then-height.
            this.maxHeight = height;
            this.maxWidth = width;
            return this;

        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public VideoFrameExtractor build() {
            return new VideoFrameExtractor(this);
        }
    }





}
