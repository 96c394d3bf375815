/*
 * Runs the audio part of an export. For each audio track it opens one MediaExtractor per clip,
 * then decodes every track to PCM on the shared thread pool. Once every track has reported back,
 * it hands the collected PCM descriptions to a mixing runnable, which sends formats, encoded
 * buffers and the finished flag to the MediaMuxerRunnable. prepare must run before
 * complexAudioMixNew, because the latter builds one decoder per entry of mDecodes. Decode
 * callbacks arrive on pool threads and share a synchronized list and the static decodedThread
 * counter, and the last callback to arrive triggers the mix.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.MediaMuxerRunnable;
import com.peldezo.android.module.videoeditor.media_out.bean.AudioInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.MediaCodecInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.PcmInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.TrackAudioInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.TrackMediaCodec;
import com.peldezo.android.module.videoeditor.media_out.bean.TrackPcmInfo;
import com.peldezo.android.module.videoeditor.media_out.media_core.audio.runnable.AudioDecodeRunnableNew;
import com.peldezo.android.module.videoeditor.media_out.media_core.audio.runnable.AudioMixAndEncodeRunnable;
import com.peldezo.android.module.videoeditor.media_out.media_core.audio.runnable.AudioMixAndRunnable;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioRunnable extends AsyncRunnable {

    private List<TrackAudioInfo> mAudioData;
    private MediaMuxerRunnable mMediaMuxer;
    /**
     * Holds one entry per track that has at least one clip. Tracks with an empty node list get no
     * entry, so an index here can differ from the same track's index in mAudioData.
     */
    private List<TrackMediaCodec> mDecodes = new ArrayList<>();
    /**
     * Counts finished track decodes. It is static, so it is shared by every AudioRunnable
     * instance, and each complexAudioMixNew call resets it.
     */
    private static volatile AtomicInteger decodedThread = new AtomicInteger(0);


    /**
     * @param data  音频的数据集合
     * @param muxer 输出工具
     */
    public AudioRunnable(List<TrackAudioInfo> data, MediaMuxerRunnable muxer) {
        super();
        this.mMediaMuxer = muxer;
        this.mAudioData = data;
    }


    @Override
    public void asyncRun() {
        try {
            // A null list throws IllegalArgumentException, which the catch below does not handle
            // because it only catches IOException, so the exception leaves asyncRun.
            if (mAudioData == null) {
                throw new IllegalArgumentException(" the mAudioData must not null ");
            }
            // 获取数据
            prepare();
            // 音频解码，合成，编码
            complexAudioMixNew();
        } catch (final IOException e) {
            // An unreadable clip path ends up here after prepare has released its extractors.
            // Nothing is decoded, and no mix or muxer callback is issued.
            e.printStackTrace();
        }

    }

    // 准备,找到解码类型
    private void prepare() throws IOException {
        for (TrackAudioInfo track : mAudioData) {
            List<AudioInfo> node = track.audioNode;
            if (node.size() <= 0) {
                continue;
            }
            TrackMediaCodec codecs = new TrackMediaCodec();

            codecs.startTime = track.startTime;
            codecs.endTime = track.endTime;
            //轨道中对应的音频信息
            List<MediaCodecInfo> trackCodec = new ArrayList<>();
            for (AudioInfo audioInfo: node) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(audioInfo.getAudioPath());
                } catch (IOException e) {
                    // Every extractor opened so far is released before the exception is rethrown:
                    // the failing one, those already opened for the current track, and those of
                    // earlier tracks already in mDecodes.
                    extractor.release();
                    for (MediaCodecInfo opened : trackCodec) {
                        opened.extractor.release();
                    }
                    for (TrackMediaCodec decoded : mDecodes) {
                        for (MediaCodecInfo opened : decoded.codecs) {
                            opened.extractor.release();
                        }
                    }
                    throw e;
                }
                MediaCodecInfo info = new MediaCodecInfo();
                info.extractor = extractor;
                // prepareAudioTrack also selects the audio track on the extractor, so later reads
                // from this extractor come from that track.
                info.audioTrack = prepareAudioTrack(extractor);
                info.path = audioInfo.getAudioPath();
                info.clipStartTime = audioInfo.getClipStartTime();
                info.clipEndTime = audioInfo.getClipEndTime();
                info.startTime = audioInfo.getStartTime();
                info.endTime = audioInfo.getEndTime();
                info.duration = audioInfo.getDuration();
                info.volume = audioInfo.getVolume();
                trackCodec.add(info);
            }
            codecs.codecs = trackCodec;
            mDecodes.add(codecs);
        }
    }

    // 准备音频资源
    private int prepareAudioTrack(MediaExtractor extractor) {
        // 媒体数量
        int trackCount = extractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            Logger.LOGE("audioo","  准备音频数据 寻找audioIndex  mime="+mime+"，i="+i+",MediaFormat"+format);
            // The first track whose MIME type starts with audio/ is selected and its index
            // returned; a file holding a video track and then an audio track gives index 1.
            if (mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                return i;
            }
        }
        // If there is no audio track, 0 is returned but no track is selected on the extractor.
        return 0;
    }

    // 对音频进行处理，合成，编码
    private void complexAudioMixNew() {
        final String pcmFileDir = new VidaFileConfigs().withInternal(VidaApplication.getContext()).getTempPcmDir();
        // 单个轨道的音频解码线程集合
        final List<AudioDecodeRunnableNew> decodeRunnable = new ArrayList<>();

        // 单个轨道的pcm音频集合
        final List<TrackPcmInfo> data = new ArrayList<>();

        //针对一个轨道开启一个自己的解码线程,我这里传进去了音频的参数
        for (int i = 0; i < mDecodes.size(); i++) {
            // 解码pcm地址
            final String filePath = pcmFileDir + File.separator
                    + "temp_pcm_" + i
                    + ".pcm";

            final TrackMediaCodec mediaCodecInfo = mDecodes.get(i);
            Logger.LOGE("hero","  当前的音频解码内容  "+mediaCodecInfo);
            // Each decoder gets its track index and the PCM directory. The per-track path
            // temp_pcm_i.pcm is captured by the listener and is only recorded in the TrackPcmInfo
            // built when that track finishes.
            decodeRunnable.add(new AudioDecodeRunnableNew(i, mediaCodecInfo.codecs,pcmFileDir
                    , new AudioDecodeRunnableNew.DecodeOverListener() {
                @Override
                public void decodeIsOver(List<PcmInfo> list) {
                    Logger.LOGE("audioo"," 新的音频解码线程 解码成功了哟 "+list);
                    // The expected count is the number of decoders, so with three tracks the mix
                    // starts on the third callback.
                    addTrackInfo(data, filePath, mediaCodecInfo, list, decodeRunnable.size());
                }
            }));
        }
        // Reset before any decoder is submitted, so counts left over from an earlier run cannot
        // reach the target early. If mDecodes is empty, nothing is submitted and the mix never
        // starts.
        decodedThread.set(0); //先赋值为0
        //这儿放入线程池 解码 ,
        for (AudioDecodeRunnableNew runnable : decodeRunnable) {
            ThreadPool.instance().submit(runnable);
        }
    }



    private void addTrackInfo(List<TrackPcmInfo> array, String filePath, TrackMediaCodec mediaCodecInfo, List<PcmInfo> list, int size) {
        //这儿添加了解码出来的audiotrack信息
        TrackPcmInfo info = new TrackPcmInfo();
        info.pcmSlice = list;
        info.pcmPath = filePath;
        info.startTime = mediaCodecInfo.startTime;
        info.endTime = mediaCodecInfo.endTime;
        Logger.LOGE("hero","  当前音频轨道的数据 "+info);
        // Callbacks run on pool threads, so adds are synchronized on the shared list. Entries end
        // up in completion order, not track order.
        synchronized (array) {
            array.add(info);
        }
        // 所有轨道都解码完成后开始混音
        int done = decodedThread.incrementAndGet();
        // Each callback adds its entry before incrementing, so the one whose increment equals the
        // decoder count sees a complete list. The mix therefore starts exactly once per run.
        if(done==size){
            startAudioMixNew(array);
        }
    }

    // 混音并编码
    private void startAudioMix(List<TrackPcmInfo> array) {
        // Builds the encode-stage runnable, whose listener forwards formats and encoded buffers to
        // the muxer and always reports true when encoding ends.
        AudioMixAndEncodeRunnable audioMixEncodeRunnable = new AudioMixAndEncodeRunnable(
                array, new AudioMixAndEncodeRunnable.EncodeListener() {
            @Override
            public void encodeIsOver() {
                Log.i("audioo"," 混音完成哟");
                mMediaMuxer.audioIsOver(true);
                Log.i("audioo"," 混音完成哟  audioIsOver");

            }

            @Override
            public void addMediaFormat(int trackIndex, MediaFormat mediaFormat) {
                mMediaMuxer.addMediaFormat(trackIndex, mediaFormat);
            }

            @Override
            public void addMuxerData(int trackIndex, ByteBuffer outBuffer,
                                     MediaCodec.BufferInfo bufferInfo) {
                mMediaMuxer.addMuxerData(trackIndex, outBuffer, bufferInfo);
            }
        });
        ThreadPool.instance().submit(audioMixEncodeRunnable);
    }

    private void startAudioMixNew(List<TrackPcmInfo> array) {
        // Uses the same wiring as startAudioMix but with AudioMixAndRunnable. The finished flag
        // carries the runnable's own success value, so a failed mix reaches the muxer as false.
        AudioMixAndRunnable audioMixEncodeRunnable = new AudioMixAndRunnable(array,
                new AudioMixAndRunnable.EncodeListener() {
                    @Override
                    public void encodeIsOver(boolean isSuc) {
                        Log.i("audioo", " 混音完成哟");
                        mMediaMuxer.audioIsOver(isSuc);
                        Log.i("audioo", " 混音完成哟  audioIsOver");
                    }

                    @Override
                    public void addMediaFormat(int trackIndex, MediaFormat mediaFormat) {
                        mMediaMuxer.addMediaFormat(trackIndex, mediaFormat);
                    }

                    @Override
                    public void addMuxerData(int trackIndex, ByteBuffer outBuffer,
                                             MediaCodec.BufferInfo bufferInfo) {
                        mMediaMuxer.addMuxerData(trackIndex, outBuffer, bufferInfo);
                    }
                });
        ThreadPool.instance().submit(audioMixEncodeRunnable);
    }

    /**
     * If isBgm is true the tag is "bgm", otherwise "audioo". Both are logged at error level.
     */
    public void log(boolean isBgm, String err) {
        if (!isBgm) {
            Log.e("audioo", err);
        } else {
            Log.e("bgm", err);
        }
    }
}
