/*
 * Decodes the audio track of each MediaCodecInfo in list order with MediaCodec and appends the
 * decoded PCM of all of them to the single file tempPcmFile, then hands the listener one PcmInfo
 * per source. asyncRun first creates and configures a decoder for every source, then runs one
 * decoder at a time. A feed loop reads samples from the current source's extractor and trims them
 * to the clip window, and a drain loop writes the decoded bytes to the shared stream. When a
 * decoder signals end of stream, that source's extractor and decoder are released and the next
 * pair is started, while the file stays open.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.audio.runnable;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.bean.MediaCodecInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.PcmInfo;
import com.peldezo.android.module.videoeditor.media_out.jni.AudioNativeCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频解码线程 产生 完整的PCM数据
 */
public class AudioDecodeRunnable extends AsyncRunnable {

    /**
     * Receives the collected PcmInfo list once every source has decoded; when null, the results
     * are dropped.
     */
    private DecodeOverListener mListener;
    // 混音的音频
    private List<MediaCodecInfo> mMediaCodecInfos;
    // 音频文件 文件夹
    private String mediaDir = new VidaFileConfigs().withInternal(VidaApplication.getContext())
          .getTempPcmDir();

    /**
     * Holds one entry per source in the order of mMediaCodecInfos; every entry carries the same
     * tempPcmFile path and the byte count that source added, so consecutive entries describe
     * consecutive byte ranges of that file.
     */
    private List<PcmInfo> pcmData;
    /**
     * Path of the single output file; all sources append to it through the one stream opened in
     * asyncRun.
     */
    private String tempPcmFile;


    /**
     * The list must hold at least one entry, since asyncRun calls get(0) unconditionally, and each
     * entry's extractor is only sought and read here, so it must already have its data source set
     * and its audioTrack selected.
     */
    public AudioDecodeRunnable(List<MediaCodecInfo> codecInfos, String tempPcmFile, DecodeOverListener listener) {
        this.mMediaCodecInfos = codecInfos;
        this.tempPcmFile = tempPcmFile;
        this.mListener = listener;
        pcmData = new ArrayList<>();
    }

