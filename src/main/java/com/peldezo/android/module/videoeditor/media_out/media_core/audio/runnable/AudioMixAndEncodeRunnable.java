/*
 * Mixes several PCM tracks into one stream and encodes it as AAC-LC at a fixed 44100 Hz stereo.
 * The output format and each encoded frame go to the listener rather than to a muxer of its own.
 * asyncRun opens one input stream per track and loops: for each free input buffer it reads an
 * 8192-byte block from every unfinished track, zero-filling short or ended ones, mixes the blocks
 * natively with per-track volumes looked up from the bytes consumed so far, and queues the result.
 * It then drains ready output, stamping each frame with a fixed-step timestamp. Once every track
 * is exhausted it queues end-of-stream, and after the flag comes out it releases the codec,
 * deletes the source PCM files and reports encodeIsOver.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.audio.runnable;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.bean.PcmInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.TrackPcmInfo;
import com.peldezo.android.module.videoeditor.media_out.jni.AudioNativeCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * 软编输出aac音频文件
 * 用于多轨道音频合成时，调用
 */
public class AudioMixAndEncodeRunnable extends AsyncRunnable {

    /**
     * Holds one entry per track. Its size fixes the length of every per-track array in asyncRun,
     * and each entry supplies both the PCM path and the volume slices.
     */
    private List<TrackPcmInfo> data;
    private EncodeListener mListener;

    public AudioMixAndEncodeRunnable(List<TrackPcmInfo> data, EncodeListener listener) {
        this.data = data;
        this.mListener = listener;
    }

