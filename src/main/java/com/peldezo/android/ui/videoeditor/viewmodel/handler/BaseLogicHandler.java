/*
 * Turns editor commands into Messages that are handled one at a time on the Looper passed to the
 * constructor, so every call into the media SDK controls happens on that one thread and in queue
 * order. Each public method posts an event; handleMessage sends it by code range to state, data or
 * render handling, then passes the same message to the optional Callback. State and render events
 * are handled here, while data events and unknown state codes go to the abstract child methods.
 * Node objects are copied on the caller's thread before they are queued, and curState records the
 * last play, pause or stop so that later events can check it.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.manager.media.IMediaDataControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaMusicControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaStateControl;
import com.peldezo.android.module.videoeditor.manager.media.IMediaTextureRender;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;

import java.util.List;

import lib.peldezo.video.texturerender.RenderResolutionStrategy;

/**
 * 逻辑事件处理：核心业务
 */
public abstract class BaseLogicHandler extends Handler {
    /**
     * Tag for every log line written by this handler and its subclasses.
     */
    public static final String TAG = BaseLogicHandler.class.getSimpleName();

    //播放状态：
    public static final int STATE_PLAY = 5;//播放
    public static final int STATE_PAUSE = 6;//暂停
    public static final int STATE_STOP = 7;//停止

    protected Callback callback;//监听消息处理
    protected IMediaStateControl mediaStateControl;
    protected IMediaDataControl mediaDataControl;
    protected IMediaMusicControl musicControl;
    protected IMediaTextureRender mediaTextureRender;
    protected int curState = -1;//当前状态：初始默认

    /**
     * Gets the four controls from the manager once; every later event works on these cached
     * references.
     */
    public BaseLogicHandler(Looper looper, MediaSDKManager manager, Callback cb) {
        super(looper);
        this.mediaDataControl = manager.getDataSetting();
        this.musicControl = manager.getMusicControl();
        this.mediaStateControl = manager.getStateControl();
        this.mediaTextureRender = manager.getMediaTextureRender();
        this.callback = cb;
    }

    /**
     * After clearing, events are still handled, but no listener is notified.
     */
    public void clearCallback() {
        if (callback != null) {
            callback = null;
        }
    }

    /*流程触发点,发送消息到指定Looper所属线程
    注意：播放，暂停等状态的消息，一般都不允许2次触发*/
    public void playVideo() {
        // Drops a play event that is still queued before adding a new one, so at most one is
        // pending; events of other types keep their relative order.
        this.removeMessages(HandlerEvent.EVENT_STATE_PLAY);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_STATE_PLAY;
        sendMessage(msg);
    }


    public void pauseVideo() {
        this.removeMessages(HandlerEvent.EVENT_STATE_PAUSE);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_STATE_PAUSE;
        sendMessage(msg);
    }

    public void resumeVideo() {
        this.removeMessages(HandlerEvent.EVENT_STATE_RESUME);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_STATE_RESUME;
        sendMessage(msg);
    }

    public void stopVideo() {
        this.removeMessages(HandlerEvent.EVENT_STATE_STOP);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_STATE_STOP;
        sendMessage(msg);
    }

    public void seekTo(int seekTime) {
        this.removeMessages(HandlerEvent.EVENT_STATE_SEEK);//每一次seek时，都是上次最新的值，相同类型的event，移除前面的即可：
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_STATE_SEEK;
        // The int is boxed here; dispatch unboxes it with an int cast, which selects the int
        // overload of seekToImp, so the value reaches the SDK unchanged.
        msg.obj = seekTime;
        sendMessage(msg);
    }

    public void willBackground() {
        this.removeMessages(HandlerEvent.EVENT_STATE_WILL_BACKGROUND);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_STATE_WILL_BACKGROUND;
        sendMessage(msg);
    }

    public void willForeground() {
        this.removeMessages(HandlerEvent.EVENT_STATE_WILL_FOREGROUND);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_STATE_WILL_FOREGROUND;
        sendMessage(msg);
    }

    /**
     * The release event waits behind earlier events, and when it is handled releaseImp clears
     * whatever is queued after it.
     */
    public void release() {
        this.removeMessages(HandlerEvent.EVENT_STATE_RELEASE);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_STATE_RELEASE;
        sendMessage(msg);
    }


    /**
     * Not de-duplicated, so each call queues its own prepare event.
     */
    public void preparePlayer() {
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_PREPARE;
        sendMessage(msg);
    }

