/*
 * Applies audio edits to the project's audio tracks and mirrors each change to the EditorHandler,
 * using track 0 for added audio and track 1 for the original sound of the videos. Each method
 * finds or changes a node in the inherited mediaProject, recomputes total time where the timeline
 * length can change, passes the node to the handler and calls updateVideoProject. Insert, delete
 * and update also call checkFillNode.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.audio;

import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.ui.videoeditor.bean.EditProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.EditorHandler;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.BaseChildEditor;

/**
 * Leaves audioNodeDeleteAll, audioNodeSplit and audioMuteUpdate as the interface's empty defaults;
 * AudioExtensionEditor supplies them.
 */
public class AudioCoreEditor extends BaseChildEditor implements IAudioEditor {

    public AudioCoreEditor(EditorHandler editorHandler, EditProjectData editProjectData) {
        super(editorHandler, editProjectData);
    }

    // 在时间线上插入音效
    @Override
    public void audioNodeInsert(int nodeIndex, AudioNode audioNode) {
        // With no handler or no node the call ends before the project is touched, so nothing is
        // inserted anywhere.
        if (editorHandler == null) return;
        if (audioNode == null) return;
        // Total time is recomputed before the handler receives the node, and updateVideoProject
        // runs last, after checkFillNode.
        mediaProject.insertAudioNode(0, nodeIndex, audioNode);
        mediaProject.calculateTotalTime();
        editorHandler.insertAudioNode(audioNode);
        checkFillNode();
        mediaProject.updateVideoProject();
    }

    // 删除音效
    @Override
    public void audioNodeDelete(int nodeIndex) {
        // This method has no handler or index guard; the node returned by deleteAudioNode is
        // passed to the handler as it is.
        AudioNode removeNode = mediaProject.deleteAudioNode(0, nodeIndex);
        mediaProject.calculateTotalTime();
        editorHandler.deleteAudioNode(removeNode);
        checkFillNode();
        mediaProject.updateVideoProject();
    }

    // 更新音效
    @Override
    public void audioNodeUpdate(int nodeIndex, int level, long startTime, long endTime, long clipStartTime, long clipEndTime) {
        // A negative index ends the call before lookup; an index that yields no node also ends it,
        // after the lookup.
        if (nodeIndex < 0) return;
        if (editorHandler == null) return;
        AudioNode audioNode = mediaProject.getAudioNode(0, nodeIndex);
        if (audioNode == null) return;
        // Timeline start and end are set even when the node has no asset; the clip range inside
        // the source is set only when an asset exists.
        audioNode.setStartTime(startTime);
        audioNode.setEndTime(endTime);
        BaseAsset audioAsset = audioNode.getAsset();
        if (audioAsset != null) {
            audioAsset.setClipStartTime(clipStartTime);
            audioAsset.setClipEndTime(clipEndTime);
        }
        audioNode.setLevel(level);
        audioNode.setAsset(audioAsset);
        // Here the project is updated, its total time recomputed and updateVideoProject called
        // before the handler gets the node, the reverse of the order in insert.
        mediaProject.updateAudioNode(0, nodeIndex, audioNode);
        mediaProject.calculateTotalTime();
        mediaProject.updateVideoProject();
        editorHandler.updateAudioNode(audioNode);
        checkFillNode();
    }

    // 更新原音或者配乐音量
    @Override
    public void audioVolumeUpdate(int audioType, int index, float volume) {
        AudioNode audioNode;
        // Type 1 stores the volume through setVideoVolume before looking up the node in track 1,
        // so a missing node still leaves the stored volume changed but skips updateVideoProject.
        if (audioType == 1) {
            mediaProject.setVideoVolume(index, volume);
            audioNode = mediaProject.getAudioNode(1, index);
            if (audioNode == null) return;
            // For example, setting 0.8 on a muted track 1 node clears its mute and sends
            // updateAudioMute, and then updateVolume follows below; setting 0 leaves it muted.
            if (volume != 0f && audioNode.isMute()) {
                audioNode.setMute(false);
                editorHandler.updateAudioMute(audioNode);
            }
        }  else if (audioType == 0){
            // Type 0 looks up the node first, so a missing node returns before setAudioVolume and
            // nothing is stored.
            audioNode = mediaProject.getAudioNode(0, index);
            if (audioNode == null) return;
            mediaProject.setAudioVolume(index, volume);
        } else {
            audioNode = null;
        }

        // Also runs for unknown types, which set no node; the handler gets the new volume only
        // when a node was found.
        mediaProject.updateVideoProject();
        if (audioNode != null) {
            editorHandler.updateVolume(audioNode, true);
        }
    }

    // 更新渐显
    @Override
    public void audioFadeInUpdate(int nodeIndex, long fadeInTimeMS) {
        // Fade times are in milliseconds and apply only to track 0; total time is not recomputed
        // because the node's span does not change.
        AudioNode audioNode = mediaProject.getAudioNode(0, nodeIndex);
        if (audioNode == null) return;
        audioNode.setFadeInMill(fadeInTimeMS);
        mediaProject.updateVideoProject();
        editorHandler.updateAudioFadeIn(audioNode);
    }

    // 更新渐隐
    @Override
    public void audioFadeOutUpdate(int nodeIndex, long fadeOutTimeMS) {
        AudioNode audioNode = mediaProject.getAudioNode(0, nodeIndex);
        if (audioNode == null) return;
        audioNode.setFadeOutMill(fadeOutTimeMS);
        mediaProject.updateVideoProject();
        editorHandler.updateAudioFadeOut(audioNode);
    }

}
