/*
 * Encodes a raw PCM file into an AAC-LC track inside an MPEG-4 file. run() checks that the input
 * exists, creates the muxer through prepare(), and configures a MediaCodec encoder from the sample
 * rate and channel count. It then loops: it feeds 8192-byte chunks into free input buffers and
 * drains every ready output buffer. When the codec reports its output format, the track is added
 * to the muxer, and each encoded frame is written with a timestamp the class computes itself. The
 * helper methods share the muxer field and do nothing once it is null. The listener hears
 * decodeOver after the muxer is stopped, or decodeFail on a missing input, a muxer that could not
 * be created, or any exception.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.audio.runnable;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.module.videoeditor.media_out.media_core.audio.bean.AudioFormat;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 软编输出aac音频文件，
 */
public class AudioEncodeRunnable implements Runnable {
    private String pcmPath;
    private String audioPath;
    private AudioFormat audioFormat;
    /**
     * Created in prepare() and set back to null once it is stopped or released. addMediaFormat and
     * addMuxerData check it before use.
     */
    private MediaMuxer mMediaMuxer;
    /**
     * Track index returned by addTrack. It is valid only after addMediaFormat has run, and the
     * codec's format-changed event triggers that before the first encoded frame.
     */
    private int audioTrack;
    private AudioEncodeListener mListener;

    /**
     * Only stores the arguments. audioFormat may be null, in which case prepare() substitutes
     * 48000 Hz stereo.
     */
    public AudioEncodeRunnable(String pcmPath, AudioFormat audioFormat, String audioPath, AudioEncodeListener mListener) {
        this.pcmPath = pcmPath;
        this.audioPath = audioPath;
        this.audioFormat = audioFormat;
        this.mListener = mListener;
    }

    @Override
    public void run() {
        FileInputStream fis = null;
        MediaCodec encoder = null;
        try {
            // Checked before prepare(), so no muxer output is created for a missing input.
            if(!new File(pcmPath).exists()){
                if (mListener != null) {
                    mListener.decodeFail();
                }
                return;
            }
            // prepare() must run first because it may replace a null audioFormat, which the format
            // and frame-step lines below read.
            prepare();
            if (mMediaMuxer == null) {
                if (mListener != null) {
                    mListener.decodeFail();
                }
                return;
            }

            //开始编码操作
            fis = new FileInputStream(pcmPath);
            byte[] buffer = new byte[8192];
            // The encoder format follows the caller's rate and channels. The frame step below
            // divides by the same sampleRate: 44100 gives 21320*48000/44100 = 23205 µs after long
            // integer division, and 0 throws ArithmeticException into the catch.
            MediaFormat encodFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, audioFormat.sampleRate, audioFormat.channels);
            // 256 * 504 = 129024 bits per second.
            encodFormat.setInteger(MediaFormat.KEY_BIT_RATE, 256 * 504);//比特率
            encodFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // Input buffers may hold up to 1024 * 500 = 512000 bytes, far above the 8192-byte
            // chunks queued below.
            encodFormat.setInteger("max-input-size", 1024 * 500);

            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            encoder.configure(encodFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();//启动MediaCodec ，等待传入数据

            // The array form is used for input on all API levels, and for output only below
            // Lollipop.
            ByteBuffer[] inputBuffers = encoder.getInputBuffers();//MediaCodec在此ByteBuffer[]中获取输入数据
            ByteBuffer[] outputBuffers = encoder.getOutputBuffers();//MediaCodec将编码后的数据放到此ByteBuffer[]中

            MediaCodec.BufferInfo outBufferInfo = new MediaCodec.BufferInfo();//用于描述编码得到的byte[]数据的相关信息
            int outputBufferIndex ;
            boolean endOfStream = false;
            //pcm数据是否已全部送入编码器
            boolean inputEnd = false;
            long lastPresentationTimeUs = 0;
            // Output timestamps are not taken from the codec. The first frame is at 0 and each
            // later frame adds this step, so at 48000 Hz the third frame gets 42640 µs.
            long frameInterval = 21320L * 48000 / audioFormat.sampleRate;
            boolean isFirst = true;
            while (!endOfStream) {
                // Once the input is exhausted no input buffer is taken; output is still drained
                // until an output buffer carries the end-of-stream flag.
                int inputIndex = inputEnd ? -1 : encoder.dequeueInputBuffer(0);//获取可用的inputBuffer -1代表一直等待，0表示不需要等待 ，>0表示等待微妙

                if (inputIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputIndex];//拿到inputBuffer
                    inputBuffer.clear();//清空之前传入inputBuffer内的数据

                    // Reads up to 8192 bytes. A short read queues only the bytes actually read,
                    // copied into an array of exactly that length.
                    int read = fis.read(buffer);
                    if (read != -1) {//读到数据
                        byte[] newBuf = Arrays.copyOf(buffer, read);
                        inputBuffer.limit(newBuf.length);
                        inputBuffer.put(newBuf);
                        // The input timestamp stays 0 because output timestamps are rewritten
                        // below.
                        encoder.queueInputBuffer(inputIndex, 0, newBuf.length, 0  , 0);

                    } else {
                        //告诉编码器 finished，endOfStream时 一定要设置MediaCodec.BUFFER_FLAG_END_OF_STREAM ，否则无法停止
                        encoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        // From here on only draining continues. The end flag must come back out of
                        // the codec before the outer loop stops.
                        inputEnd = true;
                    }
                }

                boolean outputFormatDeq = false;
                // Drains every ready output in this pass. It stops when the codec has nothing more
                // (TRY_AGAIN_LATER), on end-of-stream, or after a codec-config buffer.
                while (!outputFormatDeq) {
                    //拿到输出字节
                    outputBufferIndex = encoder.dequeueOutputBuffer(outBufferInfo, 0);
                    if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        //暂无输出数据，结束本轮读取
                        outputFormatDeq = true;
                    } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        // Refreshes the array used on pre-Lollipop devices so that indices map to
                        // the current buffers.
                        outputBuffers = encoder.getOutputBuffers();
                    } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        //add format -> muxer
                        MediaFormat newFormat = encoder.getOutputFormat();
                        // Adds the track and starts the muxer. Sample writes fail before this
                        // point, so the code relies on the format event arriving before data
                        // buffers.
                        addMediaFormat(newFormat);
                    } else if (outputBufferIndex < 0) {
                        //ignore
                    } else {
                        if ((outBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            endOfStream = true;
                            outputFormatDeq = true;
                        } else if ((outBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // Codec-specific data is not written as a sample, since the output
                            // format handed to the muxer already carries it.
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
                            // The first encoded frame keeps pts 0 and each later one adds
                            // frameInterval, so timing depends only on how many frames have come
                            // out.
                            if(isFirst){
                                isFirst = false;
                            } else {
                                // 按固定间隔递增pts
                                lastPresentationTimeUs = lastPresentationTimeUs + frameInterval;
                            }
                            //把编码后的数据写入mediaMuxer
                            if (outputBuffer != null) {
                                // Overwrites the codec's timestamp in the shared BufferInfo before
                                // it reaches writeSampleData.
                                outBufferInfo.presentationTimeUs = lastPresentationTimeUs;

                                addMuxerData(outputBuffer, outBufferInfo);
                                encoder.releaseOutputBuffer(outputBufferIndex, false);
                            }
                        }
                    }
                }
            }