    @Override
    public void asyncRun() {
        MediaCodec encoder = null;
        FileInputStream[] in = null;
        try {
            // The codec is started before any stream is opened, so a missing PCM file surfaces as
            // FileNotFoundException after the encoder exists, and the catch handles it.
            encoder = prepareCodec();
            ByteBuffer[] inputBuffers = encoder.getInputBuffers();
            ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
            MediaCodec.BufferInfo outBufferInfo = new MediaCodec.BufferInfo();

            int pcmListSize = data.size();
            in = initIO(pcmListSize);
            byte[] buffer = new byte[8192];
            // Per-track block for the current pass. It is always buffer.length bytes, so the
            // native mixer gets equal-length inputs.
            byte[][] writeBuffer = new byte[pcmListSize][];
            // endArray[i] becomes true once track i returns -1. With an empty data list,
            // checkDoneArray is true at once and the first free input buffer receives
            // end-of-stream.
            boolean[] endArray = new boolean[pcmListSize];
            boolean endOfStream = false;
            int outputBufferIndex;
            long lastPresentationTimeUs = 0;

            // Fixed step between output timestamps, so frames get 0, 23220, 46440 µs and so on,
            // whatever timestamps the codec reports.
            long frameInterval = 23220;
            boolean inputEnded = false;

            //已经读取的pcm字节数
            long totalDurationMs = 0;
            boolean isFirst = true;
            int frameSize = 0;
            while (!endOfStream) {
                int inputIndex = inputEnded ? -1 : encoder.dequeueInputBuffer(0);//获取可用的inputBuffer -1代表一直等待，0表示不需要等待 ，>0表示等待微妙
                Logger.LOGE("audioo", "写入数据 编码器输入buffer 是否可用  inputIndex="+inputIndex +",enable="+checkDoneArray(endArray));

                // When every track is done, queue end-of-stream, close all streams and keep
                // draining output until end-of-stream comes out.
                if (checkDoneArray(endArray) && inputIndex >= 0) {
                    encoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputEnded = true;

                    // close() may throw IOException here, which jumps to the catch.
                    for (FileInputStream fis : in) {
                        fis.close();
                    }

                    // Skips reading and draining in this pass. Because inputEnded is now set,
                    // later passes only drain output.
                    continue;
                }

                if (inputIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputIndex];
                    inputBuffer.clear();

                    //读取pcm文件数据到数组中
                    for (int i = 0; i < pcmListSize; i++) {
                        FileInputStream fis = in[i];
                        if (!endArray[i]) {
                            int readLen = fis.read(buffer);
                            if (readLen != -1) {//读到数据
                                // A short read keeps the bytes read and zeroes the rest, so every
                                // block is a full 8192 bytes padded with silence.
                                writeBuffer[i] = Arrays.copyOf(buffer, buffer.length);
                                Arrays.fill(writeBuffer[i], readLen, buffer.length, (byte) 0);
                            } else {
                                endArray[i] = true;
                                //读取不到数据时，写0
                                writeBuffer[i] = new byte[buffer.length];
                            }
                        } else {
                            //该轨道已读取完所有数据，后面则写0
                            writeBuffer[i] = new byte[buffer.length];
                        }
                    }

                    //判断是单轨道还是多轨道
                    if (pcmListSize <= 1) {
                        // Counts bytes despite its name: it grows by 8192 per queued block. A
                        // single track is queued as-is with no mixing or volume, and after it ends
                        // one zero-filled block is still queued here before the next pass sends
                        // end-of-stream.
                        totalDurationMs += buffer.length;
                        inputBuffer.put(writeBuffer[0]);
                        encoder.queueInputBuffer(inputIndex, 0, writeBuffer[0].length, 0, 0);
                        frameSize++;
                    } else {
                        //只要有一个轨道没有结束，写入之后要继续混音，因此需要进行混音处理
                        if (!checkDoneArray(endArray)) {
                            // The same byte counter used by the mixed path. It is compared against
                            // cumulative pcmLength values in getCurrentVolume.
                            totalDurationMs += buffer.length;
                            //混音处理，这里返回的可能是2个轨道已读取数据的混合，也可能是多个轨道，也可能是1个轨道如果另一个已经全读完输入的0值，总之，采样率是一致的
                            float[] volumes = new float[pcmListSize];
                            // Volumes are looked up at the byte position reached after this block,
                            // one per track in data order.
                            for (int i = 0; i < volumes.length; i++) {
                                volumes[i] = getCurrentVolume(data.get(i).pcmSlice, totalDurationMs);
                            }
                            // writeBuffer and volumes are index-aligned by track, and ended tracks
                            // contribute zero blocks.
                            byte[] temp = AudioNativeCore.nativeAudioMix(writeBuffer, volumes);

                            // A null mix result closes the streams and leaves the loop without
                            // sending end-of-stream. The code after the loop still stops the
                            // codec, deletes the PCM files and reports encodeIsOver.
                            if (temp == null) {
                                closeStreams(in);
                                break;
                            }

                            inputBuffer.put(temp);
                            encoder.queueInputBuffer(inputIndex, 0, temp.length, 0, 0);
                            frameSize++;
                        }
                    }

                    Logger.LOGE("hero", " 哟 写入的数据 当前的音频帧哟  frame="+frameSize);

                }//循环 判断是否可以读取数据 end

                boolean outputFormatDeq = false;

                while (!outputFormatDeq) {
                    //获取可用的 outputBufferIndex
                    outputBufferIndex = encoder.dequeueOutputBuffer(outBufferInfo, 0);
                    if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        Logger.LOGE("hero", " dequeueOutputBuffer INFO_TRY_AGAIN_LATER");
                        outputFormatDeq = true;
                    } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        //ignore
                    } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        //add format -> muxer
                        MediaFormat newFormat = encoder.getOutputFormat();
                        if (mListener != null) {
                            // Both listener callbacks pass the constant 1 as their first argument.
                            // The format arrives here before any encoded frame.
                            mListener.addMediaFormat(1, newFormat);
                        }
                        Logger.LOGE("hero", " dequeueOutputBuffer addMediaFormat");

                    } else if (outputBufferIndex < 0) {
                        //ignore
                    } else {
                        //这里需要注意的判断条件，当编码数据的flag 为BUFFER_FLAG_END_OF_STREAM 或者 BUFFER_FLAG_CODEC_CONFIG 这些都是特殊的情况，需要区别处理
                        if ((outBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            Logger.LOGE("hero", "  渲染完成 flags = BUFFER_FLAG_END_OF_STREAM ");
                            endOfStream = true;
                            outputFormatDeq = true;
                        } else if ((outBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // Codec-config buffers are released without being passed on, because
                            // the format already sent carries that data.
                            encoder.releaseOutputBuffer(outputBufferIndex, false);
                            outputFormatDeq = true;
                        } else {
                            ByteBuffer outputBuffer ;
                            // 版本兼容
                            if(BuildVersionUtils.isLollipop()){
                                outputBuffer = encoder.getOutputBuffer(outputBufferIndex);
                            }else {
                                outputBuffer = outputBuffers[outputBufferIndex];
                            }

                            // The first frame is pinned to 0, and later frames add frameInterval.
                            if(isFirst){
                                lastPresentationTimeUs = 0;
                                isFirst = false;
                            } else {
                                // 按固定间隔递增pts
                                lastPresentationTimeUs = lastPresentationTimeUs + frameInterval;
                            }

                            // The codec's timestamp is replaced before the callback, so the
                            // listener sees only the fixed-step value.
                            outBufferInfo.presentationTimeUs = lastPresentationTimeUs;
                            Logger.LOGI("audioo", "音频编码成功   时间戳："+ outBufferInfo.presentationTimeUs+"  size:"+outBufferInfo.size);

                            // 混音合成后编码成功，回调给外部，走mux程序，遂写入音轨
                            if (mListener != null) {
                                // The buffer is released right after this callback returns, so the
                                // listener must finish with outputBuffer within the call.
                                mListener.addMuxerData(1, outputBuffer, outBufferInfo);
                            }

                            encoder.releaseOutputBuffer(outputBufferIndex, false);

                            Logger.LOGI("audioo", "音频编码成功  releaseOutputBuffer ");
                        }
                    }
                }


            }

