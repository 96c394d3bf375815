/*
 * Encodes a raw PCM file into an AAC-LC stream written as ADTS frames, using a MediaCodec encoder.
 * audioEncode configures the encoder from the target AudioFormat and then runs one loop with two
 * steps. Each pass feeds up to 8 KB of file bytes into a free input buffer, or signals end of
 * stream once the file is exhausted. It then drains every ready output buffer, prefixing each
 * encoded frame with a 7-byte header built by addADTStoPacket, which calls getFrequencyIndex to
 * map the sample rate. The method returns true only after the encoder reports end of stream and
 * stops without error.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.util.Log;

import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.media_core.audio.bean.AudioFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class AudioCodecUtils {

    public static boolean audioEncode(String filePath, String newPath, AudioFormat toFormat) {
        // Encoding blocks until the whole file is processed, so calling from the main thread
        // throws instead of returning false.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("the function can't run in main thread");
        }
        Logger.LOGE("hero", "  开始编码文件哟，path=" + filePath);
        // A missing input returns false before any codec or output file is created.
        if (!(new File(filePath).exists())) {
            return false;
        }
        // A null format falls back to 48000 Hz stereo, the same values AudioFormat substitutes for
        // zeros.
        if (toFormat == null) {
            toFormat = new AudioFormat(48000, 2);
        }

        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        //编码配置状态机
        MediaCodec mediaCodec = null;
        try {
            fileInputStream = new FileInputStream(filePath);

            //每一帧的可编码数据内容 buf
            ByteBuffer[] encodeInputBuffers = null;
            ByteBuffer[] encodeOutputBuffers = null;
            //每一帧的编码状态
            MediaCodec.BufferInfo encodeBufferInfo = null;

            //选择编码器 mimeType
            String encodeType = MediaFormat.MIMETYPE_AUDIO_AAC;

            //pcm每一帧输入数据 编码前最大字节数
            int encodeInputSize = 8192;//8K
            // Sized to encodeInputSize, so each input buffer receives at most 8192 bytes per read.
            byte[] pcmAudioBytes = new byte[encodeInputSize];

            long encodePts = 0;
            int encodeOutputBufferIndex = -1;

            boolean sawEncodeInputEOS = false;
            boolean sawEncodeOutputEOS = false;

            boolean encodeFirstFrame = true;

            // 1024 * 126 = 129024 bits per second, used for both mono and stereo.
            int bitRate = 1024 * 126;//（ 没根据单声道还是双声道设置 ）
            int aacProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;// LC-AAC
            int maxInputSize = 500 * 1024;

            //媒体编码格式配置 实例化
            MediaFormat encodeFormat = null;
            // Configuration failures return false here; an output file has not been opened yet.
            try {
                //1.初始化编码器，codec按照指定的MIME类型创建
                encodeFormat = MediaFormat.createAudioFormat(encodeType, toFormat.sampleRate, toFormat.channels);
                encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
                encodeFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile);
                encodeFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);
                mediaCodec = MediaCodec.createEncoderByType(encodeType);

                //2.配置codec ，codec转到CONFIGURED状态。
                mediaCodec.configure(encodeFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } catch (Exception e) {
                e.printStackTrace();
                IOUtils.closeQuietly(fileInputStream);
                IOUtils.closeQuietly(fileOutputStream);
                return false;
            }

            //3.启动codec ，codec转到EXECUTING状态，才能开始接收buffer。
            mediaCodec.start();

            //编码前的数据缓存区
            encodeInputBuffers = mediaCodec.getInputBuffers();
            //编码后的数据缓存区
            encodeOutputBuffers = mediaCodec.getOutputBuffers();

            encodeBufferInfo = new MediaCodec.BufferInfo();

            //初始化编码后的数据目的地
            try {
                // The output file is opened only after the codec has started, so a configuration
                // failure leaves no file behind.
                fileOutputStream = new FileOutputStream(newPath);
            } catch (Exception e) {
                e.printStackTrace();
                IOUtils.closeQuietly(fileInputStream);
                IOUtils.closeQuietly(fileOutputStream);
                return false;
            }
            //开始【编码】
            try {
                // The loop ends only when an output buffer carries the end-of-stream flag, so
                // input is always fed and output drained in alternation until then.
                while (!sawEncodeOutputEOS) {
                    // 从缓存队列encodeInputBuffers中取出有效index位置；输入已结束后不再取输入缓冲，只继续取出输出
                    int inputBufIndex = sawEncodeInputEOS ? -1 : mediaCodec.dequeueInputBuffer(0);
                    // A zero timeout means no input buffer may be free yet; the pass then just
                    // drains output and retries.
                    if (inputBufIndex >= 0) {
                        ByteBuffer inputBuffer = encodeInputBuffers[inputBufIndex];
                        inputBuffer.clear();
                        // 循环读取 把pcm数据读入byte数组
                        int sampleSize = fileInputStream.read(pcmAudioBytes);
                        if (sampleSize != -1) {
                            //拷贝byte[] pcmAudioBytes ->>>  ByteBuffer inputBuffer
                            byte[] tempB = Arrays.copyOf(pcmAudioBytes, sampleSize);
                            inputBuffer.limit(tempB.length);
                            inputBuffer.put(tempB);
                            //吧pcm数据塞到缓存队列队列encodeInputBuffers中
                            mediaCodec.queueInputBuffer(inputBufIndex, 0, tempB.length, 0, 0);
                        } else {
                            Logger.LOGE("hero", "  文件读取完毕了 发送BUFFER_FLAG_END_OF_STREAM");
                            // The empty end-of-stream buffer is queued once, and then
                            // sawEncodeInputEOS stops any further input dequeues.
                            mediaCodec.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            sawEncodeInputEOS = true;
                        }
                    }

                    //不停取出编码后的数据，转存进文件，直到暂无输出
                    while (true) {
                        // Drains with a zero timeout until INFO_TRY_AGAIN_LATER, so all output
                        // that is ready is written before more input is fed.
                        encodeOutputBufferIndex = mediaCodec.dequeueOutputBuffer(encodeBufferInfo, 0); //输出buffer

                        if (encodeOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                            Log.e("hero", " 编码器 INFO_TRY_AGAIN_LATER ");
                            break;
                        } else if (encodeOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            Log.e("hero", " 编码器 INFO_OUTPUT_BUFFERS_CHANGED ");
                            // On releases before Lollipop the cached array becomes stale after
                            // this signal and must be refetched before it is indexed.
                            encodeOutputBuffers = mediaCodec.getOutputBuffers();
                        } else if (encodeOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            Logger.LOGE("hero", " 编码器 INFO_OUTPUT_FORMAT_CHANGED newFormat=" + mediaCodec.getOutputFormat());
                        } else if (encodeOutputBufferIndex < 0) {
                            Log.e("hero", " 编码器 outputIndex < 0");
                        } else {
                            // 正常状态 直接处理写入文件
                            Log.e("hero", " 编码器 encodeBufferInfo.flags = " + encodeBufferInfo.flags);
                            // The end-of-stream buffer is not written, and it ends both the drain
                            // loop and the outer loop.
                            if ((encodeBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                Logger.LOGE("hero", "  渲染完成 flags = BUFFER_FLAG_END_OF_STREAM ");
                                sawEncodeOutputEOS = true;
                                break;
                            } else if ((encodeBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                // 编码器配置数据，不写入文件
                                mediaCodec.releaseOutputBuffer(encodeOutputBufferIndex, false);
                                break;
                            } else {
                                // From Lollipop on, the buffer is fetched per index; earlier
                                // releases use the array refreshed at the buffers-changed signal.
                                ByteBuffer encodeOutputBuffer = BuildVersionUtils.isLollipop() ? mediaCodec.getOutputBuffer(encodeOutputBufferIndex) : encodeOutputBuffers[encodeOutputBufferIndex];

                                // The first frame gets 0 and each later frame adds 21320, so the
                                // third frame is stamped 42640. The value is only logged and never
                                // written to the file.
                                if (encodeFirstFrame) {
                                    encodeFirstFrame = false;
                                } else {
                                    // 每帧固定的时间增量(微秒)
                                    encodePts += 21320L;
                                }
                                if (encodeOutputBuffer != null) {
                                    encodeBufferInfo.presentationTimeUs = encodePts;
                                    // The array holds the header in slots 0 to 6 and the payload
                                    // after it, so a 364-byte frame yields 371 bytes. That total
                                    // is the length passed into the header.
                                    byte[] aacAudioBytes = new byte[encodeBufferInfo.size + 7];  // 7是ADTS头部大小

                                    encodeOutputBuffer.get(aacAudioBytes, 7, encodeBufferInfo.size);//将编码得到的AAC数据 拷贝到 aacAudioBytes 数组偏移“7”的地方
                                    // Called after the payload copy because it fills only the
                                    // first 7 bytes.
                                    addADTStoPacket(aacAudioBytes, toFormat.sampleRate, toFormat.channels, aacAudioBytes.length);//添加ADTS头 给裸流补充 头部ADTS数据
                                    /**
                                     * 给编码出的aac裸流添加adts头字段，直接输出文件 buffer
                                     */
                                    fileOutputStream.write(aacAudioBytes);    //最终封装成aac音频文件

                                    Logger.LOGE("hero", "--编码成功-写入文件----时间戳:" + encodeBufferInfo.presentationTimeUs + "， size=" + encodeBufferInfo.size);
                                    mediaCodec.releaseOutputBuffer(encodeOutputBufferIndex, false);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                IOUtils.closeQuietly(fileInputStream);
                IOUtils.closeQuietly(fileOutputStream);
                return false;
            }

            try {
                mediaCodec.stop();
                mediaCodec.release();
                // Nulling the codec keeps the finally block from releasing it a second time after
                // a clean stop.
                mediaCodec = null;
            } catch (Exception e) {
                e.printStackTrace();
                IOUtils.closeQuietly(fileInputStream);
                IOUtils.closeQuietly(fileOutputStream);
                return false;
            }
            IOUtils.closeQuietly(fileInputStream);
            IOUtils.closeQuietly(fileOutputStream);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            IOUtils.closeQuietly(fileInputStream);
            IOUtils.closeQuietly(fileOutputStream);
            return false;
        } finally {
            // On early returns the codec may still be held here, so it is released whether or not
            // an exception occurred.
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            IOUtils.closeQuietly(fileInputStream);
            IOUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * 添加ADTS头
     */
    private static void addADTStoPacket(byte[] packet, int sampleRate, int channelCfg, int packetLen) {
        // fill in ADTS data
        int frequencyIndex = getFrequencyIndex(sampleRate);//4=44100 3=48000
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF9;
        // The profile field is the object type minus one (2 for LC), followed by the 4-bit
        // frequency index and the top bit of the channel count.
        packet[2] = (byte) (((2 - 1) << 6) + (frequencyIndex << 2) + (channelCfg >> 2));
        // The 13-bit frame length is split across three bytes. Its top 2 bits go here, so for 371
        // this contributes 0.
        packet[3] = (byte) (((channelCfg & 3) << 6) + (packetLen >> 11));
        // The middle 8 bits of the length: (371 & 0x7FF) >> 3 gives 46.
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        // The low 3 bits of the length go in the high part of this byte: (371 & 7) << 5 gives 96,
        // plus 0x1F gives 127.
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    /**
     * Returns the position of the rate in the ADTS sampling-frequency table, for example 3 for
     * 48000.
     */
    private static int getFrequencyIndex(int sampleRate) {
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == sampleRate) {
                return i;
            }
        }
        // An unlisted rate falls back to index 4, the 44100 slot, so the header can disagree with
        // the rate the encoder was configured with.
        return 4;
    }
}