    @Override
    public void asyncRun() {
        List<MediaCodec> mediaCodecs = new ArrayList<>();
        // Every decoder is created and configured up front, so an unsupported MIME type aborts the
        // run before any PCM is written.
        for (int i = 0; i < mMediaCodecInfos.size(); i++) {
            MediaCodecInfo codecInfo = mMediaCodecInfos.get(i);
            MediaFormat mediaFormat = codecInfo.extractor.getTrackFormat(codecInfo.audioTrack);
            String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            // This fallback is kept when the track MIME is empty or not audio; the value stored on
            // codecInfo is what audioResampling later reads as the source rate.
            int sampleRate = 48100;
            if (!TextUtils.isEmpty(mime) && mime.startsWith("audio")) {
                sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }
            codecInfo.sampleRate = sampleRate;
            try {
                // An IOException here is printed, the decoders created so far are released and the
                // run ends without a callback.
                MediaCodec mediaCodec = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
                mediaCodec.configure(mediaFormat, null, null, 0);
                mediaCodecs.add(mediaCodec);
            } catch (IOException e) {
                e.printStackTrace();
                for (MediaCodec created : mediaCodecs) {
                    created.release();
                }
                return;
            }
        }
        // Only the first decoder is started here; the others stay configured and are started one
        // at a time as earlier sources finish.
        MediaCodec mediaCodec = mediaCodecs.get(0);
        mediaCodec.start();
        MediaCodecInfo codecInfo = mMediaCodecInfos.get(0);
        // clipStartTime and clipEndTime are milliseconds: they are compared with pts / 1000 below
        // and multiplied by 1000 for seekTo, and a clipEndTime of 0 turns trimming off. This first
        // seek also needs clipStartTime + clipEndTime to fit in duration; for example start 2000,
        // end 5000 and duration 6000 give 7000 > 6000, so there is no seek and the samples before
        // 2000 ms are dropped one by one in the feed loop.
        if (codecInfo.clipEndTime > 0 && codecInfo.clipStartTime + codecInfo.clipEndTime <= codecInfo.duration) {
            codecInfo.extractor.seekTo(codecInfo.clipStartTime * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        // These buffer arrays belong to the running decoder and are fetched again whenever the
        // decoder is swapped.
        ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
        ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
        // outBufferInfo is filled by dequeueOutputBuffer, while info only carries the rebased
        // presentation time fed to the decoder.
        MediaCodec.BufferInfo outBufferInfo = new MediaCodec.BufferInfo();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempPcmFile);
            // isEOF: 当前音频输入结束  decodeDone: 所有音频解码完成
            boolean isFirst = true, isEOF = false, reSeek = false, decodeDone = false;
            long lastPts = 0;
            int index = 0;
            long pcmSize = 0;
            while (!decodeDone) {
                if (!isEOF) {
                    // Makes at most inputBuffers.length zero-timeout dequeues per pass, so feeding
                    // never blocks and the drain loop gets a turn every round.
                    for (int i = 0; i < inputBuffers.length; i++) {
                        int inputIndex = mediaCodec.dequeueInputBuffer(0);
                        if (inputIndex >= 0) {
                            ByteBuffer buffer = inputBuffers[inputIndex];
                            buffer.clear();
                            long pts = 0;
                            boolean doRender = true;
                            int sampleSize = codecInfo.extractor.readSampleData(buffer, 0);
                            // A negative size means the extractor is exhausted, and an empty
                            // end-of-stream buffer tells the decoder to flush what it still holds.
                            if (sampleSize < 0) {
                                mediaCodec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                isEOF = true;
                            } else {
                                pts = codecInfo.extractor.getSampleTime();
                                // 进行裁剪 排除
                                if (codecInfo.clipEndTime > 0 && pts / 1000 < codecInfo.clipStartTime) {
                                    mediaCodec.queueInputBuffer(inputIndex, 0, 0, 0, 0);
                                    doRender = false;
                                }
                                // Past the clip end the source is closed with end of stream; break
                                // leaves the feed loop without advancing the extractor.
                                if (codecInfo.clipEndTime > 0 && pts / 1000 > codecInfo.clipEndTime) {
                                    mediaCodec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    isEOF = true;
                                    break;
                                }
                                if (doRender) {
                                    info.offset = 0;
                                    info.size = sampleSize;
                                    info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                                    // Timestamps are rebased: the first kept sample gets 0, and
                                    // each later one adds the gap between successive extractor
                                    // sample times. isFirst is never reset, so after a source
                                    // switch the first sample gets the running value plus a fixed
                                    // 23219 µs and timestamps keep rising across sources.
                                    if (reSeek) {
                                        reSeek = false;
                                        info.presentationTimeUs += 23219;
                                    } else {
                                        if (isFirst) {
                                            isFirst = false;
                                            info.presentationTimeUs = 0;
                                        } else {
                                            info.presentationTimeUs += codecInfo.extractor.getSampleTime() - lastPts;
                                        }
                                    }
                                    mediaCodec.queueInputBuffer(inputIndex, info.offset, sampleSize, info.presentationTimeUs, 0);
                                }
                                // lastPts is also updated for skipped samples, so the next delta
                                // is measured from the sample just read.
                                lastPts = codecInfo.extractor.getSampleTime();
                                codecInfo.extractor.advance();
                            }
                        }
                    }
                }
                // Drain audio
                boolean outputDone = false;
                // 返回解码后的数据，通过输出的index当前返回数据的位置
                while (!outputDone) {
                    // With a zero timeout the loop drains whatever is ready and goes back to
                    // feeding on INFO_TRY_AGAIN_LATER.
                    int outIndex = mediaCodec.dequeueOutputBuffer(outBufferInfo, 0);
                    if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        outputDone = true;
                    } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        outputBuffers = mediaCodec.getOutputBuffers();
                    } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        Logger.LOGE("hero", " AudioRunnable change format " + mediaCodec.getOutputFormat());
                    } else if (outIndex >= 0) {
                        ByteBuffer outBuf;
                        // When BuildVersionUtils.isLollipop() holds, the buffer is fetched per
                        // index; otherwise the cached array is used, which
                        // INFO_OUTPUT_BUFFERS_CHANGED refreshes.
                        if (BuildVersionUtils.isLollipop()) {
                            outBuf = mediaCodec.getOutputBuffer(outIndex);
                        } else {
                            outBuf = outputBuffers[outIndex];
                        }
                        // Copies outBufferInfo.size bytes from the buffer before the buffer is
                        // released back to the decoder.
                        byte[] ret = new byte[outBufferInfo.size];
                        outBuf.get(ret);
                        // In mono buffers each 2-byte sample is written twice, doubling the size:
                        // 2048 bytes in, 4096 out. Only buffers from a mono output format are
                        // expanded.
                        if (mediaCodec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1) {
                            byte[] buffer = new byte[outBufferInfo.size * 2];
                            int k = 0;
                            for (int j = 0; j < ret.length; j += 2, k += 4) {
                                buffer[k] = ret[j];
                                buffer[k + 1] = ret[j + 1];
                                buffer[k + 2] = ret[j];
                                buffer[k + 3] = ret[j + 1];
                            }
                            ret = buffer;
                        }
                        // The stream is flushed after every buffer; pcmSize counts only the bytes
                        // written for the current source, after any mono doubling.
                        fos.write(ret);
                        fos.flush();
                        pcmSize += ret.length;
                        mediaCodec.releaseOutputBuffer(outIndex, false);
                        // A codec-config buffer is only logged, and its bytes have already been
                        // written above; the same holds for the end-of-stream buffer.
                        if ((outBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            Logger.LOGE("hero", "  啊 出现了 是你 BUFFER_FLAG_CODEC_CONFIG  ");
                        } else if ((outBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // 当前数据全部解码完毕
                            index++;
                            // The end-of-stream output completes this source, and its PcmInfo
                            // records the shared path, the bytes this source added and its volume.
                            PcmInfo pcmInfo = new PcmInfo();
                            pcmInfo.pcmPath = tempPcmFile;
                            pcmInfo.pcmLength = pcmSize;
                            pcmInfo.volume = codecInfo.volume;
                            pcmData.add(pcmInfo);

                            //所有的解码已经完成
                            if (index >= mMediaCodecInfos.size()) {
                                // For the last source, no more input is fed, and decodeDone ends
                                // the outer loop once this drain returns INFO_TRY_AGAIN_LATER.
                                isEOF = true;
                                decodeDone = true;
                                pcmSize = 0;
                            } else {
                                // Switching sources: the finished extractor is released, and the
                                // next one is sought to its clip start when clipEndTime > 0,
                                // without the duration check used for the first source; the stream
                                // stays open, so the next PCM is appended right after.
                                codecInfo.extractor.release();
                                codecInfo = mMediaCodecInfos.get(index);
                                if (codecInfo.clipEndTime > 0) {
                                    codecInfo.extractor.seekTo(codecInfo.clipStartTime * 1000,
                                          MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                }
                                // The finished decoder is stopped and released before the next one
                                // starts, so only one decoder runs at a time.
                                mediaCodec.stop();
                                mediaCodec.release();
                                // 这里是切换音频解码源 所以不需要进行重开文件
                                mediaCodec = mediaCodecs.get(index);
                                mediaCodec.start();
                                inputBuffers = mediaCodec.getInputBuffers();
                                outputBuffers = mediaCodec.getOutputBuffers();
                                Logger.LOGE("hero", "  切换音频信息 当前要解码的音频数据 " + codecInfo);
                                Logger.LOGE("hero", "  切换音频信息 当前要解码的音频数据 " + codecInfo.extractor.getTrackFormat(codecInfo.audioTrack));
                                // Resetting pcmSize, isEOF and reSeek makes the next pass feed the
                                // new source and count its bytes from zero.
                                pcmSize = 0;
                                isEOF = false;
                                reSeek = true;
                            }
                        }
                    }
                }

            }

            // On normal completion the stream is closed, and the last decoder and extractor are
            // released before the callback, which runs on the thread executing asyncRun.
            fos.close();

            mediaCodec.stop();
            mediaCodec.release();
            codecInfo.extractor.release();
            if (mListener != null) {
                mListener.decodeIsOver(pcmData);
            }
        } catch (IOException e) {
            // On a write failure no callback is made and the collected pcmData is not reported.
            e.printStackTrace();
            for (MediaCodec created : mediaCodecs) {
                created.release();
            }
        } finally {
            // Closes fos on every exit path, including exits where the explicit close above was
            // skipped.
            IOUtils.closeQuietly(fos);
        }

    }