    /**
     * Earlier pending lists are dropped, and the list itself is queued as given rather than
     * copied.
     */
    public void refreshAllAudioNode(List<AudioNode> nodes) {
        this.removeMessages(HandlerEvent.EVENT_DATA_INSERT_AUDIOS);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_INSERT_AUDIOS;
        msg.obj = nodes;
        sendMessage(msg);
    }


    public void deleteVideoNode(int index, final VideoNode videoNode, final AudioNode audioNode) {
        // A null videoNode is ignored; a null audioNode is allowed, and the matching field in
        // VideoAndAudioNode stays null.
        if (videoNode == null) return;
        //can repeat event type for different index
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_DELETE_NODE;
        msg.arg1 = index;
        msg.obj = new VideoAndAudioNode(videoNode, audioNode);
        sendMessage(msg);
    }

    public void insertVideoNode(int index, int mode, final VideoNode videoNode, final AudioNode audioNode) {
        if (videoNode == null) return;
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_INSERT_NODE;
        msg.arg1 = index;
        // arg2 carries the insert mode, which is read by the subclass's data handling.
        msg.arg2 = mode;
        msg.obj = (new VideoAndAudioNode(videoNode, audioNode));
        sendMessage(msg);
    }

    public void updateVolume(AudioNode audioNode) {
        this.removeMessages(HandlerEvent.EVENT_DATA_UPDATE_VOLUME);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_UPDATE_VOLUME;
        // copy() runs on the calling thread, so audioNode must not be null; the handler then works
        // on the copy and not on the caller's instance.
        msg.obj = audioNode.copy();
        sendMessage(msg);
    }

    /**
     * The project is queued as the same instance, with no copy and no de-duplication.
     */
    public void updateScreenEffect(VideoProject project) {
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_UPDATE_SCREEN_EFFECT;
        msg.obj = project;
        sendMessage(msg);
    }

    public void updateVideoNode(int index, final VideoNode videoNode, final AudioNode audioNode) {
        if (videoNode == null) return;
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_UPDATE_NODE;
        msg.arg1 = index;
        msg.obj = new VideoAndAudioNode(videoNode, audioNode);
        sendMessage(msg);
    }

    public void swapVideoNode(int index, int toIndex, final VideoNode videoNode, final AudioNode audioNode) {
        if (videoNode == null) return;
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_SWAP_NODE;
        msg.obj = new VideoAndAudioNode(videoNode, audioNode);
        msg.arg1 = index;
        // arg1 is the source index and arg2 the target; both nodes are copied as in the other node
        // events.
        msg.arg2 = toIndex;
        sendMessage(msg);
    }

    public void insertAudioNode(AudioNode audioNode) {
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_INSERT_NODE_AUDIO;
        msg.obj = audioNode.copy();
        sendMessage(msg);
    }

    public void deleteAudioNode(AudioNode audioNode) {
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_DELETE_NODE_AUDIO;
        msg.obj = audioNode.copy();
        sendMessage(msg);
    }

    public void updateAudioNode(AudioNode audioNode) {
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_UPDATE_NODE_AUDIO;
        msg.obj = audioNode.copy();
        sendMessage(msg);
    }

    public void updateAudioFadeIn(AudioNode node) {
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_FADE_IN_AUDIO;
        msg.obj = node.copy();
        sendMessage(msg);
    }

    public void updateAudioFadeOut(AudioNode node) {
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_DATA_FADE_OUT_AUDIO;
        msg.obj = node.copy();
        sendMessage(msg);
    }

    public void surfaceCreated(Surface surface) {
        this.removeMessages(HandlerEvent.EVENT_SURFACE_CREATED);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_SURFACE_CREATED;
        // A newer surface replaces one that is still queued, so only the latest surface reaches
        // the renderer.
        msg.obj = surface;
        sendMessage(msg);
    }

    public void surfaceSizeChanged(int width, int height) {
        this.removeMessages(HandlerEvent.EVENT_SURFACE_CHANGED);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_SURFACE_CHANGED;
        msg.arg1 = width;
        // Width and height travel in arg1 and arg2; only the latest pending size is kept.
        msg.arg2 = height;
        sendMessage(msg);
    }

    //surface reset
    public void surfaceRest() {
        this.removeMessages(HandlerEvent.EVENT_SURFACE_RESET);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_SURFACE_RESET;
        sendMessage(msg);
    }

