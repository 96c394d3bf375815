/*
 * Runs the editor's playback engine on a worker looper. stopVideo and preparePlayer turn calls
 * into Messages and queue them. childDataEvent sends each data event to a private method that
 * resets, edits or reorders the SDK's video nodes, or stores volumes on the shared
 * MediaProjectData. Playback state goes out through postValue on the videoState and pageState
 * LiveData, so it can be reported from the worker thread. After a screen-effect update, the
 * project-wide refresh is posted to the main thread through mainHandler. childStateEvent rejects
 * every event it receives.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.audiomix.AudioGroup;
import com.peldezo.android.module.videoeditor.audiomix.convert.MusicManagerDataConvert;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.ScreenEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.videoeditor.bean.MediaProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.SimpleEditorViewModelNew;

import java.util.List;

public class SimpleEditorHandler extends BaseLogicHandler {

    /**
     * Project model shared with the view model; this handler reads and writes it on its looper
     * thread, except updateVideoProject, which is posted to the main thread.
     */
    private final MediaProjectData mediaProject;
    /**
     * Bound to the main looper so project-change notifications leave the worker thread.
     */
    private final Handler mainHandler;
    /**
     * Receives the STATE_* values from the playback overrides and also the raw curState passed to
     * preparePlayer.
     */
    private final MutableLiveData<Integer> videoState;
    private final MutableLiveData<Integer> pageState;

    public SimpleEditorHandler(Looper looper, MediaSDKManager manager, Callback callback, MediaProjectData mMediaProjectData, MutableLiveData<Integer> mVideoState, MutableLiveData<Integer> mPageState) {
        super(looper, manager, callback);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mediaProject = mMediaProjectData;
        this.videoState = mVideoState;
        this.pageState = mPageState;
    }

    /**
     * Any stop still queued is dropped first, so repeated calls collapse into one pending stop
     * that carries the latest pageType in arg1.
     */
    public void stopVideo(int pageType) {
        Logger.LOGE(TAG, "stopVideo");
        removeMessages(HandlerEvent.EVENT_STATE_STOP);
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_STATE_STOP;
        message.arg1 = pageType;
        sendMessage(message);
    }


    /**
     * Unlike stopVideo, nothing already queued is removed, so each call queues a full reset;
     * curPlayerState in arg1 decides whether playback is left paused afterwards.
     */
    public void preparePlayer(int curPlayerState) {
        Logger.LOGE(TAG, "preparePlayer");
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_PREPARE;
        message.arg1 = curPlayerState;
        sendMessage(message);
    }


    @Override
    protected void childStateEvent(Message msg) {
        // Any event reaching this hook fails fast with UnsupportedOperationException.
        throw new UnsupportedOperationException(" SimpleEditorHandler un support operation =" + msg.what);
    }

    @Override
    protected void playVideoImp() {
        super.playVideoImp();
        videoState.postValue(STATE_PLAY);
    }

    @Override
    protected void pauseVideoImp() {
        super.pauseVideoImp();
        videoState.postValue(STATE_PAUSE);
    }

    @Override
    protected void resumeVideoImp() {
        super.resumeVideoImp();
        videoState.postValue(STATE_PLAY);
    }

    @Override
    protected void stopVideoImp(int pageType) {
        super.stopVideoImp(pageType);
        // Either LiveData may be null at this point; pageState receives the pageType given to
        // stopVideo, so observers learn which page the stop was for.
        if (videoState != null) {
            videoState.postValue(STATE_STOP);
        }
        if (pageState != null) {
            pageState.postValue(pageType);
        }
    }

    @Override
    protected void childDataEvent(Message msg) {
        // arg1 carries a node position or media type, arg2 the target position of a swap, and obj
        // a VideoNode, a boxed Float volume or a VideoProject depending on the event; unknown
        // codes throw.
        switch (msg.what) {
            case HandlerEvent.EVENT_DATA_PREPARE:
                preparePlayerImp(msg.arg1);
                break;
            case HandlerEvent.EVENT_DATA_DELETE_NODE:
                deleteVideoNodeImp(msg.arg1, (VideoNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_NODE:
                updateVideoNodeImp(msg.arg1);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_VOLUME:
                // The cast unboxes obj, so obj must be a Float; a null gives NullPointerException
                // and any other type gives ClassCastException.
                float volume = (float) (msg.obj);
                updateVolumeImp(msg.arg1, volume);
                break;
            case HandlerEvent.EVENT_DATA_SWAP_NODE:
                swapVideoNodeImp(msg.arg1, msg.arg2);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_SCREEN_EFFECT:
                updateScreenEffectImp((VideoProject) msg.obj);
                break;

            default:
                throw new UnsupportedOperationException(" SimpleEditorHandler un support operation =" + msg.what);

        }
    }


    /**
     * @param curState 当前播放状态
     */
    private void preparePlayerImp(int curState) {
        // The SDK is stopped first so the node list is replaced while nothing plays; timings are
        // measured from this start value.
        long start = System.currentTimeMillis();
        mediaStateControl.stopPlay();
        Logger.LOGE(TAG, "  重置SDK的数据 stopPlay耗时=" + (System.currentTimeMillis() - start) + ",thread=" + Thread.currentThread());
        List<VideoNode> mediaProjectNodes = mediaProject.getVideoTrack(0);
        List<AudioTrack> audioTracks = mediaProject.getAudioTracks();
        //没有视频数据，不允许进入播放状态
        if (mediaProjectNodes == null) {
            Logger.LOGE(TAG, "=====preparePlayerImp  failed videoTrack == null");
            return;
        }

        Logger.LOGE("aaaa", "处理消息 准备播放器数据 node.size=" + mediaProjectNodes.size());
        mediaDataControl.setVideoNode(mediaProjectNodes);
        Logger.LOGE(TAG, "  重置SDK的数据 耗时=" + (System.currentTimeMillis() - start) + ",thread=" + Thread.currentThread());
        List<AudioGroup> audioGroups = MusicManagerDataConvert.convertAudioTracks(audioTracks);
        // Volumes are reapplied only when the tracks convert to at least one group: index 0 is the
        // music volume and 1 the video volume, as in updateVolumeImp.
        if (audioGroups != null && audioGroups.size() > 0) {
            updateVolumeImp(0, mediaProject.getMusicVolume());
            updateVolumeImp(1, mediaProject.getVideoVolume());
        }
        // curState is stored and posted before playVideoImp, so observers see the requested state,
        // then STATE_PLAY, and for VIDEO_PREPARE_SDK_PAUSE also STATE_PAUSE, which leaves the SDK
        // loaded but paused.
        this.curState = curState;
        videoState.postValue(curState);
        playVideoImp();
        if (curState == SimpleEditorViewModelNew.VIDEO_PREPARE_SDK_PAUSE) {
            pauseVideoImp();
        }
    }

    protected void deleteVideoNodeImp(int position, VideoNode endNode) {
        Logger.LOGE(TAG, "deleteVideoNodeImp");
        mediaDataControl.deleteVideoNode(position, endNode);
    }


    private void swapVideoNodeImp(int fromPosition, int toPosition) {
        // The start frame of the target slot is the sum of durationInFrame over the nodes before
        // it: with durations 30 and 45 and toPosition 2 it is 75, and toPosition 0 gives 0 without
        // looping.
        VideoNode toVideoNode = mediaProject.getVideoNode(0, toPosition);
        List<VideoNode> videoNodeList = mediaProject.getVideoTrack(0);
        if (toPosition == 0) {
            this.mediaDataControl.switchVideoNode(toPosition, fromPosition, 0, toVideoNode);
        } else {
            int toStartTime = 0;
            for (int i = 0; i < toPosition; i++) {
                toStartTime += videoNodeList.get(i).getDurationInFrame();
            }
            this.mediaDataControl.switchVideoNode(toPosition, fromPosition, toStartTime, toVideoNode);
        }
        List<AudioGroup> musicTracks = MusicManagerDataConvert.convertAudioTracks(mediaProject.getAudioTracks());
        // Unlike preparePlayerImp, any non-null result reapplies the volumes, even an empty list.
        if (musicTracks != null) {
            updateVolumeImp(0, mediaProject.getMusicVolume());
            updateVolumeImp(1, mediaProject.getVideoVolume());
        }
    }


    /**
     * The project must already hold the edited node at pos; only the SDK copy is refreshed here.
     */
    private void updateVideoNodeImp(int pos) {
        VideoNode edited = mediaProject.getVideoNode(0, pos);
        mediaDataControl.updateVideoNode(pos, edited);
    }


    /**
     * The parameter shadows the field: this.mediaProject is the shared model. Nodes from the
     * incoming first track replace the shared nodes index by index, and a null new node or a
     * missing old one is skipped. A null or empty list only logs and posts nothing. get(0) throws
     * if the incoming project has no tracks.
     */
    private void updateScreenEffectImp(VideoProject mediaProject) {
        List<VideoNode> videoNodes = mediaProject.getVideoTracks().get(0).getNodes();
        if (videoNodes != null && videoNodes.size() != 0) {
            for (int i = 0; i < videoNodes.size(); i++) {
                VideoNode newNode = videoNodes.get(i);
                if (newNode == null) {
                    continue;
                }
                VideoNode oldNode = this.mediaProject.getVideoNode(0, i);
                if (oldNode == null) {
                    continue;
                }
                ScreenEffect newScreenEffect = newNode.getScreenEffect();
                Logger.LOGE(TAG, " 删除老节点的多格特效 " + oldNode.getScreenEffect());
                // This branch only logs; the node is replaced whether or not it carries a frame
                // style.
                if (newScreenEffect != null) {
                    if (!TextUtils.isEmpty(newScreenEffect.getFrameStyle())) {
                        Logger.LOGE(TAG, " 添加新的节点的多格特效 " + newNode.getScreenEffect());
                    }
                }
                this.mediaProject.updateVideoNode(0, i, newNode);
            }
            // Posted once, after every node is copied, so the main thread sees the finished
            // update.
            mainHandler.post(() -> {
                Logger.LOGE(TAG, "  通知数据更新");
                this.mediaProject.updateVideoProject();
            });
            return;
        }
        Logger.LOGE(TAG, "updateScreenEffect  fail nodes == null ");
    }


    /**
     * mediaType 0 is music and any other value is video sound; only the model is changed, with no
     * SDK call here.
     */
    private void updateVolumeImp(int mediaType, float volume) {
        if (mediaType == 0) {
            this.mediaProject.setMusicVolume(volume);
        } else {
            this.mediaProject.setVideoVolume(volume);
        }
    }
}
