/*
 * Routes every editing and playback call of the video editor to one of five specialised editors,
 * so callers hold a single object that implements all five editor interfaces. The constructor
 * builds one EditorHandler from the player thread looper, SDK manager, handler callback and
 * project data. It gives that same handler and the same EditProjectData to each sub-editor, so all
 * of them work against one handler and one project object. Every public method forwards its
 * arguments unchanged to exactly one delegate, and a few first write a log line through
 * Logger.LOGE.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.ui.videoeditor.bean.EditProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.EditorHandler;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.audio.AudioExtensionEditor;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.audio.IAudioEditor;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.base.BaseCoreEditor;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.base.IBaseEditor;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.track.ITrackEditor;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.track.TrackExtensionEditor;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.transition.ITransitionEditor;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.transition.TransitionExtensionEditor;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.video.IVideoEditor;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.video.VideoExtensionEditor;

import java.util.List;

/**
 * 核心功能编辑类
 */
public class MainEditor implements IBaseEditor, IAudioEditor, IVideoEditor, ITrackEditor, ITransitionEditor {

    /**
     * Simple class name, used as the tag of the log lines written here before forwarding.
     */
    public static final String TAG = MainEditor.class.getSimpleName();
    /**
     * Receives the player calls: prepare, play, pause, resume, stop, background and foreground,
     * surface create, reset and resize, seek, refresh, release and clearCallback.
     */
    private final IBaseEditor baseEditor;
    /**
     * Built as AudioExtensionEditor, so audioNodeSplit, audioNodeDeleteAll and audioMuteUpdate
     * reach real code instead of the empty defaults in IAudioEditor.
     */
    private final IAudioEditor audioEditor;
    /**
     * Receives every video-node call, including insert, split, swap, filter, color, scale,
     * position and effect changes.
     */
    private final IVideoEditor videoEditor;
    /**
     * Receives the track-level effect, filter, color and level calls.
     */
    private final ITrackEditor trackEditor;
    /**
     * Receives the per-node and all-node transition updates and deletes.
     */
    private final ITransitionEditor transitionEditor;

    /**
     * The handler is created first because each sub-editor constructor takes it as an argument.
     */
    public MainEditor(Looper playerThreadLooper, MediaSDKManager sdkManager, Handler.Callback handlerCallback, EditProjectData editProjectData) {
        EditorHandler editorHandler = new EditorHandler(playerThreadLooper, sdkManager, handlerCallback, editProjectData);
        // All five sub-editors are given the same handler and project object references rather
        // than separate ones.
        baseEditor = new BaseCoreEditor(editorHandler, editProjectData);
        audioEditor = new AudioExtensionEditor(editorHandler, editProjectData);
        videoEditor = new VideoExtensionEditor(editorHandler, editProjectData);
        trackEditor = new TrackExtensionEditor(editorHandler, editProjectData);
        transitionEditor = new TransitionExtensionEditor(editorHandler, editProjectData);
    }

    @Override
    public void videoNodeReplace(int nodeIndex, VideoNode videoNode) {
        videoEditor.videoNodeReplace(nodeIndex, videoNode);
    }

    @Override
    public void videoNodeInsert(int nodeIndex, VideoNode videoNode, AudioNode videoAudioNode) {
        videoEditor.videoNodeInsert(nodeIndex, videoNode, videoAudioNode);
    }

    @Override
    public void videoNodesInsert(int nodeIndex, List<VideoNode> videoNodeList) {
        videoEditor.videoNodesInsert(nodeIndex, videoNodeList);
    }

    @Override
    public void videoNodeDelete(int nodeIndex) {
        videoEditor.videoNodeDelete(nodeIndex);
    }

    /**
     * The result comes straight from the video editor; this class neither checks nor adjusts it.
     */
    @Override
    public int videoNodeCopy(int nodeIndex) {
        return videoEditor.videoNodeCopy(nodeIndex);
    }