    //surface destroy
    public void surfaceDestroy() {
        this.removeMessages(HandlerEvent.EVENT_SURFACE_DESTROY);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_SURFACE_DESTROY;
        sendMessage(msg);
    }

    public void refreshView() {
        this.removeMessages(HandlerEvent.EVENT_STATE_REFRESH);
        Message msg = Message.obtain();
        msg.what = HandlerEvent.EVENT_STATE_REFRESH;
        sendMessage(msg);
    }


    /*---------------------------分发事件-将消息交于子类实现---------------------------------------------------*/

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //sdk 需要顺序执行
        Logger.LOGE(TAG, " =====handleMessage===start====what=" + msg.what + "," + HandlerEvent.getString(msg.what));
        long st = System.currentTimeMillis();
        // Codes below 2001 are state events, 2001 to 3000 are data events, and anything higher is
        // a render event.
        if (msg.what < 2001) {
            dispatchStateEvent(msg);
        } else if (msg.what < 3001) {
            dispatchDataEvent(msg);
        } else {
            dispatchRenderEvent(msg);
        }

        Logger.LOGE(TAG, " =====handleMessage===finish=======what=" + msg.what + "," + HandlerEvent.getString(msg.what) + ",time=" + (System.currentTimeMillis() - st));
        // The listener is called on the handler thread after the work is done and gets the same
        // Message; the Looper recycles it after handleMessage returns, so the listener must not
        // keep it.
        if (null != callback) {
            callback.handleMessage(msg);//回调给监听者
        }
    }


    /* ---------------------------------------------状态驱动----------------------------------------------------*/
    private void dispatchStateEvent(Message msg) {
        switch (msg.what) {
            case HandlerEvent.EVENT_STATE_PLAY:
                playVideoImp();
                break;
            case HandlerEvent.EVENT_STATE_PAUSE:
                pauseVideoImp();
                break;
            case HandlerEvent.EVENT_STATE_RESUME://恢复：暂停之后可以继续播放
                resumeVideoImp();
                break;
            case HandlerEvent.EVENT_STATE_STOP:
                // stopVideo never sets arg1, so this is 0; the base stopVideoImp does not read it.
                stopVideoImp(msg.arg1);
                break;
            case HandlerEvent.EVENT_STATE_SEEK:
                seekToImp((int) msg.obj);
                break;
            case HandlerEvent.EVENT_STATE_WILL_BACKGROUND:
                willBackgroundImp();
                break;
            case HandlerEvent.EVENT_STATE_WILL_FOREGROUND:
                willForegroundImp();
                break;
            case HandlerEvent.EVENT_STATE_RELEASE:
                releaseImp();
                break;
            case HandlerEvent.EVENT_STATE_REFRESH:
                refreshViewImp();
                break;
            default:
                // Other codes in the state range are left to the subclass.
                childStateEvent(msg);
                break;
        }
    }

    protected void refreshViewImp() {
        mediaStateControl.refresh();
    }

    /**
     * 播放
     */
    protected void playVideoImp() {
        Logger.LOGE(TAG, "playVideoImp");
        mediaStateControl.startPlay();
        // Set only after the SDK call returns; willBackgroundImp reads it.
        curState = STATE_PLAY;
    }

    /**
     * 暂停播放
     */
    protected void pauseVideoImp() {
        Logger.LOGE(TAG, "pauseVideoImp");
        mediaStateControl.pausePlay();
        curState = STATE_PAUSE;
    }

    /**
     * 恢复播放
     */
    protected void resumeVideoImp() {
        Logger.LOGE(TAG, "resumeVideoImp");
        mediaStateControl.resumePlay();
        curState = STATE_PLAY;
    }

    /**
     * 停止播放
     */
    protected void stopVideoImp(int arg) {
        Logger.LOGE(TAG, "stopVideoImp");
        long time = System.currentTimeMillis();
        mediaStateControl.stopPlay();
        Logger.LOGE(TAG, " BaseLogicHandler stopVideoImp");
        long endTime = System.currentTimeMillis();
        Logger.LOGE(TAG, "  关闭播放完成了哟 耗时 " + (endTime - time)+"，当前时间 "+endTime);
        curState = STATE_STOP;
    }


    /**
     * Unregisters the SDK callback before destroying the SDK, then removes every queued message
     * and runnable, so events posted before or during release are dropped.
     */
    private void releaseImp() {
        Logger.LOGE(TAG, "releaseImp");
        mediaStateControl.unregisterCallback();
        mediaStateControl.destroySDK();
        this.removeCallbacksAndMessages(null);
    }


    protected void willForegroundImp() {//后台->前台
        Logger.LOGE(TAG, "willForegroundImp");
        mediaStateControl.willForeground();
    }

    protected void willBackgroundImp() {//前台->后台
        Logger.LOGE(TAG, "willBackgroundImp");
        // No background transition is sent after a stop; curState starts at -1, so a handler that
        // has never played still passes.
        if (curState == STATE_STOP) {
            Logger.LOGE(TAG, "WillBackground failed ，the state is error code =" + curState);
            return;
        }
        mediaStateControl.willBackground();
    }

    protected void seekToImp(long seekTime) {
        Logger.LOGE(TAG, "seekToImp " + seekTime);
        long time = System.currentTimeMillis();
        // Converts milliseconds to a frame index at 30 frames per second, using long arithmetic
        // before the cast: 2000 ms gives 60.
        int seekFrame = (int) (30L * seekTime / 1000);//帧率30
        mediaStateControl.seekTo(seekFrame);
        Logger.LOGE(TAG, "  视频seek to finish 耗时 =" + (System.currentTimeMillis() - time) + ",frame=" + seekFrame);
    }

    /**
     * This is the overload reached from dispatch, and it forwards the value to the SDK without
     * converting it.
     */
    protected void seekToImp(int seekTime) {
        Logger.LOGE(TAG, "seekToImp " + seekTime);
        mediaStateControl.seekTo(seekTime);
    }


    /* ---------------------------------------------数据驱动----------------------------------------------------*/
    private void dispatchDataEvent(Message msg) {
        // Every code from 2001 to 3000 goes straight to the subclass.
        childDataEvent(msg);
    }


    /* ---------------------------------------------渲染驱动----------------------------------------------------*/

    private void dispatchRenderEvent(Message msg) {
        // Render codes that match no case are silently ignored.
        switch (msg.what) {
            case HandlerEvent.EVENT_SURFACE_CREATED:
                surfaceCreatedImp((Surface) msg.obj);
                break;
            case HandlerEvent.EVENT_SURFACE_CHANGED:
                surfaceChangedImp(msg.arg1, msg.arg2);
                break;
            case HandlerEvent.EVENT_SURFACE_DESTROY:
                surfaceDestroyImp();
                break;
            case HandlerEvent.EVENT_SURFACE_RESET:
                surfaceResetImp();
                break;
        }
    }

    /*surface reset*/
    private void surfaceResetImp() {
        Logger.LOGE(TAG, "surfaceResetImp");
        mediaTextureRender.surfaceReset();
    }

    /*surface 销毁*/
    private void surfaceDestroyImp() {
        Logger.LOGE(TAG, "surfaceDestroyImp");
        mediaTextureRender.surfaceDestroyed();
    }

    private void surfaceChangedImp(int w, int h) {
        Logger.LOGE(TAG, "surfaceChangedImp  width=" + w + ",height=" + h);
        // The render buffer is the surface size scaled by a factor chosen from the screen width:
        // with 1080x1920 and a factor of 0.5, the SDK gets 540x960 as the render size.
        float ratio = RenderResolutionStrategy.renderZoomStrategy(DensityUtil.getScreenWidth(VidaApplication.getContext()));
        mediaTextureRender.surfaceChanged(w, h, (int) (w * ratio), (int) (h * ratio));
    }

    private void surfaceCreatedImp(Surface surface) {
        Logger.LOGE(TAG, "surfaceCreatedImp  surface == " + surface);
        mediaTextureRender.surfaceCreate(surface);
    }

    /*---------------------------------------抽象方法  子类实现------------------------------------------------------------*/
    protected abstract void childDataEvent(Message msg);

    protected abstract void childStateEvent(Message msg);


    /**
     * Holds the results of copy() for each node, taken when the event is built; a field stays null
     * when its argument was null.
     */
    protected static class VideoAndAudioNode {
        public VideoNode videoNode;
        public AudioNode audioNode;

        public VideoAndAudioNode(VideoNode videoNode, AudioNode audioNode) {
            if (videoNode != null) {
                this.videoNode = (VideoNode) videoNode.copy();
            }
            if (audioNode != null) {
                this.audioNode = (AudioNode) audioNode.copy();
            }
        }
    }

}
