/*
 * Encodes rendered frames to H.264 on a background thread and hands the output to
 * MediaMuxerRunnable as track 2. asyncRun fills in format defaults through prepare, then
 * configures an encoder whose input Surface is bound to EGL. It loops: it draws through NDKRender,
 * stamps and swaps each frame into the encoder, then drains the encoder's output. Other threads
 * steer the loop with volatile flags: startGen begins drawing, endGen ends input, pauseGen and
 * resumeGen block and wake it on LOCK, and stopThread allows the loop to exit. setVideoFormat must
 * be called before the task runs to have any effect.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.video.runnable;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.MediaMuxerRunnable;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.media_out.format.MediaOutFormat;
import com.peldezo.android.module.videoeditor.media_out.format.VideoOutFormat;
import com.peldezo.android.module.videoeditor.media_out.media_core.egl.EGLHelper;
import com.peldezo.android.module.videoeditor.media_out.media_core.egl.InputSurface;
import com.peldezo.android.module.videoeditor.media_out.media_core.video.render.NDKRender;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * @desc 视频生成线程
 */
public class VideoRunnable extends AsyncRunnable {
    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    //相邻的两关键帧间隔
    private static final int FRAME_INTERVAL = 1;
    private Surface mSurface;
    //MediaMuxer
    private MediaMuxerRunnable mMediaMuxer;
    private EGLHelper eglHelper;

    //渲染
    private NDKRender ndkRender;
    private VideoOutFormat videoOutFormat;

    //编码输出格式
    private MediaFormat mediaOutputFormat;

    //开始和结束画面生成信号
    private volatile boolean startRender = false;
    /**
     * endRender acts only once startRender is also set; together they trigger a single
     * end-of-stream signal.
     */
    private volatile boolean endRender = false;
    //暂停和停止信号
    private volatile boolean isPauseThread = false;
    /**
     * stopThread alone does not end the loop: the encoder's end-of-stream buffer must also have
     * arrived.
     */
    private volatile boolean isStopTread = false;

    /**
     * Monitor shared by pauseWhile, which waits on it, and resumeWhile, which wakes it.
     */
    private final Object LOCK = new Object();


    public VideoRunnable(MediaMuxerRunnable mediaMuxer,NDKRender ndkRender) {
        this.mMediaMuxer = mediaMuxer;
        this.ndkRender = ndkRender;
    }

    public void startGen(){
        startRender = true;
    }

    public void endGen(){
        endRender = true;
    }

    public void pauseGen(){
        isPauseThread = true;
    }

    public void resumeGen(){
        // The flag is cleared before the notify so that the woken wait loop sees false and leaves.
        isPauseThread = false;
        resumeWhile();
    }

    public void stopThread(){
        isStopTread = true;
    }


    public void setVideoFormat(VideoOutFormat format){
        this.videoOutFormat = format;
    }