    /**
     * The split point is given in whole seconds, unlike audioNodeSplit, whose audio implementation
     * subtracts it from millisecond start times.
     */
    @Override
    public boolean videoNodeSplit(int nodeIndex, int splitAtSecond) {
        return videoEditor.videoNodeSplit(nodeIndex, splitAtSecond);
    }

    /**
     * Both the int nodeIndex and the long index are passed on separately; this class does not
     * relate one to the other.
     */
    @Override
    public void videoNodeUpdate(int nodeIndex, long index, long clipStartTime, long clipEndTime, long startTime, boolean resetVideoEffect) {
        videoEditor.videoNodeUpdate(nodeIndex, index, clipStartTime, clipEndTime, startTime, resetVideoEffect);
    }

    @Override
    public void updateVideoNode(int nodeIndex, VideoNode videoNode, AudioNode videoAudioNode, boolean updatePlayer) {
        videoEditor.updateVideoNode(nodeIndex, videoNode, videoAudioNode, updatePlayer);
    }

    @Override
    public boolean videoNodeSwap(int fromIndex, int toIndex) {
        return videoEditor.videoNodeSwap(fromIndex, toIndex);
    }

    @Override
    public void videoFilterUpdate(int nodeIndex, String filterId, String filterName) {
        videoEditor.videoFilterUpdate(nodeIndex, filterId, filterName);
    }

    @Override
    public void videoColorUpdate(int nodeIndex, float nrIntensity, float nrHue, float nrSaturation, float nrLumianace, float nrTemperature) {
        videoEditor.videoColorUpdate(nodeIndex, nrIntensity, nrHue, nrSaturation, nrLumianace, nrTemperature);
    }

    @Override
    public void videoColorDelete(int nodeIndex) {
        videoEditor.videoColorDelete(nodeIndex);
    }

    /**
     * The index and scale are written to the log before forwarding; the log line has no effect on
     * the call.
     */
    @Override
    public void videoScaleUpdate(int nodeIndex, float widthScale) {
        Logger.LOGE(TAG, "更新视频画面缩放，index=" + nodeIndex + ",scale=" + widthScale);
        videoEditor.videoScaleUpdate(nodeIndex, widthScale);
    }

    /**
     * xOffset and yOffset appear in the log as lr and ud before the call is forwarded.
     */
    @Override
    public void videoLocationUpdate(int nodeIndex, float xOffset, float yOffset) {
        Logger.LOGE(TAG, "更新视频画面位置，index=" + nodeIndex + ",lr=" + xOffset + ",ud=" + yOffset);
        videoEditor.videoLocationUpdate(nodeIndex, xOffset, yOffset);
    }

    @Override
    public void videoEffectUpdate(int nodeIndex, String effectId) {
        videoEditor.videoEffectUpdate(nodeIndex, effectId);
    }

    @Override
    public void videoEffectDelete(int nodeIndex) {
        videoEditor.videoEffectDelete(nodeIndex);
    }

    /**
     * Only the video node index is given; which audio nodes get refreshed is decided by the video
     * editor.
     */
    @Override
    public void updateAllAudioNode(int videoNodeIndex) {
        videoEditor.updateAllAudioNode(videoNodeIndex);
    }

    @Override
    public void updateAllVideoEffect(int videoNodeIndex) {
        videoEditor.updateAllVideoEffect(videoNodeIndex);
    }

    @Override
    public void preparePlayer() {
        baseEditor.preparePlayer();
    }

    @Override
    public void playVideo() {
        baseEditor.playVideo();
    }

    @Override
    public void pauseVideo() {
        baseEditor.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        baseEditor.resumeVideo();
    }

    /**
     * The stop position is passed in milliseconds, as the parameter name states, and is not
     * checked here.
     */
    @Override
    public void stopVideo(int milliSeconds) {
        baseEditor.stopVideo(milliSeconds);
    }

    @Override
    public void willBackground() {
        baseEditor.willBackground();
    }

    @Override
    public void willForeground() {
        baseEditor.willForeground();
    }

    @Override
    public void surfaceCreate(Surface surface) {
        baseEditor.surfaceCreate(surface);
    }

