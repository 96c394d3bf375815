/*
 * Re-encodes a video from a URI into an H.264 MP4 at a chosen size and copies its audio unchanged.
 * convertVideo reads the rotation metadata to set the output size and registers the audio format
 * with the MP4Builder. decodeAndEncodeVideo then decodes the video track onto an OutputSurface,
 * redraws each frame into the encoder's InputSurface and writes the encoded samples as track 2.
 * covertAudio then copies the audio samples as track 1. The single shared instance keeps per-call
 * state in fields (size, bitrate, callback, last reported second, realEndTime), and a new
 * conversion overwrites them. The callback receives start, whole-second progress and end events.
 */
package com.peldezo.android.lib.common.video.compressor;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.video.compressor.egl.InputSurface;
import com.peldezo.android.lib.common.video.compressor.egl.OutputSurface;

import java.io.IOException;
import java.nio.ByteBuffer;

import static com.peldezo.android.lib.common.utils.Logger.LOGE;
import static com.peldezo.android.lib.common.utils.Logger.LOGI;

public class MediaController {

    public static final String TAG = MediaController.class.getSimpleName();

    /**
     * Source URI of the current conversion; every convertVideo call overwrites it.
     */
    public Uri fileUri;
    /**
     * Listener for the running conversion; convertVideo's finally block clears it, so no events
     * fire once that call returns.
     */
    private CompressorCallback compressorCallback;
    /**
     * Last progress value reported, in whole seconds of encoded video. It is reset to 0 for each
     * conversion, so callProgress fires only when the second count rises.
     */
    private long lastTime;

    /**
     * Target encoder size and bitrate, set by convertVideo before decodeAndEncodeVideo reads them.
     */
    private int resultWidth;
    private int resultHeight;
    private int resultBitrate;

    public static final String MIME_TYPE = "video/avc";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bits per second, assigned as the encoder bitrate on every
     * conversion.
     */
    private static final int DEFAULT_VIDEO_BITRATE = 20 * 1024 * 1024;
    /**
     * Fallback size, used when convertVideo receives a width or height of zero or less.
     */
    private static final int DEFAULT_VIDEO_WIDTH = 640;
    private static final int DEFAULT_VIDEO_HEIGHT = 360;

    private static MediaController instance = null;

    /**
     * Creates the shared instance on first use. It checks again inside the class lock, so a thread
     * that waited for the lock does not create a second one.
     */
    public static MediaController getInstance() {
        if (instance == null) {
            synchronized (MediaController.class) {
                if (instance == null) {
                    instance = new MediaController();
                }
            }
        }
        return instance;
    }

    private MediaController() {

    }