    /**
     * 对pcm文件进行重采样 目标为双声道 采样率 44100
     * @param codecInfo
     */
    private String audioResampling(MediaCodecInfo codecInfo, String pcmFile) {
        // 重采样后的文件存放地址
        String targetFile =  mediaDir + File.separator + "temp_resampling_" + System.currentTimeMillis() + ".pcm";
        // Treats the input as 2-byte stereo PCM at codecInfo.sampleRate and has the native core
        // write a 44100 Hz stereo copy to a new file in mediaDir, named with the current time in
        // milliseconds; the returned path is that new file.
        int sampleSize = 2;
        int srcChannels = 2;
        int srcSampleRate = codecInfo.sampleRate;
        int destChannels = 2;
        int destSampleRate = 44100;
        AudioNativeCore.nativeAudioResampling(sampleSize, srcSampleRate, srcChannels, pcmFile,
              destChannels, destSampleRate, targetFile);
        // The input file is only checked and logged here; it is not removed.
        File file = new File(pcmFile);
        if (file.exists()) {
            Logger.LOGE("hero", "  文件存在哟 删除原pcm文件 " + pcmFile);
        }
        Logger.LOGE("hero",  "  音频重采样哟 file=" + targetFile);
        return targetFile;
    }

    /**
     * Callback that receives the per-source PcmInfo list after a successful run; it is not called
     * when a decoder cannot be created or writing fails.
     */
    public interface DecodeOverListener {
        void decodeIsOver(List<PcmInfo> pcmInfos);
    }
}