    @Override
    public void surfaceReset() {
        baseEditor.surfaceReset();
    }

    @Override
    public void surfaceSizeChanged(int width, int height) {
        baseEditor.surfaceSizeChanged(width, height);
    }

    /**
     * The destination position and the clip index both go to the base editor unchanged; neither is
     * checked against the timeline here.
     */
    @Override
    public void seekTo(int seekDestPosition, int clipIndex) {
        baseEditor.seekTo(seekDestPosition, clipIndex);
    }

    @Override
    public void refresh() {
        baseEditor.refresh();
    }

    /**
     * Only the base editor receives a release call from this class; the other four sub-editors get
     * none here.
     */
    @Override
    public void release() {
        baseEditor.release();
    }

    @Override
    public void clearCallback() {
        baseEditor.clearCallback();
    }

    /**
     * The node is logged through its toString before being handed to the audio editor.
     */
    @Override
    public void audioNodeInsert(int nodeIndex, AudioNode audioNode) {
        Logger.LOGE(TAG, "audioNodeInsert,nodeIndex=" + nodeIndex + ",audioNode=" + audioNode);
        audioEditor.audioNodeInsert(nodeIndex, audioNode);
    }

    @Override
    public void audioNodeDelete(int nodeIndex) {
        Logger.LOGE(TAG, "audioNodeDelete,nodeIndex=" + nodeIndex);
        audioEditor.audioNodeDelete(nodeIndex);
    }

    /**
     * Timeline start and end come before the clip start and end inside the source asset, and the
     * audio editor applies them in that order.
     */
    @Override
    public void audioNodeUpdate(int nodeIndex, int level, long startTime, long endTime, long clipStartTime, long clipEndTime) {
        Logger.LOGE(TAG, "audioNodeUpdate,nodeIndex=" + nodeIndex + ",level=" + level + ",startTime=" + startTime + ",endTime=" + endTime +
                ",clipStartTime=" + clipStartTime + ",clipEndTime=" + clipEndTime);
        audioEditor.audioNodeUpdate(nodeIndex, level, startTime, endTime, clipStartTime, clipEndTime);
    }

    @Override
    public void audioNodeDeleteAll() {
        Logger.LOGE(TAG, "audioNodeDeleteAll");
        audioEditor.audioNodeDeleteAll();
    }

    @Override
    public void audioNodeSplit(int nodeIndex, long startMS) {
        Logger.LOGE(TAG, "audioNodeSplit,nodeIndex=" + nodeIndex + ",splitTime=" + startMS);
        audioEditor.audioNodeSplit(nodeIndex, startMS);
    }

    /**
     * The value named audioTrackIndex here is audioType in IAudioEditor. The audio editor treats 1
     * as the original sound of the videos and 0 as the added audio track. For any other value it
     * only calls updateVideoProject.
     */
    @Override
    public void audioVolumeUpdate(int audioTrackIndex, int nodeIndex, float volume) {
        Logger.LOGE(TAG, "audioVolumeUpdate，audioTrackType=" + audioTrackIndex + ",index=" + nodeIndex + ",volume=" + volume);
        audioEditor.audioVolumeUpdate(audioTrackIndex, nodeIndex, volume);
    }

    /**
     * Unlike the other audio calls, this one writes no log line here; the audio editor applies the
     * flag to every node of track 1.
     */
    @Override
    public void audioMuteUpdate(boolean isMute) {
        audioEditor.audioMuteUpdate(isMute);
    }

    @Override
    public void audioFadeInUpdate(int nodeIndex, long fadeInTime) {
        Logger.LOGE(TAG, "audioFadeInUpdate,nodeIndex=" + nodeIndex + ",time=" + fadeInTime);
        audioEditor.audioFadeInUpdate(nodeIndex, fadeInTime);
    }

    @Override
    public void audioFadeOutUpdate(int nodeIndex, long fadeOutTime) {
        Logger.LOGE(TAG, "audioFadeOutUpdate,nodeIndex=" + nodeIndex + ",time=" + fadeOutTime);
        audioEditor.audioFadeOutUpdate(nodeIndex, fadeOutTime);
    }

