/*
 * Decodes the audio track of each MediaCodecInfo in list order into its own PCM file and reports
 * one PcmInfo per source to the listener. asyncRun creates and configures all decoders first, then
 * runs them one at a time. A feed loop reads and trims samples from the current source's
 * extractor, and a drain loop writes the decoded bytes to that source's file. At each decoder's
 * end of stream, the file is closed, the finished decoder and extractor are released, and the next
 * source's file, decoder and extractor take over. File names combine trackId with the source
 * index.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.audio.runnable;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.bean.MediaCodecInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.PcmInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频解码线程 产生 pcm数据 存放在 pcm file 文件内
 */
public class AudioDecodeRunnableNew extends AsyncRunnable {

    /**
     * Part of every output file name; for example trackId 2 gives temp_pcm_2_0.pcm,
     * temp_pcm_2_1.pcm and so on.
     */
    private int trackId;
    private DecodeOverListener mListener;
    // 混音的音频
    private List<MediaCodecInfo> mMediaCodecInfos;

    /**
     * Holds one entry per finished source in list order, each with its own file path, byte length
     * and volume, plus the start and end times copied from the source.
     */
    private List<PcmInfo> pcmData;
    // 同一路当前所有pcm文件 存放的文件路径
    private String tempPcmFile;


    /**
     * codecInfos must be non-empty, since get(0) is called unconditionally; tempPcmFile is used as
     * a directory that the per-source file names are joined onto.
     */
    public AudioDecodeRunnableNew(int trackId, List<MediaCodecInfo> codecInfos, String tempPcmFile, DecodeOverListener listener) {
        this.trackId = trackId;
        this.mMediaCodecInfos = codecInfos;
        this.tempPcmFile = tempPcmFile;
        this.mListener = listener;
        pcmData = new ArrayList<>();
    }

