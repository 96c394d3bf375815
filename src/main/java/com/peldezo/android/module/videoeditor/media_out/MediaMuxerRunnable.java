/*
 * Builds an MP4 from an audio stream and a video stream. asyncRun, run on a pool thread, resets
 * the flags, opens the MediaMuxer, submits an AudioRunnable for the audio list or marks audio done
 * when there is none, and creates a VideoRunnable4 around the renderer. The caller then drives
 * video through onFrameProgress and stopVideoGen. The producers register their tracks through
 * addMediaFormat, write samples through addMuxerData and report completion through audioIsOver and
 * videoIsOver. The muxer starts only once both tracks are added, and writers that arrive earlier
 * wait on lock. When both streams are over, the muxer is stopped and released and onFinish is
 * posted to the main thread.
 */
package com.peldezo.android.module.videoeditor.media_out;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.bean.TrackAudioInfo;
import com.peldezo.android.module.videoeditor.media_out.format.VideoOutFormat;
import com.peldezo.android.module.videoeditor.media_out.media_core.AudioRunnable;
import com.peldezo.android.module.videoeditor.media_out.media_core.video.render.NDKRender;
import com.peldezo.android.module.videoeditor.media_out.media_core.video.runnable.VideoRunnable4;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class MediaMuxerRunnable extends AsyncRunnable {
        private NDKRender ndkRender;
        private String outputFilePath;
        private VideoRunnable4 mVideoRunnable;
        private VideoOutFormat mOutVideoFormat;
        private List<TrackAudioInfo> mAudioData;

        public MediaMuxerRunnable(String filePath){
            outputFilePath = filePath;
        }

        public void setVideoFormat(VideoOutFormat format){
            mOutVideoFormat = format;
        }

        public void setAudioData(List<TrackAudioInfo> infos){
            mAudioData = infos;
            Logger.LOGE("hero","  设置音频数据 "+infos);
        }

        public void setVideoRender(NDKRender render){
            ndkRender = render;
        }

        public void setMuxerListener(MuxerListener listener){
            mListener = listener;
        }

        /**
         * Throws if the video runnable has not been created and has no other effect.
         */
        public void destroyVideoThread(){
            if (mVideoRunnable == null){
                throw  new IllegalArgumentException(" destroy video thread fail,video runnable is null");
            }
        }

        /**
         * Throws until asyncRun has created the video runnable. Otherwise it sends the end signal
         * and then calls dataEncoder with the end flag set.
         */
        public void stopVideoGen(){
            if (mVideoRunnable == null){
                throw  new IllegalArgumentException(" video runnable is null");
            }

            mVideoRunnable.sendEndSignal();
            mVideoRunnable.dataEncoder(0,true);
        }

        public void pauseVideoGen(){

        }

        public void resumeVideoGen(){

        }

        /**
         * Ensures startEncoder runs once, on the first frame, before any dataEncoder call.
         */
        boolean isStartEncoder = false;
        public void onFrameProgress(int frame){
            if (mVideoRunnable == null){
                throw  new IllegalArgumentException(" video runnable is null");
            }
            if (!isStartEncoder){
                mVideoRunnable.startEncoder();
                isStartEncoder = true;
            }
            mVideoRunnable.dataEncoder(frame,false);
        }

        public void startVideoGen(){
            if (mVideoRunnable == null){
                throw new IllegalArgumentException(" video runnable is null");
            }
        }

        @Override
        public void asyncRun() {
            // onBefore fires before any setup and onStart only after it. If startVideo throws
            // because no renderer is set, onStart is never sent, although the audio runnable may
            // already be running.
            if(mListener != null){
                mListener.onBefore();
            }
            // Clears the flags of a previous run before the new muxer and producers can touch
            // them.
            resetState();
            initMuxer();
            startAudio();
            startVideo();

            if(mListener != null){
                mListener.onStart();
            }
        }

        /**
         * These are the ids that producers pass in; the muxer's own track indices are kept in
         * mAudioTrack and mVideoTrack.
         */
        public static final int MEDIA_TRACK_AUDIO = 1;
        public static final int MEDIA_TRACK_VIDEO = 2;
        private int mAudioTrack;
        private int mVideoTrack;
        private volatile MediaMuxer mMediaMuxer;
        private boolean isVideoAdd = false;
        private boolean isAudioAdd = false;
        private boolean isMuxerStarted = false;
        /**
         * Volatile so that the unlocked early-return checks in each entry point see a finish made
         * on another thread.
         */
        private volatile boolean isMuxerEnd = false;
        private boolean isVideoOver = false;
        private boolean isAudioOver = false;
        /**
         * Starts as true so that a run without audio can still report success.
         */
        private boolean isAudioSuc = true;
        private final Object lock = new Object();
        //当前回调监听
        private MuxerListener mListener;
        //切换线程
        private Handler handler = new Handler(Looper.getMainLooper());


    private void resetState(){
            isVideoAdd = false;
            isAudioAdd = false;
            isMuxerStarted = false;
            isMuxerEnd = false;
            isVideoOver = false;
            isAudioOver = false;
            isAudioSuc = true;
        }

        private void initMuxer() {
            checkUseful();
            try {
                // On IOException the muxer stays null. addMediaFormat and addMuxerData then return
                // without doing anything, and onFinish reports failure.
                mMediaMuxer = new MediaMuxer(outputFilePath , MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void startAudio() {
            if(mAudioData != null){
                AudioRunnable runnable = new AudioRunnable(mAudioData, this);
                ThreadPool.instance().submit(runnable);
            }else{
                // Marking audio as added lets addMediaFormat start the muxer as soon as the video
                // track arrives. Marking it over lets editorFinish complete on video alone.
                isAudioAdd = true;
                isAudioOver = true;
                Logger.LOGE("hero","  没有设置音频数据AudioData哟 不可以生成音频 ");
            }
        }

        private void startVideo() {
            if(ndkRender == null){
                Logger.LOGE("hero","  没有设置NdkRender哟 不可以生成视频 ");
                throw new IllegalArgumentException("you must call setVideoRender()  ");
            }
            mVideoRunnable = new VideoRunnable4(this, ndkRender);
            mVideoRunnable.setVideoFormat(mOutVideoFormat);
        }

    private void checkUseful() {
        if(TextUtils.isEmpty(outputFilePath)){
            throw new IllegalStateException(" 必须设置视频输出路径");
        }
    }

        /**
         * Adds the track and starts the muxer once both tracks are in. Example: with audio, the
         * first format only adds its track and the second starts the muxer; without audio, the
         * video format starts it right away. Starting the muxer wakes a writer blocked in
         * addMuxerData.
         */
        public void addMediaFormat(int track,MediaFormat format){
            if(isMuxerEnd){
                return;
            }
            synchronized (lock) {
                if (mMediaMuxer == null) {
                    return;
                }
                if(track == MEDIA_TRACK_AUDIO){
                    mAudioTrack = mMediaMuxer.addTrack(format);
                    isAudioAdd = true;
                } else if(track == MEDIA_TRACK_VIDEO){
                    mVideoTrack = mMediaMuxer.addTrack(format);
                    isVideoAdd = true;
                }
                if (isAudioAdd && isVideoAdd) {
                    mMediaMuxer.start();
                    isMuxerStarted = true;
                    lock.notify();
                    Logger.LOGE("muxer", "start media muxer waiting for data...");
                }
            }
        }

        public void addMuxerData(int track,ByteBuffer buffer, MediaCodec.BufferInfo info){
            Logger.LOGI("hero","  写入数据哟 addMuxerData trackIndex="+track+
                    ",size="+info.size+",isMuxerEnd="+isMuxerEnd+",mMediaMuxer="+mMediaMuxer);
            if(isMuxerEnd){
                return;
            }
            if (mMediaMuxer == null) {
                return;
            }
            Logger.LOGI("hero","写入数据哟 addMuxerData  isMuxerStarted="+isMuxerStarted+",");
            // The flag is checked outside the lock so that writes after the start skip locking,
            // and checked again inside the lock so that a start between the two checks is not
            // missed.
            if(!isMuxerStarted) {
                synchronized (lock) {
                    //double safety
                    if (!isMuxerStarted) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if(track == MEDIA_TRACK_AUDIO){
                //封装音频
                Logger.LOGI("hero","写入音频数据哟 addMuxerData  ");
                mMediaMuxer.writeSampleData(mAudioTrack, buffer , info);
            } else if(track == MEDIA_TRACK_VIDEO){
                //封装视频
                long time = System.currentTimeMillis();
                mMediaMuxer.writeSampleData(mVideoTrack, buffer , info);
                Logger.LOGI("hero","  写入视频数据 耗时 time="+(System.currentTimeMillis() - time));
            }
        }

        /**
         * 音频处理完毕了
         */
        public void audioIsOver(boolean isSuc){
            // isAudioSuc decides the reported result: a failed audio mix makes onFinish report
            // false even though video finished.
            if(isMuxerEnd){
                return;
            }
            isAudioOver = true;
            isAudioSuc = isSuc;
            editorFinish();
        }

        /**
         * 视频处理完毕了
         */
        public void videoIsOver(){
            if(isMuxerEnd){
                return;
            }
            isVideoOver = true;
            editorFinish();
        }

        /**
         * 处理结束
         */
        private void editorFinish(){
            if(isMuxerEnd){
                return;
            }
            synchronized (lock) {
                Logger.LOGE("hero"," 有一项合成完成了哟 audioOver=" + isAudioOver + ",videoOver=" + isVideoOver+"，"+handler.toString());
                // Runs only when both audio and video are over. The muxer is stopped and released
                // first, then onFinish is posted to the main thread. A muxer that never opened or
                // never started wrote no file, and a failed audio mix left the audio missing or
                // cut short; both are reported as failure.
                if(isAudioOver && isVideoOver && !isMuxerEnd){
                    // Set first so that later addMediaFormat, addMuxerData and over calls return
                    // early and the finish cannot run twice.
                    isMuxerEnd = true;
                    // Example: no audio and the muxer started gives true; the muxer never started
                    // because only one track was added gives false.
                    final boolean isSuc = isMuxerStarted && isAudioSuc;
                    stopMediaMuxer();
                    handler.post(() -> {
                        Logger.LOGE("hero"," editorFinish  post  mListener= "+mListener);
                        if (mListener != null) {
                            mListener.onFinish(isSuc);
                        }
                    });
                }
            }
        }

        /**
         * MediaMuxer.stop throws IllegalStateException on a muxer that was never started, so stop
         * is skipped then, while release always runs. Nulling the field makes later writes return
         * early.
         */
        private void stopMediaMuxer(){
            Log.e("hero","MediaMuxerRunnable  stopMediaMuxer");
            if (mMediaMuxer != null) {
                if (isMuxerStarted) {
                    mMediaMuxer.stop();
                }
                mMediaMuxer.release();
                isAudioAdd = false;
                isVideoAdd = false;
                mMediaMuxer = null;
            }
        }


        /**
         * onBefore and onStart are called on the thread running asyncRun; onFinish is called on
         * the main thread.
         */
        public interface MuxerListener{
            void onBefore();
            void onStart();
            void onFinish(boolean isSuc);
        }
    }