    /**
     * Returns the index of the first track whose MIME type begins with audio/ (when audio is true)
     * or video/ (when audio is false), or -5 when no track matches. convertVideo and covertAudio
     * treat a negative value as not found.
     */
    private int selectTrack(MediaExtractor extractor, boolean audio) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (audio) {
                if (mime.startsWith("audio/")) {
                    return i;
                }
            } else {
                if (mime.startsWith("video/")) {
                    return i;
                }
            }
        }
        return -5;
    }

    /**
     * Runs one whole conversion and returns true only when video re-encoding and then audio
     * copying both succeed; any exception is printed and yields false. The extractor, file
     * descriptor and retriever are released on every path.
     */
    public boolean convertVideo(Context context, Uri fileUri, String cacheFilePath,
                                int width, int height, CompressorCallback compressorCallback) {
        this.fileUri = fileUri;
        this.compressorCallback = compressorCallback;
        this.lastTime = 0;
        callStart();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, fileUri);
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // Rotation metadata is in degrees; a missing value counts as 0.
        int orientation = rotation != null ? Integer.parseInt(rotation) : 0;
        resultWidth = width > 0 ? width : DEFAULT_VIDEO_WIDTH;
        resultHeight = height > 0 ? height : DEFAULT_VIDEO_HEIGHT;

        // 竖屏视频交换宽高
        if (orientation == 90) {
            // For a 90 or 270 degree rotation the requested size is swapped. For example,
            // 1920x1080 becomes 1080 wide and 1920 high, so the encoder receives portrait
            // dimensions.
            int temp = resultHeight;
            resultHeight = resultWidth;
            resultWidth = temp;
        } else if (orientation == 270) {
            int temp = resultHeight;
            resultHeight = resultWidth;
            resultWidth = temp;
        }

        resultBitrate = DEFAULT_VIDEO_BITRATE;

        // Prefers reading through a file descriptor opened for the URI; when none is returned, the
        // extractor falls back to the URI's string form.
        ParcelFileDescriptor readFileDescriptor = FileUtils.getReadFileDescriptor(context, this.fileUri, "convertVideo");
        MP4Builder mediaMuxer = new MP4Builder().createMovie(cacheFilePath);
        MediaExtractor extractor = new MediaExtractor();


        try {
            if (readFileDescriptor == null) {
                extractor.setDataSource(this.fileUri.toString());
            } else {
                extractor.setDataSource(readFileDescriptor.getFileDescriptor());
            }

            // The audio format is registered with the muxer before any video work starts, but
            // audio samples are written only after the video track is finished.
            int audioIndex = selectTrack(extractor, true);
            addAudioFormat(extractor, audioIndex, mediaMuxer);
            int videoTrack = selectTrack(extractor, false);
            if (videoTrack < 0) {
                LOGE(TAG, " 视频轨道选择失败 videoTrack=" + videoTrack);
                return false;
            }
            MediaFormat trackFormat = extractor.getTrackFormat(videoTrack);
            // Track duration in microseconds. It serves as the encoder's end time until the last
            // input sample time is known.
            long duration = trackFormat.getLong(MediaFormat.KEY_DURATION);

            boolean result = decodeAndEncodeVideo(
                    context, extractor, videoTrack, duration, mediaMuxer);
            if (!result) {
                return false;
            }

            // Reached only after video encoding succeeded. The overall result is then the audio
            // copy's result, which is false when the file has no audio track.
            return covertAudio(extractor, audioIndex, mediaMuxer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor.release();
            IOUtils.closeQuietly(readFileDescriptor);
            try { retriever.release(); } catch (java.io.IOException ignored) { }
            // Dropping the callback stops anything that runs later from notifying this
            // conversion's listener.
            this.compressorCallback = null;
        }
        return false;
    }

    /**
     * 把源文件的视频帧渲染到outputSurface上，再通过inputSurface渲染到编码的surface中
     *
     * @param context      应用上下文
     * @param extractor    多媒体文件解析器
     * @param videoTrack   视频轨道
     * @param time         时长 单位us
     * @param mediaMuxer   多媒体混合封装器
     */
    private boolean decodeAndEncodeVideo(Context context, MediaExtractor extractor,
                                         int videoTrack, long time, MP4Builder mediaMuxer) {

        boolean result;
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        InputSurface inputSurface = null;
        OutputSurface outputSurface = null;

        LOGE(TAG, "decodeAndEncodeVideo 开始初始化 编解码器 ");

        try {

            //1. 配置编码器
            MediaFormat outputFormat = MediaFormat.createVideoFormat(MIME_TYPE, resultWidth, resultHeight);
            // COLOR_FormatSurface makes the encoder take frames from its input Surface instead of
            // byte buffers.
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, resultBitrate != 0 ? resultBitrate : 921600);
            // Nominal rate of 30 frames per second with one key frame per second; the actual frame
            // timing comes from the presentation times set on the input surface.
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

            //1.1 创建一个视频编码器
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
            //1.2 重置一个编码器
            encoder.reset();
            //1.3 配置编码的格式
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            //1.4 创建编码的surface 赋值给inputSurface
            inputSurface = new InputSurface(encoder.createInputSurface());

            //2. 配置解码器
            //2.1 让 inputSurface 的 EGL 上下文与当前线程绑定
            inputSurface.makeCurrent();
            //2.2 编码器启动
            encoder.start();

            //2.3 获取视频轨的格式
            MediaFormat trackFormat = extractor.getTrackFormat(videoTrack);
            //2.4 创建解码器
            decoder = MediaCodec.createDecoderByType(trackFormat.getString(MediaFormat.KEY_MIME));

            //2.5 创建解码输出的surface
            outputSurface = new OutputSurface();
            // Configuring the decoder with the OutputSurface's Surface sends decoded frames there
            // rather than to output buffers. On failure the decoder is reset and configured once
            // more; a second failure becomes an IOException, and this method then returns false.
            try {
                //2.6 配置绑定解码器
                decoder.configure(trackFormat, outputSurface.getSurface(), null, 0);
            } catch (Exception e) {
                LOGE(TAG, "  报错了 尝试重试一下 ");
                decoder.reset();
                try {
                    decoder.configure(trackFormat, outputSurface.getSurface(), null, 0);
                } catch (Exception exception) {
                    throw new IOException(" MediaCodec init fail ，error state");
                }
            }

            //2.7 解码器启动
            decoder.start();
            //2.8 运行核心的视频的转码的逻辑

            extractor.selectTrack(videoTrack);
            // Runs on this thread until the encoder reports its last sample, so the EGL context
            // made current above stays bound for the whole loop.
            runDecodeAndEncodeCore(decoder, encoder, extractor, mediaMuxer, outputSurface,
                    inputSurface, time);

            result = true;

        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        finally {
            // Surfaces are released before the codecs, and each codec is stopped before it is
            // released. Anything still null because setup failed early is skipped.
            if (outputSurface != null) {
                outputSurface.release();
            }
            if (inputSurface != null) {
                inputSurface.release();
            }
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            if (encoder != null) {
                encoder.stop();
                encoder.release();
            }
        }
        return result;
    }

    /**
     * Logs each codec on the device: its name and, for each supported MIME type, the maximum
     * number of concurrent instances and the color formats in hex. Codecs or types whose info
     * cannot be read are skipped.
     */
    private void checkMaxCodecCount() {
        int count = MediaCodecList.getCodecCount();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo mci = null;
            try {
                mci = MediaCodecList.getCodecInfoAt(i);
            } catch (IllegalArgumentException e) {
                LOGE(TAG, "Cannot retrieve decoder codec info " + e);
            }

            if (mci == null) { //Defensive programming only
                continue;
            }

            StringBuilder sb = new StringBuilder();
            sb.append("MediaCodec, name=" + mci.getName() + ", [");
            for (String t : mci.getSupportedTypes()) {
                sb.append(t).append(",");

                MediaCodecInfo.CodecCapabilities cap = null;
                try {
                    cap = mci.getCapabilitiesForType(t);
                } catch (IllegalArgumentException e) {
                    LOGE(TAG, "Cannot retrieve decoder capabilities" + e);
                    continue;
                }
                sb.append(" max inst:").append(cap.getMaxSupportedInstances()).append(",");
                StringBuilder colorSb = new StringBuilder();
                for (int ccf : cap.colorFormats)
                    colorSb.append(" 0x").append(Integer.toHexString(ccf));
                sb.append(colorSb);
                sb.append("] [");
            }

            LOGE(TAG, sb.toString());
        }
    }

    /**
     * Polls the three stages in a fixed order on each pass, all with zero timeouts, so the loop
     * spins until outputEncoderData reports completion. The same BufferInfo is filled by both the
     * decoder and the encoder dequeue, and each reads it right after its own call.
     */
    private void runDecodeAndEncodeCore(MediaCodec decoder, MediaCodec encoder, MediaExtractor extractor,
                                        MP4Builder mediaMuxer, OutputSurface outputSurface, InputSurface inputSurface, long totalTime) {
        boolean inputDone = false;
        boolean decoderDone = false;
        boolean encoderDone = false;

        LOGE(TAG, "runDecodeAndEncodeCore 开始初始化运行核心的逻辑哟 ");

        //创建视频的缓存信息
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        // Starts as the track duration; inputDecoderData moves it to each newly queued sample
        // time.
        realEndTime = totalTime;

        // Once input is exhausted, the encoder's end time switches from the track duration to the
        // last queued sample time. For example, a track reporting 10,000,000 µs whose last sample
        // is at 9,966,666 µs finishes at that sample.
        while (!encoderDone) {
            //从解析器读取数据送入解码器
            inputDone = inputDecoderData(extractor, decoder, inputDone);
            //从解码器取出帧数据，经surface渲染给编码器
            decoderDone = outputDecoderData(decoder, encoder, info, outputSurface, inputSurface, decoderDone);
            //从编码器取出编码后的数据写入muxer
            encoderDone = outputEncoderData(encoder, info, mediaMuxer, encoderDone, inputDone ? realEndTime : totalTime);

        }
    }


    /**
     * Completion is decided by the presentation time reaching totalTime or by the end-of-stream
     * flag.
     */
    private boolean outputEncoderData(MediaCodec encoder, MediaCodec.BufferInfo info, MP4Builder mediaMuxer,
                                      boolean encoderDone, long totalTime) {
        // A zero timeout returns at once with INFO_TRY_AGAIN_LATER when no output is ready, which
        // counts as not done.
        int encoderStatus = encoder.dequeueOutputBuffer(info, 0);
        LOGI(TAG, "===encoder==输出===== " + encoderStatus);
        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            return false;
        }
        // INFO_OUTPUT_FORMAT_CHANGED arrives before the first encoded sample and carries the
        // codec-specific data, so the video track is registered with the muxer at that point.
        if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // not expected for an encoder
            LOGI(TAG, " encoderStatus == INFO_OUTPUT_BUFFERS_CHANGED");
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // 得到编码器编码后的格式，直接去添加到muxer通道（2 为视频）
            mediaMuxer.addMediaFormat(2, encoder.getOutputFormat());
            LOGI(TAG, " encoderStatus == INFO_OUTPUT_FORMAT_CHANGED");
        } else if (encoderStatus < 0) {
            LOGI(TAG, "---encode output state <0");
        } else {
            //编码器数据可用了
            boolean realEncoderDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            LOGI(TAG, " 编码器读取数据  是否编码完成了  " + realEncoderDone + "   "
                    + encoderStatus + ",currentTime=" + info.presentationTimeUs + ",endTime=" + totalTime);

            // Done when the sample time reaches the end time or the buffer carries the
            // end-of-stream flag. With an end time of 9,966,666 µs, a sample at that time ends
            // encoding even without the flag.
            encoderDone = info.presentationTimeUs >= totalTime || realEncoderDone;

            //codec config 数据不写入
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // Codec config data already travels in the output format, so setting the size to
                // zero keeps it out of the sample data.
                info.size = 0;
            }
            ByteBuffer encodedData = getOutputBuffer(encoder, encoderStatus);
            if (info.size != 0) {
                // Progress is whole seconds of encoded video, so 2,500,000 µs gives 2. It is
                // reported only when it exceeds the last reported value, at most once per second
                // of video.
                int progress = (int) (info.presentationTimeUs / 1000 / 1000);
                LOGI(TAG," 压缩进度计算哟 " + progress + ",lastTime=" + lastTime);
                if (progress > lastTime) {
                    callProgress(progress);
                    lastTime = progress;
                }
                // 把输出的编码后的数据写入文件
                mediaMuxer.addMuxerData(2, encodedData, info);
            }
            //释放输出缓冲，不渲染
            encoder.releaseOutputBuffer(encoderStatus, false);

            // On completion the muxer is told the video track is finished and the end callback
            // fires, before any audio is copied.
            if (encoderDone) {

                mediaMuxer.videoIsOver();
                LOGI(TAG," 视频编码完成了！！！");
                callEnd();
                return true;
            }

        }
        // Status codes such as INFO_OUTPUT_BUFFERS_CHANGED return the encoderDone passed in, which
        // is false whenever the loop calls this method.
        return encoderDone;
    }

    /**
     * Presentation time in µs of the last sample fed to the decoder; runDecodeAndEncodeCore and
     * inputDecoderData share it.
     */
    long realEndTime = 0;

    /**
     * Takes one decoded frame, if one is ready, and draws it into the encoder's input surface.
     * Once decoderDone is true it does nothing and keeps returning true.
     */
    private boolean outputDecoderData(MediaCodec decoder, MediaCodec encoder, MediaCodec.BufferInfo info,
                                      OutputSurface outputSurface, InputSurface inputSurface, boolean decoderDone) {
        LOGI(TAG, "=====================decoder=========输出=====" + decoderDone);
        if (!decoderDone) {
            // A zero timeout means INFO_TRY_AGAIN_LATER leaves decoderDone unchanged until the
            // next pass.
            int decoderStatus = decoder.dequeueOutputBuffer(info, 0);
            if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // 暂无可用的输出缓存
            } else {
                if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not important for us, since we're using Surface
                    LOGI(TAG, "  解码器 outputDecoderData  INFO_OUTPUT_BUFFERS_CHANGED");
                } else {
                    if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat newFormat = decoder.getOutputFormat();
                        LOGI(TAG, "newFormat = " + newFormat);
                    } else {
                        if (decoderStatus < 0) {
                            LOGI(TAG, "error code" + " decoderStatus < 0");

                        } else {
                            // A zero-size buffer holds no frame to render; size and flags are read
                            // before the buffer is released.
                            boolean doRender = info.size != 0;
                            boolean realEnd = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;

                            // At the decoder's end of stream, the encoder is told its Surface
                            // input has ended. This lets it flush and later emit its own
                            // end-of-stream buffer.
                            if (realEnd) {
                                LOGI(TAG, " 视频解码完成了！！！");
                                encoder.signalEndOfInputStream();
                                decoderDone = true;
                                return decoderDone;
                            }
                            // Releasing with render set to true queues the frame to the
                            // OutputSurface; awaitNewImage then waits until the frame arrives
                            // there before it is drawn.
                            decoder.releaseOutputBuffer(decoderStatus, doRender);
                            if (doRender) {
                                boolean errorWait = false;

                                try {
                                    outputSurface.awaitNewImage();
                                } catch (Exception e) {
                                    errorWait = true;
                                    LOGI(TAG, "更新画布失败 " + e.getMessage());
                                }
                                // If waiting fails, this frame is skipped instead of ending the
                                // conversion.
                                if (!errorWait) {
                                    outputSurface.drawImage(false);
                                    // BufferInfo times are in microseconds; multiplying by 1000
                                    // gives nanoseconds for the frame's timestamp on the encoder
                                    // surface.
                                    inputSurface.setPresentationTime(info.presentationTimeUs * 1000);
                                    // Swapping buffers submits the drawn frame to the encoder.
                                    inputSurface.swapBuffers();
                                } else {
                                    LOGI(TAG, "  渲染失败了啊");
                                }
                            }
                        }
                    }
                }
            }
        }
        return decoderDone;
    }

    /**
     * Moves at most one extractor sample into the decoder per call. It returns true once the
     * end-of-stream buffer is queued and does nothing after that.
     */
    private boolean inputDecoderData(MediaExtractor extractor, MediaCodec decoder, boolean inputDone) {

        // input data 到解码器
        LOGI(TAG, "============decoder=========输入=====" + inputDone);
        if (!inputDone) {
            //解码器的输入队列获取一个空的ByteBuffer, 小于0 表示无可用
            int decoderInputIndex = decoder.dequeueInputBuffer(0);
            LOGI(TAG, "============decoder=========输入=====" + decoderInputIndex);
            // A negative index means no free input buffer yet; the sample is read on a later pass.
            if (decoderInputIndex >= 0) {
                //解码器的输入缓冲
                ByteBuffer inputData = getInputBuffer(decoder, decoderInputIndex);

                int chunk = extractor.readSampleData(inputData, 0);
                // A negative size means the selected track has no more samples, so an empty buffer
                // flagged end-of-stream is queued instead.
                if (chunk >= 0) {
                    decoder.queueInputBuffer(decoderInputIndex, 0, chunk, extractor.getSampleTime(), 0);
                    LOGI("编码器读取数据"," 写入帧数据  " + chunk + ",time=" + extractor.getSampleTime());
                    //记录最后写入帧的时间
                    realEndTime = extractor.getSampleTime();
                    extractor.advance();    //ok go next
                } else {
                    decoder.queueInputBuffer(decoderInputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputDone = true;
                }
            }
        }
        return inputDone;
    }


    /**
     * API 21 and later fetch the buffer by index; older versions index into the array from
     * getInputBuffers.
     */
    private ByteBuffer getInputBuffer(MediaCodec codec, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return codec.getInputBuffer(index);
        }
        return codec.getInputBuffers()[index];
    }

    /**
     * Same version split as getInputBuffer, applied to encoder output.
     */
    private ByteBuffer getOutputBuffer(MediaCodec codec, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return codec.getOutputBuffer(index);
        }
        return codec.getOutputBuffers()[index];
    }

    /**
     * Copies the audio track's compressed samples unchanged into muxer track 1 through a 50 KiB
     * buffer until readSampleData returns a negative size, then closes the audio track. Returns
     * false without touching the muxer when there is no audio track.
     */
    private boolean covertAudio(MediaExtractor extractor, int audioIndex, MP4Builder mediaMuxer) {
        if (audioIndex < 0) {
            return false;
        }
        extractor.selectTrack(audioIndex);
        ByteBuffer audtoBuffer = ByteBuffer.allocate(50 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        while (true) {
            //一直读音频的数据
            int chunkSize = extractor.readSampleData(audtoBuffer, 0);
            if (chunkSize >= 0) {
                info.offset = 0;

                info.presentationTimeUs = extractor.getSampleTime();

                info.size = chunkSize;

                // Every copied sample is flagged as a key frame.
                info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                mediaMuxer.addMuxerData(1, audtoBuffer, info);
                extractor.advance();    //ok go next
            } else {
                break;
            }
        }
        mediaMuxer.audioIsOver();
        return true;
    }

    /**
     * Registers the source audio format unchanged, because covertAudio copies samples without
     * re-encoding them.
     */
    private void addAudioFormat(MediaExtractor extractor, int audioIndex, MP4Builder mediaMuxer) {
        MediaFormat trackFormat = extractor.getTrackFormat(audioIndex);
        // 1 为音频
        mediaMuxer.addMediaFormat(1, trackFormat);
    }

    /**
     * Each notifier does nothing when no callback is set, as is the case after convertVideo
     * returns.
     */
    private void callStart() {
        if (compressorCallback != null) {
            compressorCallback.onCompressStart();
        }
    }

    private void callEnd() {
        if (compressorCallback != null) {
            compressorCallback.onCompressEnd();
        }
    }

    private void callProgress(int progress) {
        if (compressorCallback != null) {
            compressorCallback.onCompressProgress(progress);
        }
    }
}
