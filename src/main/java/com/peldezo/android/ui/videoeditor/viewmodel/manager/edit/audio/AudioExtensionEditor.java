/*
 * Adds the three audio operations that IAudioEditor leaves as no-ops: cutting one track 0 node in
 * two, clearing all of track 0, and muting or unmuting every node of track 1. Each edits nodes in
 * the inherited mediaProject and passes the same nodes to the EditorHandler. Split and delete-all
 * then recompute total time and call updateVideoProject, while mute does neither.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.audio;

import com.peldezo.android.lib.common.utils.CommonUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.ui.videoeditor.bean.EditProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.EditorHandler;
import com.peldezo.lib.media.utils.IndexUtils;

import java.util.List;

/**
 * 拓展功能
 */
public class AudioExtensionEditor extends AudioCoreEditor {
    public AudioExtensionEditor(EditorHandler editorHandler, EditProjectData editProjectData) {
        super(editorHandler, editProjectData);
    }

    // 分割音效
    @Override
    public void audioNodeSplit(int nodeIndex, long splitTime) {
        if (editorHandler == null) return;

        // An index with no node in track 0 ends the call before anything is copied or removed.
        AudioNode oriAudioNode = mediaProject.getAudioNode(0, nodeIndex);
        if (oriAudioNode == null) return;

        AudioNode leftNode = (AudioNode) oriAudioNode.copy();
        // For example, a node at 10000 to 20000 ms whose asset clips 3000 to 13000, split at
        // 14000, gives a gap of 4000. The left part clips 3000 to 7000 and ends at 14000. The
        // right part clips from 7000 and starts at 14000, keeping the original 20000 end and 13000
        // clip end.
        long gap = splitTime - oriAudioNode.getStartTimeInMill();
        BaseAsset audioAssetLeft = leftNode.getAsset();
        // Without an asset the left copy keeps the full original span, since its end time is set
        // only here.
        if (audioAssetLeft != null) {
            audioAssetLeft.setClipEndTime(audioAssetLeft.getClipStartTimeInMill() + gap);
            leftNode.setEndTime(oriAudioNode.getStartTimeInMill() + gap);
        }
        // The index is computed from start and end converted from milliseconds to seconds, with 2
        // as the first argument.
        leftNode.setIndex(IndexUtils.getIndex(2, leftNode.getStartTimeInMill() / 1000F,
                leftNode.getEndTimeInMill() / 1000F));

        AudioNode rightNode = (AudioNode) oriAudioNode.copy();
        BaseAsset audioAssetRight = rightNode.getAsset();
        // The right part starts where the left ends only when both copies have assets; otherwise
        // it keeps the original start.
        if (audioAssetRight != null && leftNode.getAsset() != null) {
            audioAssetRight.setClipStartTime(leftNode.getAsset().getClipEndTimeInMill());
            rightNode.setStartTime(leftNode.getEndTimeInMill());
        }
        rightNode.setIndex(IndexUtils.getIndex(2, rightNode.getStartTimeInMill() / 1000F,
                rightNode.getEndTimeInMill() / 1000F));
        // The original is removed, the left part is inserted at its index and the right part just
        // after, so later nodes move up by one; the handler sees the same delete followed by two
        // inserts.
        AudioNode audioEffectNode = mediaProject.deleteAudioNode(0, nodeIndex);
        mediaProject.insertAudioNode(0, nodeIndex, leftNode);
        mediaProject.insertAudioNode(0, nodeIndex + 1, rightNode);
        editorHandler.deleteAudioNode(audioEffectNode);
        editorHandler.insertAudioNode(leftNode);
        editorHandler.insertAudioNode(rightNode);
        mediaProject.calculateTotalTime();
        mediaProject.updateVideoProject();
    }

    // 删除所有音效
    @Override
    public void audioNodeDeleteAll() {
        // An empty track 0 returns before total time is recomputed or updateVideoProject is
        // called.
        int totalAudioEffect = mediaProject.getAudioNodeCount(0);
        if (totalAudioEffect <= 0) return;
        // Removes from the highest index down, so each deletion leaves the lower indices still to
        // be visited in place.
        for (int i = totalAudioEffect - 1; i >= 0; i--) {
            AudioNode removeNode =  mediaProject.deleteAudioNode(0, i);
            editorHandler.deleteAudioNode(removeNode);
        }
        mediaProject.calculateTotalTime();
        mediaProject.updateVideoProject();
    }
    
    // 更新原音静音
    @Override
    public void audioMuteUpdate(boolean mute) {
        // Only track 1, the original sound, is muted or unmuted; nodes added to track 0 are left
        // as they are.
        AudioTrack audioTrack = mediaProject.getAudioTrack(1);
        if (audioTrack == null) return;
        List<AudioNode> originAudioList = audioTrack.getAudioNodes();
        if (originAudioList == null || originAudioList.isEmpty()) return;

        for (int i = 0; i < originAudioList.size(); i++) {
            AudioNode audioNode = originAudioList.get(i);
            audioNode.setMute(mute);
            // Muting sends only the mute flag; the stored volume stays as it was, ready for
            // unmuting.
            if (mute) { //设置静音
                Logger.LOGE(TAG, " 修改视频轴的静音状态");
                editorHandler.updateAudioMute(audioNode);
            } else {
                float volume = audioNode.getVolume();
                // A volume that compareFloat matches to 0f is raised to 0.5f, so an unmuted node
                // does not stay silent.
                if (CommonUtils.compareFloat(volume, 0f)) {
                    volume = 0.5f;
                }
                audioNode.setVolume(volume);
                Logger.LOGE("MultiAudioPlayer"," 从静音恢复音量 i=" + i + ",volume=" + volume);
                // Unmuting sends the volume with false, whereas audioVolumeUpdate passes true.
                editorHandler.updateVolume(audioNode, false);
            }
        }
    }
}
