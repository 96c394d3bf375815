/*
 * Turns editor actions into Android Message objects posted to this handler's looper. When those
 * messages are dispatched, it applies them to the media engine through the mediaDataControl,
 * musicControl and mediaStateControl objects that BaseLogicHandler provides. Each public sender
 * packs a HandlerEvent code, a position in arg1, an add flag or second position in arg2, and a
 * node in obj. childDataEvent unpacks the same slots and calls the matching private ...Imp method,
 * so a sender and its case must agree on the slot layout. Messages run one at a time on the
 * looper's thread, in posting order, except where a sender first removes pending messages with its
 * own code.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.ColorMixTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.EffectTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.FilterTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.PictureInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.videoeditor.bean.EditProjectData;

import java.util.List;

public class EditorHandler extends BaseLogicHandler {
    /**
     * Project read only by preparePlayerImp, and only when a prepare message is handled, so the
     * tracks loaded are those it holds at that moment rather than at construction.
     */
    private final EditProjectData mediaProject;

    /**
     * The looper decides which thread runs the dispatch methods; the other three arguments go to
     * the base class and mediaProject is kept for preparePlayerImp.
     */
    public EditorHandler(Looper looper, MediaSDKManager mediaSDKManager, Handler.Callback callback,
                         EditProjectData mediaProject) {
        super(looper, mediaSDKManager, callback);
        this.mediaProject = mediaProject;
    }

    /**
     * Any seek still waiting in the queue is dropped first, so rapid scrubbing leaves at most one
     * pending seek, the latest. progress travels boxed as an Integer in obj and ms travels in
     * arg1.
     */
    public void seekTo(int progress, int ms) {
        removeMessages(HandlerEvent.EVENT_STATE_SEEK);
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_STATE_SEEK;
        message.obj = progress;
        message.arg1 = ms;
        sendMessage(message);
    }

    /**
     * When needDelay is true, every volume message still queued is discarded before this one is
     * posted, whichever node it was for, so a burst of slider changes collapses to the last one.
     * When false, each update is queued and applied in order. obj holds the caller's node itself,
     * so its volume is read when the message runs, not when it is sent.
     */
    public void updateVolume(AudioNode audioNode, boolean needDelay) {
        if (needDelay) {
            removeMessages(HandlerEvent.EVENT_DATA_UPDATE_VOLUME);
        }
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_UPDATE_VOLUME;
        message.obj = audioNode;
        sendMessage(message);
    }

    /**
     * Every toggle is queued with no coalescing; obj holds what audioNode.copy() returns, and
     * updateAudioMuteImp reads the mute flag and volume from that object.
     */
    public void updateAudioMute(AudioNode audioNode) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_UPDATE_MUTE;
        message.obj = audioNode.copy();
        sendMessage(message);
    }

    /**
     * Like seekTo, this removes any pending stop so that only the newest position, carried in
     * arg1, is acted on.
     */
    public void stopVideo(int position) {
        removeMessages(HandlerEvent.EVENT_STATE_STOP);
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_STATE_STOP;
        message.arg1 = position;
        sendMessage(message);
    }

    /**
     * Only the position travels; obj and arg2 stay unset, and deleteTransitionImp reads arg1
     * alone.
     */
    public void videoDeleteTransition(int locationInFrame) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_DELETE_TRANSITION;
        message.arg1 = locationInFrame;
        sendMessage(message);
    }

    /**
     * The node returned by copy() is what the engine later receives as the transition for the clip
     * at locationInFrame.
     */
    public void videoUpdateTransition(int locationInFrame, VideoNode videoNode) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_UPDATE_TRANSITION;
        message.arg1 = locationInFrame;
        message.obj = videoNode.copy();
        sendMessage(message);
    }

    /**
     * The filter change is sent as a copied whole VideoNode; notifyFilterChangedImp passes it on
     * unchanged with the arg1 position.
     */
    public void videoUpdateFilter(int locationInFrame, VideoNode videoNode) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_UPDATE_FILTER;
        message.arg1 = locationInFrame;
        message.obj = videoNode.copy();
        sendMessage(message);
    }

    /**
     * Same layout as videoUpdateFilter: position in arg1, the copied VideoNode in obj, handled by
     * notifyColorChangedImp.
     */
    public void videoUpdateColor(int locationInFrame, VideoNode videoNode) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_UPDATE_COLOR;
        message.arg1 = locationInFrame;
        message.obj = videoNode.copy();
        sendMessage(message);
    }

    /**
     * Deletion still ships the node copy, because the engine's delete call takes the node as well
     * as the position.
     */
    public void videoDeleteEffect(int locationInFrame, VideoNode videoNode) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_REMOVE_EFFECT;
        message.arg1 = locationInFrame;
        message.obj = videoNode.copy();
        sendMessage(message);
    }

    /**
     * isAdd is encoded as 1 or 0 in arg2; the dispatcher tests arg2 == 1, so true reaches the
     * engine's add method and false its changed method for the same position.
     */
    public void videoUpdateEffect(int locationInFrame, VideoNode videoNode, boolean isAdd) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_UPDATE_EFFECT;
        message.arg1 = locationInFrame;
        message.arg2 = isAdd ? 1 : 0;
        message.obj = videoNode.copy();
        sendMessage(message);
    }

    /**
     * Message has only int argument slots, so the float is auto-boxed into obj as a Float; the
     * dispatcher casts it back to Float and it is unboxed on the call to notifyScaleChangedImp.
     */
    public void videoUpdateScale(int locationInFrame, float scaleFactor) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_UPDATE_SCALE;
        message.arg1 = locationInFrame;
        message.obj = scaleFactor;
        sendMessage(message);
    }

    /**
     * The whole node is copied, but notifyLocationChangedImp uses only its PictureInfo offsets.
     */
    public void videoUpdateLocation(int locationInFrame, VideoNode videoNode) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_UPDATE_LOCATION;
        message.arg1 = locationInFrame;
        message.obj = videoNode.copy();
        sendMessage(message);
    }

    /**
     * Removes a mask effect: position in arg1 and the copied EffectNode in obj.
     */
    public void trackDeleteMask(int locationInFrame, EffectNode effectNode) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_REMOVE_MASK;
        message.arg1 = locationInFrame;
        message.obj = effectNode.copy();
        sendMessage(message);
    }

    /**
     * Same arg2 flag encoding as videoUpdateEffect, here selecting between adding and updating a
     * mask effect.
     */
    public void trackUpdateMask(int locationInFrame, EffectNode effectNode, boolean isAdd) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_UPDATE_MASK;
        message.arg1 = locationInFrame;
        message.arg2 = isAdd ? 1 : 0;
        message.obj = effectNode.copy();
        sendMessage(message);
    }

    /**
     * Collage removal shares the EffectNode layout with masks but has its own event code and
     * engine call.
     */
    public void trackDeleteCollage(int locationInFrame, EffectNode effectNode) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_REMOVE_COLLAGE;
        message.arg1 = locationInFrame;
        message.obj = effectNode.copy();
        sendMessage(message);
    }

    /**
     * arg2 is 1 for a new collage and 0 for an edit of an existing one.
     */
    public void trackUpdateCollage(int locationInFrame, EffectNode effectNode, boolean isAdd) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_UPDATE_COLLAGE;
        message.arg1 = locationInFrame;
        message.arg2 = isAdd ? 1 : 0;
        message.obj = effectNode.copy();
        sendMessage(message);
    }

    /**
     * Track-level filter, separate from the per-clip videoUpdateFilter; it carries a FilterNode
     * copy plus the add flag in arg2.
     */
    public void trackUpdateFilter(int locationInFrame, FilterNode filterNode, boolean isAdd) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_UPDATE_TRACK_FILTER;
        message.arg1 = locationInFrame;
        message.arg2 = isAdd ? 1 : 0;
        message.obj = filterNode.copy();
        sendMessage(message);
    }

    /**
     * Removes a track-level filter, passing the copied FilterNode so the engine can identify which
     * one.
     */
    public void trackDeleteFilter(int locationInFrame, FilterNode filterNode) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_DELETE_TRACK_FILTER;
        message.arg1 = locationInFrame;
        message.obj = filterNode.copy();
        sendMessage(message);
    }

    /**
     * Track-level color mix with the same add flag in arg2 as trackUpdateFilter.
     */
    public void trackUpdateColor(int locationInFrame, ColorMixNode colorNode, boolean isAdd) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_UPDATE_TRACK_COLOR;
        message.arg1 = locationInFrame;
        message.arg2 = isAdd ? 1 : 0;
        message.obj = colorNode.copy();
        sendMessage(message);
    }

    /**
     * Removes a track-level color mix at the given position.
     */
    public void trackDeleteColor(int locationInFrame, ColorMixNode colorNode) {
        Message message = Message.obtain();
        message.what = HandlerEvent.EVENT_DATA_DELETE_TRACK_COLOR;
        message.arg1 = locationInFrame;
        message.obj = colorNode.copy();
        sendMessage(message);
    }

    /**
     * Any message routed to this override ends in UnsupportedOperationException, and the exception
     * names its event code.
     */
    @Override
    protected void childStateEvent(Message msg) {
        // this handler has no state events of its own
        throw new UnsupportedOperationException(" EditorHandler un support operation =" + msg.what);
    }

    @Override
    protected void childDataEvent(Message msg) {
        // Each case casts obj to the type its sender stored, so an obj of the wrong type throws
        // ClassCastException on the looper thread. Codes without a case,
        // EVENT_DATA_UPDATE_SCREEN_EFFECT among them, throw UnsupportedOperationException.
        switch (msg.what) {
            case HandlerEvent.EVENT_DATA_FADE_IN_AUDIO:
                updateAudioFadeInImp((AudioNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_FADE_OUT_AUDIO:
                updateAudioFadeOutImp((AudioNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_TRACK_COLOR:
                trackColorChangedImp(msg.arg1, (ColorMixNode) msg.obj, msg.arg2 == 1);
                break;
            case HandlerEvent.EVENT_DATA_DELETE_TRACK_COLOR:
                trackColorDeleteImp(msg.arg1, (ColorMixNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_TRACK_FILTER:
                trackFilterChangedImp(msg.arg1, (FilterNode) msg.obj, msg.arg2 == 1);
                break;
            case HandlerEvent.EVENT_DATA_DELETE_TRACK_FILTER:
                trackFilterDeleteImp(msg.arg1, (FilterNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_REMOVE_EFFECT:
                deleteEffectImp(msg.arg1, (VideoNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_MASK:
                trackMaskChangedImp(msg.arg1, (EffectNode) msg.obj, msg.arg2 == 1);
                break;
            case HandlerEvent.EVENT_DATA_REMOVE_MASK:
                trackMaskDeleteImp(msg.arg1, (EffectNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_COLLAGE:
                trackCollageChangedImp(msg.arg1, (EffectNode) msg.obj, msg.arg2 == 1);
                break;
            case HandlerEvent.EVENT_DATA_REMOVE_COLLAGE:
                trackCollageDeleteImp(msg.arg1, (EffectNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_DELETE_TRANSITION:
                deleteTransitionImp(msg.arg1);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_FILTER:
                notifyFilterChangedImp(msg.arg1, (VideoNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_COLOR:
                notifyColorChangedImp(msg.arg1, (VideoNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_EFFECT:
                notifyEffectChangedImp(msg.arg1, (VideoNode) msg.obj, msg.arg2 == 1);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_TRANSITION:
                notifyTransitionChangedImp(msg.arg1, (VideoNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_SCALE:
                notifyScaleChangedImp(msg.arg1, (Float) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_LOCATION:
                notifyLocationChangedImp(msg.arg1, (VideoNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_PREPARE:
                preparePlayerImp();
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_MUTE:
                updateAudioMuteImp((AudioNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_VOLUME:
                updateVolumeImp((AudioNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_SWAP_NODE:
                swapVideoNodeImp(msg.arg1, msg.arg2, (VideoAndAudioNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_DELETE_NODE:
                deleteVideoNodeImp(msg.arg1, (VideoAndAudioNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_NODE:
                updateVideoNodeImp(msg.arg1, (VideoAndAudioNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_INSERT_NODE:
                insertVideoNodeImp(msg.arg1, msg.arg2, (VideoAndAudioNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_INSERT_NODE_AUDIO:
                insertAudioNodeImp((AudioNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_DELETE_NODE_AUDIO:
                deleteAudioNodeImp((AudioNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_UPDATE_NODE_AUDIO:
                updateAudioNodeImp((AudioNode) msg.obj);
                break;
            case HandlerEvent.EVENT_DATA_INSERT_AUDIOS:
                // This cast is unchecked; element types are checked only when insertAllAudios
                // reads each node out of the list.
                insertAllAudios((List<AudioNode>) msg.obj);
                break;
            default:
                throw new UnsupportedOperationException(" EditorHandler un support operation =" + msg.what);
        }
    }

    /**
     * A null or empty list returns without touching musicControl. Otherwise each node goes through
     * deleteAudioNode, and then the whole list goes to setAudioData in a single call.
     */
    private void insertAllAudios(List<AudioNode> audios) {
        if (audios == null || audios.isEmpty()) {
            return;
        }
        // drop any existing copies first so the nodes are not added twice
        for (int i = 0; i < audios.size(); i++) {
            AudioNode audioNode = audios.get(i);
            musicControl.deleteAudioNode(audioNode);
        }
        musicControl.setAudioData(audios);
    }

    /**
     * The engine takes the horizontal (getLr) and vertical (getUd) offsets of the clip at
     * locationInFrame. A node without PictureInfo changes nothing.
     */
    private void notifyLocationChangedImp(int locationInFrame, VideoNode videoNode) {
        PictureInfo pictureInfo = videoNode.getPictureInfo();
        if (pictureInfo != null) {
            mediaDataControl.videoShirtChanged(locationInFrame, pictureInfo.getLr(), pictureInfo.getUd());
        }
    }

    /**
     * Passes the factor unchanged; no clamping happens here, so any range rules are the engine's.
     */
    private void notifyScaleChangedImp(int locationInFrame, float scaleFactor) {
        mediaDataControl.videoScaleChanged(locationInFrame, scaleFactor);
    }

    /**
     * isAdd picks between the engine's add and changed methods for the special effect carried in
     * the VideoNode.
     */
    private void notifyEffectChangedImp(int locationInFrame, VideoNode effectNode, boolean isAdd) {
        if (isAdd) {
            mediaDataControl.videoSpecialEffectAdd(locationInFrame, effectNode);
        } else {
            mediaDataControl.videoSpecialEffectChanged(locationInFrame, effectNode);
        }
    }

    /**
     * Hands the position and the node copy to the engine's effect delete.
     */
    private void deleteEffectImp(int locationInFrame, VideoNode effectNode) {
        mediaDataControl.videoSpecialEffectDelete(locationInFrame, effectNode);
    }

    /**
     * The whole node goes to the engine, which reads the color settings it needs from it.
     */
    private void notifyColorChangedImp(int locationInFrame, VideoNode colorNode) {
        mediaDataControl.videoColorChanged(locationInFrame, colorNode);
    }

    /**
     * The engine receives the filter as part of the whole node, not as a separate FilterNode.
     */
    private void notifyFilterChangedImp(int locationInFrame, VideoNode filterNode) {
        mediaDataControl.videoFilterChanged(locationInFrame, filterNode);
    }

    /**
     * Replaces the transition at locationInFrame with the one described by the node.
     */
    private void notifyTransitionChangedImp(int locationInFrame, VideoNode transition) {
        mediaDataControl.videoTransitionChanged(locationInFrame, transition);
    }

    /**
     * Removal needs only the position.
     */
    private void deleteTransitionImp(int locationInFrame) {
        mediaDataControl.videoTransitionDelete(locationInFrame);
    }

    /**
     * Collage events drive the engine's screen-effect methods; isAdd chooses add over update for
     * the node at position.
     */
    private void trackCollageChangedImp(int position, EffectNode effectNode, boolean isAdd) {
        if (isAdd) {
            mediaDataControl.trackScreenEffectAdd(position, effectNode);
        } else {
            mediaDataControl.trackScreenEffectUpdate(position, effectNode);
        }
    }

    /**
     * Collage deletion maps to the engine's screen-effect delete.
     */
    private void trackCollageDeleteImp(int position, EffectNode effectNode) {
        mediaDataControl.trackScreenEffectDelete(position, effectNode);
    }


    /**
     * Mask events drive the engine's mask-effect methods, with add or update chosen by isAdd.
     */
    private void trackMaskChangedImp(int position, EffectNode effectNode, boolean isAdd) {
        if (isAdd) {
            mediaDataControl.trackMaskEffectAdd(position, effectNode);
        } else {
            mediaDataControl.trackMaskEffectUpdate(position, effectNode);
        }
    }

    /**
     * Removes the mask effect identified by position and node.
     */
    private void trackMaskDeleteImp(int position, EffectNode effectNode) {
        mediaDataControl.trackMaskEffectDelete(position, effectNode);
    }

    /**
     * isAdd true calls trackFilterAdd, false calls trackFilterUpdate at the same position.
     */
    private void trackFilterChangedImp(int position, FilterNode filterNode, boolean isAdd) {
        if (isAdd) {
            mediaDataControl.trackFilterAdd(position, filterNode);
        } else {
            mediaDataControl.trackFilterUpdate(position, filterNode);
        }
    }

    /**
     * Track filter deletion passes both position and node to the engine.
     */
    private void trackFilterDeleteImp(int position, FilterNode filterNode) {
        mediaDataControl.trackFilterDelete(position, filterNode);
    }

    /**
     * isAdd true calls trackColorAdd, false calls trackColorUpdate.
     */
    private void trackColorChangedImp(int position, ColorMixNode colorNode, boolean isAdd) {
        if (isAdd) {
            mediaDataControl.trackColorAdd(position, colorNode);
        } else {
            mediaDataControl.trackColorUpdate(position, colorNode);
        }
    }

    /**
     * Track color deletion passes both position and node to the engine.
     */
    private void trackColorDeleteImp(int position, ColorMixNode colorNode) {
        mediaDataControl.trackColorDelete(position, colorNode);
    }

    /**
     * Playback is stopped before anything is reloaded. Only index 0 of the video, filter,
     * color-mix and effect tracks is loaded, and indexes 0 and 1 of the audio tracks. If video
     * track 0 or its node list is missing, the method returns early, so no audio or track data is
     * loaded either.
     */
    private void preparePlayerImp() {
        mediaStateControl.stopPlay();

        VideoProject videoProject = mediaProject.getVideoProject();
        Logger.LOGE("EditViewModel", " preparePlayerImp  videoProject=" + videoProject.getCreateTime());
        VideoTrack videoTrack = videoProject.getVideoTrack(0);
        if (videoTrack == null || videoTrack.getNodes() == null) {
            Logger.LOGE(TAG, "=====preparePlayerImp  failed videoTrack == null");
            return;
        }
        // The video nodes go in first; audio and the effect tracks follow only after this
        // succeeds.
        mediaDataControl.setVideoNode(videoTrack.getNodes());

        // The two audio tracks are fed separately through setAudioData, one call for each track
        // that exists, and a missing track is simply skipped.
        AudioTrack audioTrackBottom = videoProject.getAudioTrack(0);
        if (audioTrackBottom != null) {
            musicControl.setAudioData(audioTrackBottom.getAudioNodes());
        }
        AudioTrack audioTrackOverlying = videoProject.getAudioTrack(1);
        if (audioTrackOverlying != null) {
            musicControl.setAudioData(audioTrackOverlying.getAudioNodes());
        }

        // Whatever the project returns for these three index-0 tracks is handed over together in
        // one call.
        FilterTrack filterTrack = videoProject.getFilterTrack(0);
        ColorMixTrack colorMixTrack = videoProject.getColorMixTrack(0);
        EffectTrack effectTrack = videoProject.getEffectTrack(0);
        mediaDataControl.setTrackData(filterTrack, colorMixTrack, effectTrack);

    }

    /**
     * The video node is removed at oldPosition. Its paired audio node, if any, is then removed
     * from musicControl, so a clip without audio affects only the video side.
     */
    protected void deleteVideoNodeImp(int oldPosition, VideoAndAudioNode videoAndAudioNode) {
        Logger.LOGE(TAG, "deleteVideoNodeImp");
        mediaDataControl.deleteVideoNode(oldPosition, videoAndAudioNode.videoNode);
        if (videoAndAudioNode.audioNode != null) {
            musicControl.deleteAudioNode(videoAndAudioNode.audioNode);
        }
    }


    /**
     * Updates the video node at position, then the paired audio node if one is present.
     */
    private void updateVideoNodeImp(int position, VideoAndAudioNode videoAndAudioNode) {
        mediaDataControl.updateVideoNode(position, videoAndAudioNode.videoNode);
        if (videoAndAudioNode.audioNode != null) {
            musicControl.updateAudioNode(videoAndAudioNode.audioNode);
        }
    }

    /**
     * Both positions are passed to the engine, fromPosition from arg1 and toPosition from arg2;
     * the paired audio node, if present, is inserted into musicControl afterwards.
     */
    private void insertVideoNodeImp(int fromPosition, int toPosition, VideoAndAudioNode videoAndAudioNode) {
        Logger.LOGE(TAG, "insertVideoNodeImp");
        mediaDataControl.insertVideoNode(fromPosition, toPosition, videoAndAudioNode.videoNode);
        if (videoAndAudioNode.audioNode != null) {
            musicControl.insertAudioNode(videoAndAudioNode.audioNode);
        }
    }

    /**
     * Applies the node's stored volume. A muted node would still be given this value here, since
     * the mute flag is checked only in updateAudioMuteImp.
     */
    private void updateVolumeImp(AudioNode audioNode) {
        musicControl.updateAudioNodeVolume(audioNode, audioNode.getVolume());
    }

    /**
     * Muting sends 0.0 to the engine but leaves the node's own volume untouched, so unmuting
     * restores it. For example, a node at volume 0.8 gets 0.0 when muted and 0.8 again when
     * unmuted.
     */
    private void updateAudioMuteImp(AudioNode audioNode) {
        if (audioNode.isMute()) {
            musicControl.updateAudioNodeVolume(audioNode, 0.0F);
        } else {
            musicControl.updateAudioNodeVolume(audioNode, audioNode.getVolume());
        }
    }

    /**
     * Moving a clip to the front forces a start frame of 0; any other target uses the node's own
     * start frame. Note the argument order, new position first. Moving from 3 to 0 calls
     * switchVideoNode(0, 3, 0, node), and moving from 0 to 2 calls switchVideoNode(2, 0,
     * node.getStartTimeInFrame(), node).
     */
    private void swapVideoNodeImp(int oldPosition, int newPosition, VideoAndAudioNode videoAndAudioNode) {
        VideoNode videoNode = videoAndAudioNode.videoNode;
        AudioNode audioNode = videoAndAudioNode.audioNode;
        Logger.LOGE("common", " 交换 节点哟   fromPosition=" + oldPosition +
                ",toPosition=" + newPosition + ",videoNode=" + videoNode + "\r\naudio=" +
                audioNode);
        if (newPosition == 0) {
            mediaDataControl.switchVideoNode(newPosition, oldPosition, 0, videoNode);
        } else {
            mediaDataControl.switchVideoNode(newPosition, oldPosition, videoNode.getStartTimeInFrame(), videoNode);
        }
    }

    /**
     * Adds a standalone audio node that is not tied to a video clip.
     */
    private void insertAudioNodeImp(AudioNode audioNode) {
        Logger.LOGE(TAG, "insertAudioNodeImp");
        musicControl.insertAudioNode(audioNode);
    }

    /**
     * Removes a standalone audio node; deleteVideoNodeImp makes the same call for a clip's paired
     * audio.
     */
    protected void deleteAudioNodeImp(AudioNode audioNode) {
        Logger.LOGE(TAG, "deleteAudioNodeImp");
        musicControl.deleteAudioNode(audioNode);
    }

    /**
     * Replaces the engine's copy of the audio node's settings.
     */
    private void updateAudioNodeImp(AudioNode audioNode) {
        Logger.LOGE(TAG, "updateAudioNodeImp");
        musicControl.updateAudioNode(audioNode);
    }

    /**
     * Fade-out settings are read from the node by musicControl; nothing here computes durations.
     */
    private void updateAudioFadeOutImp(AudioNode audioNode) {
        musicControl.updateAudioMusicFadeOut(audioNode);
    }

    /**
     * Fade-in counterpart of updateAudioFadeOutImp.
     */
    private void updateAudioFadeInImp(AudioNode audioNode) {
        musicControl.updateAudioMusicFadeIn(audioNode);
    }
}
