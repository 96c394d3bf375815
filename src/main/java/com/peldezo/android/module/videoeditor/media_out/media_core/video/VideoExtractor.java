/*
 * Copies the first audio track of a video into a standalone MPEG-4 file without re-encoding. On
 * the caller's thread an AudioExtractorBean is filled with the output name, path and a cached
 * thumbnail. A pooled background task then opens the video with MediaExtractor, finds the audio
 * track and streams its samples into a MediaMuxer. Success and each failure are reported to the
 * listener through ObservableFactory, and the extractor is released on each of those paths.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.BitmapUtils;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.module.videoeditor.media_out.bean.AudioExtractorBean;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * @desc: 从视频中提取音频
 */
public class VideoExtractor {


    /**
     * 音频提取（提取mov格式视频的音频数据）
     *
     * @param videoUri       要提取的视频
     * @param outputFile     转出来的音频文件
     */
    public static void extractorAudioFromVideo(Context context, final Uri videoUri, String outputFile, final VideoExtractorListener listener) {

        String audioName = FileUtils.getFileName(context,Uri.parse(outputFile));
        AudioExtractorBean audioExtractorBean = new AudioExtractorBean();
        audioExtractorBean.setAudioPath(outputFile);
        audioExtractorBean.setAudioName(audioName);
        // The thumbnail is produced synchronously here, so any frame decode and JPEG write happen
        // on the calling thread before the background task is submitted.
        String musicThumbnailPath = getThumbnailPath(context,videoUri,outputFile,audioName);
        audioExtractorBean.setAudioPic(musicThumbnailPath);
        // The task captures audioExtractorBean and fills in mime and duration before the same
        // instance is handed to onExtractorSuccess.
        ThreadPool.instance().submit(new AsyncRunnable() {
            @Override
            public void asyncRun() {
                MediaExtractor mediaExtractor = new MediaExtractor();
                try {

                    // A descriptor opened from the Uri is preferred; when it is null the Uri
                    // string is passed to setDataSource as a path instead.
                    ParcelFileDescriptor fileDescriptor = FileUtils.getReadFileDescriptor(context,
                            videoUri, "extractorAudioFromVideo");

                    if (null == fileDescriptor) {
                        mediaExtractor.setDataSource(videoUri.toString());
                    } else {
                        mediaExtractor.setDataSource(fileDescriptor.getFileDescriptor());
                    }
                    IOUtils.closeQuietly(fileDescriptor);
                    //获取音频所在的轨道
                    int audioTrack = -1;
                    String mime = null;
                    long duration = 0L;
                    //视频文件中可能有 音频 ，视频，字幕等轨道，这里需要获取音频
                    for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                        MediaFormat format = mediaExtractor.getTrackFormat(i);
                        mime = format.getString(MediaFormat.KEY_MIME);

                        Logger.LOGE("hero", "从mov视频中提取音频  format=" + format);

                        if (!TextUtils.isEmpty(mime) && mime.startsWith("audio/")) {
                            //获取音频格式
                            audioTrack = i;
                            audioExtractorBean.setMime(mime);
                            // KEY_DURATION is in microseconds, so integer division gives
                            // milliseconds, for example 12,345,678 us becomes 12345 ms.
                            duration = format.getLong(MediaFormat.KEY_DURATION) / 1000;
                            audioExtractorBean.setDuration(duration);
                            break;
                        }
                    }

                    // Both callbacks report the same no-audio error, so the listener hears a
                    // failure whichever way the observable completes.
                    if(audioTrack == -1){
                        ObservableFactory.create(videoUri.toString(), new SimpleObserver<String>() {
                            @Override
                            public void onSuccess(String result) {

                                if(listener != null){
                                    listener.onExtractorFail(videoUri.toString(),"the video has no audio track");
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                if(listener != null){
                                    listener.onExtractorFail(videoUri.toString(),"the video has no audio track");
                                }
                            }
                        });
                        mediaExtractor.release();
                        return;
                    }
                    //选择此音频轨道
                    mediaExtractor.selectTrack(audioTrack);
                    MediaMuxer mediaMuxer = null;
                    try {
                        //创建muxer,提取 的文件都保存为MP4
                        mediaMuxer = new MediaMuxer(outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                        MediaFormat format = mediaExtractor.getTrackFormat(audioTrack);

                        // The codec-specific buffers are read only for logging; the full format
                        // passed to addTrack already carries them.
                        ByteBuffer csd0Buffer = format.getByteBuffer("csd-0");
                        ByteBuffer csd1Buffer = format.getByteBuffer("csd-1");
                        ByteBuffer csd2Buffer = format.getByteBuffer("csd-2");
                        Logger.LOGE("hero", "  从视频中提取 音乐 " + csd0Buffer + " " + csd1Buffer + "," + csd2Buffer);

                        // The track must be added before start, because MediaMuxer accepts no new
                        // tracks once started.
                        int audioIndex = mediaMuxer.addTrack(format);
                        mediaMuxer.start();
                        // The fallback is 100 * 1024 * 2 = 204,800 bytes. It is kept when the
                        // format has no KEY_MAX_INPUT_SIZE, in which case getInteger throws and
                        // the catch swallows the error. The buffer must hold the largest sample
                        // for readSampleData to succeed.
                        int maxBufferSize = 100 * 1024 * 2;
                        try {
                            maxBufferSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ByteBuffer byteBuffer = ByteBuffer.allocate(maxBufferSize);
                        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

                        int readAudioSampleSize;

                        // This read only positions the extractor so the flags can be checked. A
                        // sync first sample is skipped by advance, so writing starts at the second
                        // sample. Otherwise the loop re-reads this same first sample.
                        mediaExtractor.readSampleData(byteBuffer, 0);
                        //跳过第一个样本
                        if (mediaExtractor.getSampleFlags() == MediaExtractor.SAMPLE_FLAG_SYNC) { //如果是关键帧，才需要跳
                            mediaExtractor.advance();
                        }
                        while (true) {
                            //循环依次取sampleData
                            readAudioSampleSize = mediaExtractor.readSampleData(byteBuffer, 0);
                            if (readAudioSampleSize < 0) {
                                break;
                            }
                            //设置bufferinfo。 sampletime为元数据

                            bufferInfo.size = readAudioSampleSize;
                            bufferInfo.flags = mediaExtractor.getSampleFlags();
                            bufferInfo.offset = 0;
                            // Sample times are copied unchanged, so the audio keeps the source
                            // timeline, including the offset of the first kept sample.
                            bufferInfo.presentationTimeUs = mediaExtractor.getSampleTime();
                            mediaMuxer.writeSampleData(audioIndex, byteBuffer, bufferInfo);
                            mediaExtractor.advance();
                        }

                        // Both the muxer and the extractor are released before the success
                        // callback is queued.
                        mediaMuxer.release();
                        mediaExtractor.release();
                        ObservableFactory.create(audioExtractorBean, new SimpleObserver<AudioExtractorBean>() {
                            @Override
                            public void onSuccess(AudioExtractorBean result) {

                                if(listener != null){
                                    listener.onExtractorSuccess(audioExtractorBean);
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                if(listener != null){
                                    listener.onExtractorFail(videoUri.toString(),e.getMessage());
                                }
                            }
                        });
                    } catch (final Exception e) {
                        e.printStackTrace();
                        if (mediaMuxer != null) {
                            try {
                                mediaMuxer.release();
                            } catch (Exception releaseError) {
                                releaseError.printStackTrace();
                            }
                        }
                        mediaExtractor.release();
                        ObservableFactory.create(videoUri.toString(), new SimpleObserver<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if(listener != null){
                                    listener.onExtractorFail(videoUri.toString(),e.getMessage());
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                if(listener != null){
                                    listener.onExtractorFail(videoUri.toString(),e.getMessage());
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    mediaExtractor.release();
                    ObservableFactory.create(videoUri.toString(), new SimpleObserver<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if(listener != null){
                                listener.onExtractorFail(videoUri.toString(),e.getMessage());
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            if(listener != null){
                                listener.onExtractorFail(videoUri.toString(),e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The JPEG is cached under audioName plus the hash of the output path. For example, the name
     * song with a path hash of 12345 gives song_12345.jpg, which is reused on later calls. The
     * directory comes from VidaFileConfigs built on the application context, not the passed one.
     */
    private static String getThumbnailPath(Context context, Uri videoUri, String audioPath,String audioName) {
        VidaFileConfigs vidaFileConfigs = new VidaFileConfigs()
                .withInternal(VidaApplication.getContext()).createDir(true);
        String cacheDir = vidaFileConfigs.getMusicThumbnailDir();

        File file = new File(cacheDir,audioName+"_"+audioPath.hashCode()+".jpg");
        // A regeneration also happens when the path exists but is a directory.
        if(!file.exists() || !file.isFile()){
            Bitmap videoThumb = BitmapUtils.getVideoThumbnail(context, videoUri, 150, 150, MediaStore.Video.Thumbnails.MINI_KIND);
            BitmapUtils.saveBitmap(videoThumb,file);
            // Only the file path is returned, so the bitmap is recycled once it has been handed to
            // saveBitmap.
            if(videoThumb != null && !videoThumb.isRecycled()){
                videoThumb.recycle();
            }
        }

        // The path is returned without checking that the JPEG was actually written.
        return file.getAbsolutePath();
    }


    /**
     * In each failure call, videoPath receives the video Uri's string form.
     */
    public interface VideoExtractorListener{
        void onExtractorSuccess(AudioExtractorBean audioExtractorBean);

        void onExtractorFail(String videoPath,String error);
    }
}