    /**
     * Overload without a node index; the overload below adds one, and both carry the same effect
     * name, id, position and time range.
     */
    @Override
    public void trackEffectAdd(int trackType, String effectName, String effectId, int position, long startTime, long endTime) {
        trackEditor.trackEffectAdd(trackType, effectName, effectId, position, startTime, endTime);
    }

    @Override
    public void trackEffectAdd(int trackType, int nodeIndex, String effectName, String effectId, int position, long startTime, long endTime) {
        trackEditor.trackEffectAdd(trackType, nodeIndex, effectName, effectId, position, startTime, endTime);
    }

    @Override
    public void trackEffectUpdate(int trackType, int nodeIndex, String effectName, String effectId, int position, long startTime, long endTime) {
        trackEditor.trackEffectUpdate(trackType, nodeIndex, effectName, effectId, position, startTime, endTime);
    }

    @Override
    public void trackEffectDelete(int nodeIndex) {
        trackEditor.trackEffectDelete(nodeIndex);
    }

    /**
     * This overload returns the int result of the track editor; the overload with a trackType
     * returns nothing.
     */
    @Override
    public int trackFilterAdd(String effectName, int width, String effectId, long startTime, long endTime) {
        return trackEditor.trackFilterAdd(effectName, width, effectId, startTime, endTime);
    }

    @Override
    public void trackFilterAdd(int trackType, String effectName, int width, String effectId, long startTime, long endTime) {
        trackEditor.trackFilterAdd(trackType, effectName, width, effectId, startTime, endTime);
    }

    @Override
    public void trackFilterUpdate(int nodeIndex, String effectName, int width, String effectId, long startTime, long endTime) {
        trackEditor.trackFilterUpdate(nodeIndex, effectName, width, effectId, startTime, endTime);
    }

    @Override
    public void trackFilterDelete(int nodeIndex) {
        trackEditor.trackFilterDelete(nodeIndex);
    }

    /**
     * Same split as the filter calls: the bean-only overload returns an int from the track editor,
     * while the indexed overload returns nothing.
     */
    @Override
    public int trackColorAdd(ColorNodeBean nodeBean) {
        return trackEditor.trackColorAdd(nodeBean);
    }

    @Override
    public void trackColorAdd(int nodeIndex, ColorNodeBean nodeBean) {
        trackEditor.trackColorAdd(nodeIndex, nodeBean);
    }

    @Override
    public void trackColorUpdate(int nodeIndex, ColorNodeBean nodeBean) {
        trackEditor.trackColorUpdate(nodeIndex, nodeBean);
    }

    @Override
    public void trackColorDelete(int nodeIndex) {
        trackEditor.trackColorDelete(nodeIndex);
    }

    /**
     * Takes a TrackType enum, unlike the effect and filter calls, which identify the track with an
     * int.
     */
    @Override
    public void trackNodeLevelUpdate(TrackType trackType, int trackIndex, int level) {
        trackEditor.trackNodeLevelUpdate(trackType, trackIndex, level);
    }

    /**
     * Index, id, name and duration are all logged before the transition editor applies the update.
     */
    @Override
    public void transitionUpdate(int nodeIndex, String transitionId, String transitionName, long duration) {
        Logger.LOGE(TAG, "transitionUpdate,index=" + nodeIndex + ",transitionId=" + transitionId + ",transitionName=" + transitionName + ",transitionDuration=" + duration);
        transitionEditor.transitionUpdate(nodeIndex, transitionId, transitionName, duration);
    }

    @Override
    public void transitionDelete(int nodeIndex) {
        transitionEditor.transitionDelete(nodeIndex);
    }

    /**
     * Applies one transition id, name and duration through the transition editor's all-node
     * update.
     */
    @Override
    public void transitionUpdateAll(String transitionId, String transitionName, long duration) {
        transitionEditor.transitionUpdateAll(transitionId, transitionName, duration);
    }

    @Override
    public void transitionDeleteAll() {
        transitionEditor.transitionDeleteAll();
    }


}
