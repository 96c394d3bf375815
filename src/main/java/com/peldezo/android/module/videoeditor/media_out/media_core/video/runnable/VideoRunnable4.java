/*
 * Encodes rendered OpenGL frames into H.264 with a MediaCodec encoder fed through byte buffers,
 * and passes the compressed samples to a MediaMuxerRunnable as track 2. setVideoFormat must come
 * first: prepare builds the MediaFormat and picks a YUV layout, then prepareEncoder creates and
 * configures the codec and gives ndkRender the output size; startEncoder follows. For each frame,
 * dataEncoder reads the current framebuffer with glReadPixels, converts RGBA to NV21 or I420
 * according to codecType, queues it, then drains any ready output to the muxer. To finish,
 * sendEndSignal queues end-of-stream and a later dataEncoder call with isOverSignal true drains
 * until the end flag and releases the encoder.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.video.runnable;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.GLES30;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.videoframe.YuvUtils;
import com.peldezo.android.module.videoeditor.media_out.MediaMuxerRunnable;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.media_out.format.MediaOutFormat;
import com.peldezo.android.module.videoeditor.media_out.format.VideoOutFormat;
import com.peldezo.android.module.videoeditor.media_out.media_core.video.render.NDKRender;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoRunnable4 {

    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    private static final int FRAME_INTERVAL = 1; // 1 second between I-frames

    /**
     * Reused by every drain pass; dequeueOutputBuffer fills it with the size, flags and
     * presentation time of the current output buffer.
     */
    MediaCodec.BufferInfo encodeOutputInfo = new MediaCodec.BufferInfo();

    private MediaCodec videoEncoder;
    private final MediaMuxerRunnable mMediaMuxer;
    private MediaFormat mediaOutputFormat;
    /**
     * Set once end-of-stream has been queued on the input side; readFromEncoder reads it to decide
     * whether to keep polling until the end flag appears.
     */
    private final AtomicBoolean isOver = new AtomicBoolean(false);//视频输入编码完毕，才会编码结束
    /**
     * Set when the end-of-stream output buffer is seen; after that dataEncoder returns at once, so
     * no frame reaches a released codec.
     */
    private final AtomicBoolean isReaderOver = new AtomicBoolean(false);//视频输出编码完毕
    private final NDKRender ndkRender;
    private Surface mSurface;

    private VideoOutFormat videoOutFormat;


    /**
     * Two pixel-pack buffers for ping-pong reads in getFBOBuffer; index and nextIndex always
     * differ by one modulo PBO_COUNT.
     */
    private static final int PBO_COUNT = 2;
    private final int[] pboIds = new int[PBO_COUNT];
    private int index = 0;
    private int nextIndex = 1;


    public VideoRunnable4(MediaMuxerRunnable mMediaMuxer, NDKRender ndkRender) {
        this.mMediaMuxer = mMediaMuxer;
        this.ndkRender = ndkRender;
    }


    /**
     * Entry point of setup. Because prepare only builds mediaOutputFormat while it is null, a
     * second call with a new size keeps the first format. An IOException from creating the codec
     * is only printed, leaving videoEncoder null, which startEncoder and dataEncoder then skip.
     */
    public void setVideoFormat(VideoOutFormat videoOutFormat) {
        this.videoOutFormat = videoOutFormat;
        prepare();
        try {
            prepareEncoder(mediaOutputFormat);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建两个 PBO 用于读取像素数据
     */
    private void initGL() {

        // Each buffer holds one full RGBA frame, e.g. 1280x720 gives 1280*720*4 = 3,686,400 bytes.
        int pixelSize = 4;// RGBA
        int dataSize = videoOutFormat.width * videoOutFormat.height * pixelSize;

        GLES30.glGenBuffers(PBO_COUNT, pboIds, 0);

        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[0]);
        GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, dataSize, null, GLES30.GL_STATIC_READ);

        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[1]);
        GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, dataSize, null, GLES30.GL_STATIC_READ);


        //重置
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
    }


    /**
     * 视频编码器
     *
     * @param mediaOutputFormat 视频输出格式
     */
    public void prepareEncoder(MediaFormat mediaOutputFormat) throws IOException {
        // Input is fed as byte buffers, so configure gets no Surface; the encoder is created by
        // MIME type and need not be the codec whose colour formats prepare inspected.
        videoEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        try {
            // One retry after reset(); if the second configure also throws, the exception leaves
            // this method, and setVideoFormat only catches IOException.
            videoEncoder.configure(mediaOutputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
            videoEncoder.reset();
            videoEncoder.configure(mediaOutputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        }

        if (mSurface == null) {
            Log.e("videoo", " 没有传入surface哦  所以自己 创建一个");
        } else {
            Log.e("videoo", " 传入的是外部创建的surface哟  ");
        }
        // Hands the output width and height to the native renderer so its layers match the encoder
        // frame size.
        ndkRender.videoView(null);
        ndkRender.setLayerGen(videoOutFormat.width,videoOutFormat.height);
    }


    /**
     * Polls with zero timeout and loops until an input slot frees; it does not drain output
     * meanwhile, so it depends on the codec releasing a slot on its own. Once isOver is set, later
     * calls do nothing.
     */
    public void sendEndSignal() {
        while (!isOver.get()) {
            int inputIndex = videoEncoder.dequeueInputBuffer(0);
            if (inputIndex >= 0) {
                // An empty buffer (size 0, time 0) carrying only the end-of-stream flag; the
                // encoder answers with an output buffer flagged the same way, which
                // readFromEncoder waits for.
                videoEncoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                isOver.set(true);
                Logger.LOGE("videoo", "sendEndSignal  输入 BUFFER_FLAG_END_OF_STREAM");
                break;
            } else {
                Logger.LOGE("videoo", "sendEndSignal 发送失败 没有可用的index=" + inputIndex);
            }
        }
    }


    /**
     * Called once per frame on the thread that holds the GL context, since glReadPixels reads the
     * context current on the calling thread. With isOverSignal true no frame is read and the call
     * only drains output.
     */
    public void dataEncoder(int pts, boolean isOverSignal) {
        if (videoEncoder == null) {
            Logger.LOGE("videoo", "  读取数据失败");
            return;
        }
        if (isReaderOver.get()) {
            Logger.LOGE("videoo", "  已经结束了哟");
            return;
        }
        Logger.LOGE("videoo", "  VideoRunnable editVideoData  thread=" + Thread.currentThread() + ",frame=" + pts);
        if (!isOverSignal) {

            sendDataToEncoder(pts);
        }
        //从编码器中读取数据
        if (readFromEncoder(videoEncoder, encodeOutputInfo, isOver.get())) {
            releaseEncoder();
        }
    }

    /**
     * Drops the frame without retry when no input buffer is free, because the dequeue does not
     * wait.
     */
    private void sendDataToEncoder(int pts) {
        // 原始数据 RGBA 格式
        ByteBuffer byteBuffer = getNormalBuffer();

        int inputIndex = videoEncoder.dequeueInputBuffer(0);

        if (inputIndex >= 0) {

            // YUV 4:2:0 has a full-size Y plane plus a quarter-size plane for each chroma channel:
            // 1280x720 gives 921,600 + 2*230,400 = 1,382,400 bytes.
            int yuvSize = videoOutFormat.width * videoOutFormat.height * 3 / 2;


            byte[] inputData = new byte[yuvSize];
            // codecType was set by selectColorFormat in prepare; the byte layout written here has
            // to match the colour format given to the encoder.
            if (codecType == VideoRunnable4.CODEC_TYPE_420SP) {
                //rgba 数据转换为 NV21
                YuvUtils.rgbaToNV21(inputData, byteBuffer.array(), videoOutFormat.width,
                        videoOutFormat.height);
            } else {
                //abgr 数据转换为 I420
                YuvUtils.abgrToI420(inputData, byteBuffer.array(), videoOutFormat.width,
                        videoOutFormat.height
                );
            }

            // The buffer is cleared first so the frame is written from position 0; its capacity
            // must be at least yuvSize or put throws BufferOverflowException.
            ByteBuffer inputBuffer = getInputBuffer(inputIndex);
            inputBuffer.clear();
            inputBuffer.put(inputData);
            // 每帧间隔 33333 微秒
            long time = 33333L * pts;

            Logger.LOGE("videoo", " 写入到编码器的数据 capacity=" + byteBuffer.capacity() + ",time=" + time);
            videoEncoder.queueInputBuffer(inputIndex, 0, yuvSize, time, 0);
        } else {
            Logger.LOGE("videoo", " 没有读取到有效的输入buffer index=" + inputIndex);
        }
    }


    /**
     * From Lollipop the per-index getter is used; older releases index the array returned by
     * getInputBuffers.
     */
    private ByteBuffer getInputBuffer(int inputIndex) {
        ByteBuffer inputBuffer = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inputBuffer = videoEncoder.getInputBuffer(inputIndex);
        } else {
            inputBuffer = videoEncoder.getInputBuffers()[inputIndex];
        }
        return inputBuffer;
    }

    private ByteBuffer getOutputBuffer(int outputIndex) {
        ByteBuffer outputBuffer = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outputBuffer = videoEncoder.getOutputBuffer(outputIndex);
        } else {
            outputBuffer = videoEncoder.getOutputBuffers()[outputIndex];
        }
        return outputBuffer;
    }

    /**
     * A heap buffer is allocated so byteBuffer.array() works in sendDataToEncoder. glReadPixels
     * starts at the lower-left corner, so the first row in the buffer is the bottom of the image.
     */
    private ByteBuffer getNormalBuffer() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(videoOutFormat.width * videoOutFormat.height * 4)
                .order(ByteOrder.LITTLE_ENDIAN);
        GLES30.glReadPixels(0, 0, videoOutFormat.width, videoOutFormat.height, GLES30.GL_RGBA,
                GLES30.GL_UNSIGNED_BYTE, byteBuffer);
        return byteBuffer;
    }

    /**
     * Ping-pong read: glReadPixels with offset 0 and a bound pack buffer queues the copy into
     * pboIds[index] without waiting, while pboIds[nextIndex], filled by the previous call, is
     * mapped for reading. Both indices then advance, so the two buffers swap roles on each call;
     * on the very first call the mapped buffer has not been read into yet.
     */
    private ByteBuffer getFBOBuffer() {
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[index]);
        GLES30.glReadPixels(0, 0, videoOutFormat.width, videoOutFormat.height, GLES30.GL_RGBA,
                GLES30.GL_UNSIGNED_BYTE, 0);
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[nextIndex]);
        Buffer buffer = GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0,
                videoOutFormat.width * videoOutFormat.height * 4, GLES30.GL_MAP_READ_BIT);
        // glMapBufferRange returns null when mapping fails, and that null is passed on to the
        // caller.
        ByteBuffer byteBuffer = buffer != null ? ((ByteBuffer) buffer).order(ByteOrder.nativeOrder()) : null;
        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
        index = (index + 1) % PBO_COUNT;
        nextIndex = (nextIndex + 1) % PBO_COUNT;
        return byteBuffer;
    }

    /**
     * isOutSignal decides the stopping rule: when false the loop ends at the first
     * INFO_TRY_AGAIN_LATER; when true that case only sets stop and the loop keeps polling until
     * the end-of-stream buffer makes it return true.
     */
    private boolean readFromEncoder(MediaCodec videoEncoder,
                                    MediaCodec.BufferInfo encodeOutputInfo, boolean isOutSignal) {
        Logger.LOGE("videoo", "  从编码器中读取数据 ");
        boolean stop = false;
        while (!stop || isOutSignal) {
            final int outputIndex = videoEncoder.dequeueOutputBuffer(encodeOutputInfo, 0);
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                //暂时没有视频需要输出
                Logger.LOGI("videoo", " 编码器读取数据  INFO_TRY_AGAIN_LATER  " + stop + "，isOver=" + isOutSignal);
                stop = true;
            } else if (outputIndex < 0) {
                if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Logger.LOGE("videoo", " output buffers changed ");
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    final MediaFormat format = videoEncoder.getOutputFormat(); // API >= 18
                    // The format-changed event carries the codec-specific data; registering it
                    // with the muxer under track 2 before any samples lets the muxer add the video
                    // track.
                    mMediaMuxer.addMediaFormat(2, format);
                    Logger.LOGE("videoo", "---outout format changed  " + format);
                } else {
                    Logger.LOGE("videoo", "---encode output state <0");
                }
            } else {
                boolean isVideoOver;
                // The end-of-stream buffer returns right away without being released or written to
                // the muxer; the caller then releases the whole encoder.
                if ((encodeOutputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    isVideoOver = true;
                } else {
                    isVideoOver = false;
                }
                Logger.LOGI("videoo", " 编码器读取数据  是否编码完成了  " + isVideoOver + "   " + outputIndex);
                if (isVideoOver) {
                    //结束MUX
                    mMediaMuxer.videoIsOver();
                    isReaderOver.set(true);
                    Logger.LOGE("videoo", " 视频编码完成了！！！");
                    //读取完成
                    return true;
                }
                // Codec-config buffers are skipped by setting their size to 0, so the size check
                // below drops them and only the release runs.
                if ((encodeOutputInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status. Ignore it.
                    encodeOutputInfo.size = 0;
                }
                ByteBuffer encodedData = getOutputBuffer(outputIndex);

                if (encodeOutputInfo.size != 0) {
                    Logger.LOGD("videoo", "--写入混合器的数据----presentationTime===" + encodeOutputInfo.presentationTimeUs
                            + "===size===" + encodeOutputInfo.size + "----flags==" + encodeOutputInfo.flags + "  ");
                   encodedData.get(new byte[encodeOutputInfo.size]);
                    mMediaMuxer.addMuxerData(2, encodedData, encodeOutputInfo);
                }
                // Each dequeued output index other than end-of-stream is released whether or not
                // data was written, returning the slot to the codec.
                videoEncoder.releaseOutputBuffer(outputIndex, false);
            }
        }
        return false;
    }


    /**
     * Must come after setVideoFormat and before the first dataEncoder, since dequeueInputBuffer
     * fails on a codec that is configured but not started.
     */
    public void startEncoder() {
        if (videoEncoder != null) {
            Logger.LOGE("videoo", " 开始编码器 startEncoder");
            videoEncoder.start();
        }
    }

    /**
     * 释放编码器
     */
    public void releaseEncoder() {
        // videoEncoder is not cleared after release, so this should run only once per encoder
        // prepared by setVideoFormat.
        if (videoEncoder != null) {
            videoEncoder.stop();
            videoEncoder.release();
        }
        if (mSurface != null) {
            ndkRender.surfaceDestroy();
            mSurface.release();
            mSurface = null;
        }
    }

    /**
     * Falls back to a standard 16:9 format when none was given. If no H.264 encoder is listed, it
     * returns with mediaOutputFormat holding only MIME type and size, and since the field is then
     * non-null it is not rebuilt on later calls.
     */
    private void prepare() {
        if (videoOutFormat == null) {
            // 默认
            videoOutFormat = new VideoOutFormat(
                    MediaOutFormat.VideoType.STANDARD, AspectRatio.RATIO_16_9,0f);
        }

        if (mediaOutputFormat == null) {
            mediaOutputFormat = MediaFormat.createVideoFormat(MIME_TYPE,
                    videoOutFormat.width, videoOutFormat.height);
            //设置编码配置
            MediaCodecInfo codecInfo = selectCodec(MIME_TYPE);
            if (codecInfo == null) {
                Logger.LOGE("videoo", "  codecInfo 异常 == null");
                return;
            }
            // 只需要配置：COLOR_Format  、BIT_RATE（码率） 、FRAME_RATE 、IFRAME_INTERVAL
            int colorFormat = selectColorFormat(codecInfo, MIME_TYPE);
            Logger.LOGE("videoo", "  colorFormat  == " + colorFormat);
            Logger.LOGE("videoo", "  mediaOutputFormat  == " + mediaOutputFormat);
            mediaOutputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            // 码率
            mediaOutputFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoOutFormat.bitRate);
            //帧率
            mediaOutputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, videoOutFormat.frameRate);
            //关键帧间隔时间 单位是s
            mediaOutputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, FRAME_INTERVAL);
        }
    }


    /**
     * 可以实现
     * NV21 -> COLOR_FormatYUV420SemiPlanar,yyyyyyyy uv
     * I420 -> COLOR_FormatYUV420Planar,yyyyyyyy uu vv
     */
    private int selectColorFormat(MediaCodecInfo codecInfo, String mimeType) {
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
        Logger.LOGE("isRecognizedFormat", " 所有支持的格式列表 " + Arrays.toString(capabilities.colorFormats));
        for (int i : capabilities.colorFormats) {
            Logger.LOGE("isRecognizedFormat", " num=" + i + ",name=" + checkFormat(i));
        }
        if (checkFormat(capabilities.colorFormats, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) {

            // NV21
            codecType = CODEC_TYPE_420SP;
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }
        if (checkFormat(capabilities.colorFormats, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)) {
            codecType = CODEC_TYPE_420P;
            //I420
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        }
        // 部分机型支持此格式
        if (checkFormat(capabilities.colorFormats, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)) {
            codecType = CODEC_TYPE_420SP;
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
        }
        Logger.LOGE("videoo", " couldn't find a good color format for " + codecInfo.getName() + " / " + mimeType);
        //以一个格式代替
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    }

    /**
     * Selects the RGBA-to-YUV conversion in sendDataToEncoder: 1 writes NV21 through rgbaToNV21, 0
     * writes I420 through abgrToI420.
     */
    public static final int CODEC_TYPE_420SP = 1;
    public static final int CODEC_TYPE_420P = 0;

    private int codecType = CODEC_TYPE_420SP;


    /**
     * Linear membership test over the colour formats the codec lists; a null array counts as no
     * match.
     */
    private boolean checkFormat(int[] colorFormats, int colorFormat) {
        if (colorFormats == null) return false;
        for (int formats : colorFormats) {
            if (formats == colorFormat) return true;
        }
        return false;
    }

    /**
     * Returns the first codec capable of encoding the specified MIME type, or null if no match was found.
     */
    private MediaCodecInfo selectCodec(String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }
            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return codecInfo;
                }
            }
        }
        return null;
    }

    /**
     * 颜色格式的名称，用于日志输出
     */
    private String checkFormat(int colorFormat) {
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_Format24BitARGB6666:
                return "COLOR_Format24BitARGB6666";
            case MediaCodecInfo.CodecCapabilities.COLOR_Format24BitABGR6666:
                return "COLOR_Format24BitABGR6666";
            case MediaCodecInfo.CodecCapabilities.COLOR_Format32bitARGB8888:
                return "COLOR_Format32bitARGB8888";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411Planar:
                return "COLOR_FormatYUV411Planar";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411PackedPlanar:
                return "COLOR_FormatYUV411PackedPlanar";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                return "COLOR_FormatYUV420Planar";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                return "COLOR_FormatYUV420PackedPlanar";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                return "COLOR_FormatYUV420SemiPlanar";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422Planar:
                return "COLOR_FormatYUV422Planar";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422PackedPlanar:
                return "COLOR_FormatYUV422PackedPlanar";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422SemiPlanar:
                return "COLOR_FormatYUV422SemiPlanar";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYCbYCr:
                return "COLOR_FormatYCbYCr";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYCrYCb:
                return "COLOR_FormatYCrYCb";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatCbYCrY:
                return "COLOR_FormatCbYCrY";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatCrYCbY:
                return "COLOR_FormatCrYCbY";
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                return "COLOR_TI_FormatYUV420PackedSemiPlanar";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface:
                return "COLOR_FormatSurface";
            case MediaCodecInfo.CodecCapabilities.COLOR_Format32bitABGR8888:
                return "COLOR_Format32bitABGR8888";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatRGBAFlexible:
                return "COLOR_FormatRGBAFlexible";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatRGBFlexible:
                return "COLOR_FormatRGBFlexible";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
                return "COLOR_FormatYUV420Flexible";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422Flexible:
                return "COLOR_FormatYUV422Flexible";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV444Flexible:
                return "COLOR_FormatYUV444Flexible";
            case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
                return "COLOR_QCOM_FormatYUV420SemiPlanar";
        }
        return "Unknown";
    }


}