            //释放资源
            encoder.stop();
            encoder.release();

            // Stopping the muxer finalizes the MP4. It comes after the encoder is released and
            // before the success callback.
            stopMediaMuxer();

            //回调完成
            if (mListener != null) {
                mListener.decodeOver();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Depending on where the exception was thrown, the encoder or the muxer may still be
            // null, hence the checks.
            if (encoder != null) {
                encoder.release();
            }
            if (mMediaMuxer != null) {
                try {
                    mMediaMuxer.release();
                } catch (Exception ignored) {
                }
                mMediaMuxer = null;
            }
            if (mListener != null) {
                mListener.decodeFail();
            }
        } finally {
            // Runs on every path, including the early returns where fis is still null.
            IOUtils.closeQuietly(fis);
        }

    }

    /**
     * Registers the encoder's output format as a track, starts the muxer, and stores the index
     * used by every later write.
     */
    private void addMediaFormat(MediaFormat mediaFormat) {
        if(mMediaMuxer == null){
            return;
        }
        audioTrack = mMediaMuxer.addTrack(mediaFormat);
        // 调用start 后，开始工作
        mMediaMuxer.start();
    }

    private void addMuxerData(ByteBuffer byteBuffer, MediaCodec.BufferInfo outBufferInfo) {
        if(mMediaMuxer == null){
            return;
        }
        mMediaMuxer.writeSampleData(audioTrack, byteBuffer, outBufferInfo);
    }

    /**
     * Nulling the field turns a repeat call, and any later add or write, into a no-op.
     */
    private void stopMediaMuxer() {
        if(mMediaMuxer != null){
            mMediaMuxer.stop();
            mMediaMuxer.release();
            mMediaMuxer = null;
        }
    }

    /**
     * Errors are only printed. A null muxer turns the add and write calls into no-ops, and
     * run() then reports failure.
     */
    private void prepare() {
        // The default audio format is applied only after the muxer is created. If construction
        // throws, audioFormat stays null, and run() returns on the null muxer before reading it.
        try {
            mMediaMuxer = new MediaMuxer(audioPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            //未指定音频格式时，使用默认的采样率和通道数
            if (audioFormat == null) {
                audioFormat = new AudioFormat(48000, 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //创建回调接口
    public interface AudioEncodeListener {
        void decodeOver();

        void decodeFail();
    }
}