    //生成视频任务
    @Override
    public void asyncRun() {
        // An IOException from creating or configuring the encoder is only printed, after which the
        // task ends.
        try {
            prepare();
            editVideo(mediaOutputFormat,ndkRender);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void editVideo(MediaFormat outputFormat, final NDKRender render) throws IOException {
        // Creating the input surface is only valid between configure and start, which is why
        // configure passes a null surface here.
        final MediaCodec videoEditCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        //设置编码参数
        videoEditCodec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        if (mSurface == null) {
            Log.e("videoo", " 没有传入surface哦  所以用编码器 创建一个");
            this.mSurface = videoEditCodec.createInputSurface();
        } else {
            Log.e("videoo", " 传入的是外部创建的surface哟  ");
        }

        if (eglHelper == null) {
            Log.e("videoo", " 没有传入EGLHelper哟  所以新建一个 ");
            // InputSurface is the EGLHelper used when none was supplied.
            this.eglHelper = new InputSurface();
        }

        //绑定EGL与Surface , mSurface同时被交给了OpenGL和 编码器
        eglHelper.eglSetup(mSurface);

        //告诉render 多宽多高
        render.setLayerGen(videoOutFormat.width, videoOutFormat.height);

        // The codec starts only after EGL and the render size are set up; the finally block
        // releases EGL before stopping the codec whose input surface it wraps.
        videoEditCodec.start();
        try {
            editVideoData(eglHelper, videoEditCodec, render);   // encoded data
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            eglHelper.release();
            videoEditCodec.stop();
            videoEditCodec.release();
            /**
             * draw图像后，调用eglSwapBuffers，将RGB数据发送给编码Surface,然后编码器。
             */
        }
    }

    /**
     * Each pass of the outer loop either ends input, draws one frame or idles. While drawFrame is
     * set, the inner loop then drains the encoder output that is ready into the muxer.
     */
    private void editVideoData(EGLHelper eglHelper, final MediaCodec videoCodec, NDKRender render) throws InterruptedException {
        //用于描述编码完后的输出结果 paramter information about the encoded buffer
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        ByteBuffer[] encoderOutputBuffers = videoCodec.getOutputBuffers();

        long frameIndex = 0;
        long pts = 0;
        // drawFrame stays 0 until the first draw or end signal, and that keeps the drain loop from
        // running before any input exists.
        int drawFrame = 0;
        long frameCount;
        //是否已经向编码器发送了结束信号
        boolean inputEnded = false;
        boolean isEncodeOver = false;
        int encoderStatus ;
        Log.e("videoo", "  VideoRunnable editVideoData  thread="+Thread.currentThread());

        /**
         * 编码完成且收到停止信号后才退出 while循环
         */

        while (!isEncodeOver || !isStopTread){
            //如果暂停
            if(isPauseThread){
                pauseWhile();
            }
            //获取总帧数
            frameCount = videoOutFormat.totalFrame;
            Log.i("videoo"," 渲染帧 " + frameIndex+",总帧数="+videoOutFormat.totalFrame+",start="+startRender+",end="+endRender);
            //外部通知渲染结束，往videoCodec 输入队列放一个结束帧
            if(endRender && startRender && !isEncodeOver){
                // to the encoder, thereby marking it as the last frame
                if(!inputEnded){
                    videoCodec.signalEndOfInputStream();
                    inputEnded = true;
                }
                drawFrame = 1;
            }else if(startRender && !isEncodeOver){//绘制中
                if(render.onDrawFrame()){
                    frameIndex ++;
                    //每帧间隔33333微秒
                    pts = pts + 33333;
                    //设置图像在 opengl中 显示时间,在swap之前
                    eglHelper.setPresentationTime(pts*1000);
                    eglHelper.swapBuffers();

                    Logger.LOGE("MediaSdk","  绘制一帧 成功了哟 "+frameIndex);
                }else {
                    Logger.LOGI("videoo", "  绘制一帧，绘制失败了哟 false");
                }
                //标志去拿videocodec的输出
                drawFrame = 1;
            }else{//画面还未生成
                // This branch runs before startGen and again after end-of-stream. The render is
                // still polled, and the loop sleeps 33 ms per pass until stopThread is called.
                render.onDrawFrame();
                Thread.sleep(33);
            }

            //拿videocodec的输出给avMuxer
            boolean encodeOutputBuffEnd = false;
            // INFO_TRY_AGAIN_LATER ends the drain, so each pass writes only output that is already
            // ready, and then the next frame is drawn.
            while(!encodeOutputBuffEnd && drawFrame != 0){//还未开始绘制的时候drawFrame == 0
                //拿videocodec的输出
                encoderStatus = videoCodec.dequeueOutputBuffer(info, 0);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // After the end-of-input signal, an empty output queue means the remaining
                    // frames are not ready yet; polling continues until the end-of-stream buffer.
                    if (inputEnded) {
                        break;
                    }
                    Log.i("videoo", " 编码器读取数据  INFO_TRY_AGAIN_LATER  " + true);
                    encodeOutputBuffEnd = true;
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // Indexes from the old array no longer apply after this status, so the array
                    // is fetched again.
                    encoderOutputBuffers = videoCodec.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    //【添加轨道】的开始地方
                    MediaFormat newFormat = videoCodec.getOutputFormat();
                    //2为视频轨道
                    mMediaMuxer.addMediaFormat(2, newFormat);
                    Log.e("videoo", "---outout format changed  "+newFormat);
                } else if (encoderStatus < 0) {
                    //ignore  异常情况下，可以在这里处理一下
                    Log.e("videoo", "---encode output state <0");
                } else {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        isEncodeOver = true;
                    } else {
                        isEncodeOver = false;
                    }
                    Log.i("videoo", " 编码器读取数据  是否编码完成了  " + isEncodeOver +"   "+encoderStatus);
                    // The end-of-stream buffer is treated as final: it is not written, and the
                    // drain loop exits.
                    if(isEncodeOver){//编码完成，通知mediaMuxer
                        mMediaMuxer.videoIsOver();
                        Log.e("videoo"," 视频编码完成了！！！");
                        break;
                    }

                    //编解码配置数据不写入
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        info.size = 0;
                    }
                    //写入混合器
                    ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];

                    if (info.size != 0) {
                        Log.d("videoo", "--写入混合器的数据----presentationTime===" + (info.presentationTimeUs) + "===size===" + info.size + "----flags==" + info.flags + "  ");
                        byte[] encodeByte = new byte[info.size];
                        encodedData.get(encodeByte);
                        mMediaMuxer.addMuxerData(2, encodedData, info);
                    }
                    // The false flag returns the buffer without rendering it, since the output
                    // goes to the muxer rather than to a display.
                    videoCodec.releaseOutputBuffer(encoderStatus, false);
                }
            }
        }
    }

    private void pauseWhile(){
        synchronized (LOCK){
            try {
                // The while re-checks the flag after spurious wakeups; an interrupt ends the pause
                // early, and the interrupt is only printed.
                while (isPauseThread) {
                    LOCK.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void resumeWhile(){
        synchronized (LOCK){
            LOCK.notifyAll();
        }

    }

    private void prepare() {
        //创建视频编码格式，以防外部没有给format
        if (videoOutFormat == null) {
            videoOutFormat = new VideoOutFormat(MediaOutFormat.VideoType.STANDARD,
                    AspectRatio.RATIO_16_9,0);
        }

        //编码输出格式
        if(mediaOutputFormat == null){
            // The encoder format is built only once, from whichever videoOutFormat is current at
            // the time.
            mediaOutputFormat = MediaFormat.createVideoFormat(MIME_TYPE,
                    videoOutFormat.width, videoOutFormat.height);
            //使用Surface输入时颜色格式为COLOR_FormatSurface
            mediaOutputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            mediaOutputFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoOutFormat.bitRate);
            mediaOutputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, videoOutFormat.frameRate);
            mediaOutputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, FRAME_INTERVAL);
        }
    }

}