            encoder.stop();
            encoder.release();
            // Source PCM files are deleted only on this success path, and the results of delete()
            // are not checked.
            for (int i = 0; i < this.data.size(); i++) {
                File file = new File(this.data.get(i).pcmPath);
                if (file.exists()) {
                    file.delete();
                    Logger.LOGE("hero", " 删除pcm文件哟   ，"+ file.getAbsolutePath());
                }
            }


            if (mListener != null) {
                mListener.encodeIsOver();
            }

        } catch (IOException e) {
            // Only IOException is caught, including FileNotFoundException from initIO. The
            // listener is not told of the failure.
            Log.e("hero", " init encoder error " + e.toString());
            if (encoder != null) {
                encoder.stop();
                encoder.release();
            }
            closeStreams(in);
        }
    }

    /**
     * Returns true for an empty array, which asyncRun treats as all tracks finished.
     */
    private boolean checkDoneArray(boolean[] endArray) {
        for (int i = 0; i < endArray.length; i++) {
            if (!endArray[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a fixed 44100 Hz stereo AAC-LC encoder at 129024 bits per second, already started
     * when returned.
     */
    private MediaCodec prepareCodec() throws IOException {
        int channelCount = 2;
        int sampleRate = 44100;
        MediaFormat encodFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
        encodFormat.setInteger(MediaFormat.KEY_BIT_RATE, 256 * 504);//比特率
        encodFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        encodFormat.setInteger("max-input-size", 1024 * 500);

        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        encoder.configure(encodFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();

        return encoder;
    }

    /**
     * Opens one stream per track in data order. If any open fails, the streams already opened are
     * closed and the exception is rethrown, so `in` stays null in asyncRun's catch.
     */
    private FileInputStream[] initIO(int listSize) throws FileNotFoundException {
        FileInputStream[] fis = new FileInputStream[listSize];

        try {
            for (int i = 0; i < listSize; i++) {
                TrackPcmInfo info = data.get(i);
                fis[i] = new FileInputStream(info.pcmPath);
            }
        } catch (FileNotFoundException e) {
            closeStreams(fis);
            throw e;
        }

        return fis;
    }

    /**
     * Accepts a null array and null slots and swallows close errors, so it can run from the
     * cleanup paths.
     */
    private void closeStreams(FileInputStream[] streams) {
        if (streams == null) {
            return;
        }
        for (FileInputStream fis : streams) {
            if (fis == null) {
                continue;
            }
            try {
                fis.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Walks the slices, adding each pcmLength until the running sum reaches presentationTime, and
     * returns that slice's volume. With lengths 10000 and 20000, position 8192 gives the first
     * volume and 16384 the second. A lone slice is returned whatever the position, while a
     * position beyond the sum, or an empty list, gives 0.
     */
    private float getCurrentVolume(List<PcmInfo> pcmSlice, long presentationTime) {
        float vol = 0f;
        int size = pcmSlice.size();
        if (size == 1) {
            return pcmSlice.get(0).volume;
        }
        long duration = 0;
        for (int i = 0; i < pcmSlice.size(); i++) {
            PcmInfo info = pcmSlice.get(i);
            duration += info.pcmLength ;
            if (duration >= presentationTime) {
                vol = info.volume;
                break;
            }
        }
        return vol;
    }

    //创建回调接口
    public interface EncodeListener {
        //编码结束
        void encodeIsOver();

        //传入封装音频的音轨信息
        void addMediaFormat(int i, MediaFormat newFormat);

        //传入数据 及数据信息的对象
        void addMuxerData(int i, ByteBuffer outputBuffer, MediaCodec.BufferInfo outBufferInfo);

    }
}