    @Override
    public void asyncRun() {
        List<MediaCodec> mediaCodecs = new ArrayList<>();
        // Each pass reads the track format, stores the sample rate (44100 when the key is absent)
        // and the channel count (left unchanged when absent), assigns the source's pcmPath and
        // builds its decoder. Any creation failure releases the decoders built so far and returns
        // without a callback.
        for (int i = 0; i < mMediaCodecInfos.size(); i++) {
            MediaCodecInfo codecInfo = mMediaCodecInfos.get(i);
            MediaFormat mediaFormat = codecInfo.extractor.getTrackFormat(codecInfo.audioTrack);
            Logger.LOGE("audioo", "  打印一下 mediaFormat = " + mediaFormat);
            int sampleRate = 44100 ;
            if (mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }
            if (mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                codecInfo.channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }
            codecInfo.sampleRate = sampleRate;
            // 每个片段一个pcm文件
            codecInfo.pcmPath = tempPcmFile + File.separator + "temp_pcm_" + trackId +"_" + i + ".pcm";
            try {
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
        // Only the first decoder is started; the rest wait in the configured state until their
        // turn.
        MediaCodec mediaCodec = mediaCodecs.get(0);
        mediaCodec.start();
        MediaCodecInfo codecInfo = mMediaCodecInfos.get(0);
        Logger.LOGE("audioo", "  当前要解码的音频数据 " + codecInfo);
        // Clip bounds are milliseconds, and a clipEndTime of 0 means no trimming. The first source
        // is sought only when clipStartTime + clipEndTime fits in duration; otherwise its early
        // samples are dropped one by one in the feed loop.
        if (codecInfo.clipEndTime > 0 && codecInfo.clipStartTime + codecInfo.clipEndTime <= codecInfo.duration) {
            codecInfo.extractor.seekTo(codecInfo.clipStartTime * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
        ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
        MediaCodec.BufferInfo outBufferInfo = new MediaCodec.BufferInfo();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        FileOutputStream fos = null;
        try {
            // fos is reassigned at each source switch, so it always writes to the current source's
            // pcmPath.
            fos = new FileOutputStream(codecInfo.pcmPath);
            // isEOF: 当前音频输入结束  decodeDone: 所有音频解码完成
            boolean isFirst = true, isEOF = false, reSeek = false, decodeDone = false;
            long lastPts = 0;
            int index = 0;
            long pcmSize = 0;
            while (!decodeDone) {
                if (!isEOF) {
                    // At most inputBuffers.length zero-timeout dequeues per pass keep feeding from
                    // blocking the drain.
                    for (int i = 0; i < inputBuffers.length; i++) {
                        int inputIndex = mediaCodec.dequeueInputBuffer(0);
                        if (inputIndex >= 0) {
                            ByteBuffer buffer = inputBuffers[inputIndex];
                            buffer.clear();
                            long pts = 0;
                            boolean doRender = true;
                            int sampleSize = codecInfo.extractor.readSampleData(buffer, 0);
                            Logger.LOGI("audioo", "  读取数据 " + sampleSize + "," + this);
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
                                if (codecInfo.clipEndTime > 0 && pts / 1000 > codecInfo.clipEndTime) {
                                    mediaCodec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    isEOF = true;
                                    break;
                                }
                                if (doRender) {
                                    info.offset = 0;
                                    info.size = sampleSize;
                                    info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                                    // Each source's timestamps start at 0: the first kept sample
                                    // overall and the first after a switch both get 0, and later
                                    // samples add the gap between consecutive extractor sample
                                    // times. For example, samples at 5000000 and 5023219 µs are
                                    // fed as 0 and 23219.
                                    if (reSeek) {
                                        reSeek = false;
                                        info.presentationTimeUs = 0;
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
                                // lastPts is updated even for skipped samples, so each delta is
                                // taken from the previously read sample.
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

                    // Drains all ready output without waiting; INFO_TRY_AGAIN_LATER hands control
                    // back to feeding.
                    int outIndex = mediaCodec.dequeueOutputBuffer(outBufferInfo, 0);

                    if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        outputDone = true;
                    } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        outputBuffers = mediaCodec.getOutputBuffers();
                    } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        Logger.LOGE("audioo", " AudioRunnable change format " + mediaCodec.getOutputFormat());
                    } else if (outIndex >= 0) {
                        ByteBuffer outBuf;
                        if (BuildVersionUtils.isLollipop()) {
                            outBuf = mediaCodec.getOutputBuffer(outIndex);
                        } else {
                            outBuf = outputBuffers[outIndex];
                        }
                        // Exactly outBufferInfo.size bytes are copied out before the buffer is
                        // returned to the decoder.
                        byte[] ret = new byte[outBufferInfo.size];
                        outBuf.get(ret);
                        // In mono buffers each 2-byte sample is written twice, doubling the size:
                        // 2048 bytes in, 4096 out. The choice rests on the decoder's output
                        // channel count.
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

                        // Bytes are written before the flag checks, so codec-config and
                        // end-of-stream buffers also end up in the file.
                        fos.write(ret);
                        fos.flush();

                        // pcmSize counts the bytes written to the current source's file, after any
                        // mono doubling.
                        pcmSize += ret.length;

                        mediaCodec.releaseOutputBuffer(outIndex, false);
                        if ((outBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            Logger.LOGE("audioo", "  啊 出现了 是你 BUFFER_FLAG_CODEC_CONFIG  ");
                        } else if ((outBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // 当前数据全部解码完毕
                            index++;
                            // The PcmInfo takes this source's own path and byte count, so each
                            // reported file describes exactly one source.
                            PcmInfo pcmInfo = new PcmInfo();
                            pcmInfo.pcmPath = codecInfo.pcmPath;
                            pcmInfo.pcmLength = pcmSize;
                            pcmInfo.volume = codecInfo.volume;
                            pcmInfo.startTime = codecInfo.startTime;
                            pcmInfo.endTime = codecInfo.endTime;
                            pcmData.add(pcmInfo);

                            //所有的解码已经完成
                            if (index >= mMediaCodecInfos.size()) {
                                // For the last source, feeding stops and the outer loop ends once
                                // this drain returns.
                                isEOF = true;
                                decodeDone = true;
                                pcmSize = 0;
                            } else {
                                // The finished extractor is released, and the next one is sought
                                // to its clip start when clipEndTime > 0; unlike the first source,
                                // no duration check applies here.
                                codecInfo.extractor.release();
                                codecInfo = mMediaCodecInfos.get(index);
                                if (codecInfo.clipEndTime > 0) {
                                    codecInfo.extractor.seekTo(codecInfo.clipStartTime * 1000,
                                            MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                }
                                // 调用关闭 重新获取
                                fos.close();
                                // The finished file is closed just before the next source's file
                                // is opened, so each file holds the PCM of one source.
                                fos = new FileOutputStream(codecInfo.pcmPath);
                                // The finished decoder stops and is released before the next one
                                // starts, and the buffer arrays are fetched again because they
                                // belong to the decoder.
                                mediaCodec.stop();
                                mediaCodec.release();
                                mediaCodec = mediaCodecs.get(index);
                                mediaCodec.start();
                                inputBuffers = mediaCodec.getInputBuffers();
                                outputBuffers = mediaCodec.getOutputBuffers();
                                Logger.LOGE("audioo", "  切换音频信息 当前要解码的音频数据 " + codecInfo);
                                Logger.LOGE("audioo", "  切换音频信息 当前要解码的音频数据 " + codecInfo.extractor.getTrackFormat(codecInfo.audioTrack));
                                // Resets the per-source state, so the next pass feeds the new
                                // extractor, counts its bytes from zero and rebases its timestamps
                                // to 0.
                                pcmSize = 0;
                                isEOF = false;
                                reSeek = true;
                            }
                        }
                    }
                }

            }


            // On normal completion the last file is closed, and the last decoder and extractor are
            // released before pcmData is reported.
            fos.close();

            mediaCodec.stop();
            mediaCodec.release();
            codecInfo.extractor.release();
            if (mListener != null) {
                mListener.decodeIsOver(pcmData);
            }
        } catch (IOException e) {
            // On an IOException no callback is made, and the decoders from the current one onward
            // are released, because each earlier one was released when its source finished.
            e.printStackTrace();
            for (int i = mediaCodecs.indexOf(mediaCodec); i < mediaCodecs.size(); i++) {
                mediaCodecs.get(i).release();
            }
        } finally {
            // Closes whichever stream fos last points to, covering exits where the explicit close
            // was skipped.
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * Callback with the per-source PcmInfo list after a successful run; it is not called when a
     * decoder cannot be created or file writing fails.
     */
    public interface DecodeOverListener {
        void decodeIsOver(List<PcmInfo> pcmInfos);
    }
}
