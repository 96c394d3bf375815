/*
 * Performs the structural edits on the main video track: replace, insert, copy, split and swap.
 * Each edit changes the project model first and then tells the editor handler what changed. Video
 * nodes live on track 0 and their paired audio nodes on track 1 at the same position, and every
 * edit keeps the two tracks aligned index for index. The usual order is: change the video node,
 * change its audio node, recalculate track and total times, push the change to editorHandler, then
 * call the inherited updateAllAudioNode and updateAllVideoEffect from the first position whose
 * timing may have moved.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.video;

import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.bean.EditProjectData;
import com.peldezo.android.ui.videoeditor.viewmodel.handler.EditorHandler;
import com.peldezo.lib.media.utils.IndexUtils;

import java.util.List;

/**
 * Adds node-level editing operations on top of VideoCoreEditor, working through the inherited
 * mediaProject and editorHandler.
 */
public class VideoExtensionEditor extends VideoCoreEditor {

    public VideoExtensionEditor(EditorHandler editorHandler, EditProjectData editorProject) {
        super(editorHandler, editorProject);
    }

    /**
     * @description : 节点的替换
     *
     * @param index 在哪个位置开始进行替换
     * @param videoNode 视频节点
     */
    @Override
    public void videoNodeReplace(int index, VideoNode videoNode) {
        // 1.继承之前的效果
        VideoNode oldVideoNode = mediaProject.getVideoNode(index);
        // 1-1.相关的数据处理
        videoNode.setStartTime(oldVideoNode.getStartTimeInMill());
        // The new clip takes over the old clip's timeline start and end times before it is written
        // into the track.
        videoNode.setEndTime(oldVideoNode.getEndTimeInMill());

        // 1-2.继承所有效果
        videoNode.setMaskEffect(oldVideoNode.getMaskEffect());
        videoNode.setColorMixInfo(oldVideoNode.getColorMixInfo());
        videoNode.setBackgroundInfo(oldVideoNode.getBackgroundInfo());
        videoNode.setFilter(oldVideoNode.getFilter());
        videoNode.setScreenEffect(oldVideoNode.getScreenEffect());
        videoNode.setSpecialEffect(oldVideoNode.getSpecialEffect());
        videoNode.setSpeedEffect(oldVideoNode.getSpeedEffect());
        // 2.数据处理
        VideoProject videoProject = mediaProject.getVideoProject();
        // 2-1. 视频轨道
        mediaProject.updateVideoNode(0, index, videoNode);
        // 2-2 音频轨道
        AudioNode audioNode = mediaProject.getAudioNode(1, index);
        // A fresh audio node is built from the new clip with the old node's mute flag, then given
        // the old node's index, times and volume, so the audio slot keeps the user's settings.
        AudioNode replaceAudioNode = mediaProject.createAudioNode(videoNode, audioNode.isMute());
        replaceAudioNode.setIndex(audioNode.getIndex());
        replaceAudioNode.setStartTime(audioNode.getStartTimeInMill());
        replaceAudioNode.setEndTime(audioNode.getEndTimeInMill());
        replaceAudioNode.setMute(audioNode.isMute());
        replaceAudioNode.setVolume(audioNode.getVolume());
        // 2-3 重新计算时间
        mediaProject.calculateTrackTime();
        // 2-4 音频轨道数据更新
        mediaProject.updateAudioNode(1, index, replaceAudioNode);
        // The VideoProject read before the edits is written back once both tracks hold the new
        // nodes.
        mediaProject.setVideoProject(videoProject);
        // 3. 前端数据处理
        editorHandler.updateVideoNode(index, videoNode, replaceAudioNode);
    }

    /**
     * @description : 节点插入
     *
     * @param index 插入位置
     * @param videoNodeList 要插入的视频节点
     */
    @Override
    public void videoNodesInsert(int index, List<VideoNode> videoNodeList){
        // A null or empty list, a negative index or a missing handler ends the call with no change
        // to the project.
        if(videoNodeList == null || videoNodeList.isEmpty()){
            return;
        }
        if(index < 0) {
            return;
        }
        if(editorHandler == null) {
            return;
        }

        // Indexes past the end are clamped to the node count, so the nodes are appended; for
        // example, index 10 on a 4-node track inserts at 4.
        int insertIndex = Math.min(index,  mediaProject.getVideoNodeCount(0));
        // Generated audio nodes follow the mute state of audio track 1, and default to unmuted
        // when that track is absent.
        AudioTrack audioTrack = mediaProject.getAudioTrack(1);
        boolean isMuteAudioTrack = false;
        if(audioTrack != null) {
            isMuteAudioTrack = audioTrack.isMute();
        }

        List<AudioNode> audioNodeList = mediaProject.createAudioNodes(videoNodeList, isMuteAudioTrack);

        // 2、2 数据插入
        mediaProject.insertVideoNodes(insertIndex, videoNodeList);
        // Audio nodes go in at the same index as the video nodes, keeping the two tracks aligned.
        mediaProject.insertAudioNodes(1, insertIndex, audioNodeList);
        // Times are recalculated before the loop so each node's start frame, read below, reflects
        // its new position.
        mediaProject.calculateTrackTime();
        mediaProject.calculateTotalTime();

        int endIndex = -1;
        // 2、3 前端数据更新
        for(int i = insertIndex; i < videoNodeList.size() + insertIndex; i++) {
            // Nodes are read back from the project rather than the input list, and the handler
            // receives them with their recalculated start frames.
            VideoNode videoNode  = mediaProject.getVideoNode(i);
            AudioNode audioNode = mediaProject.getAudioNode(1, i);
            editorHandler.insertVideoNode(i, videoNode.getStartTimeInFrame(), videoNode, audioNode);
            endIndex = i;
        }
        // finalIndex is the position just after the last inserted node; inserting 2 nodes at 1
        // visits 1 and 2 and gives 3. The list is non-empty here, so endIndex never stays at -1.
        int finalIndex = endIndex + 1;
        // 2-4 音乐特效处理 暂时
        updateAllAudioNode(finalIndex);
        updateAllVideoEffect(finalIndex);
        checkFillNode();
        mediaProject.updateVideoProject();
    }

    @Override
    public int videoNodeCopy(int index) {
        // 1.原节点
        VideoNode selectNode = mediaProject.getVideoNode(index);
        // Returns -1 when either the video node or its paired audio node at index is null.
        AudioNode selectAudioNode = mediaProject.getAudioNode(1, index);
        if(selectAudioNode == null) {
            return -1;
        }
        if(selectNode == null) {
            return -1;
        }
        // The copy gets a new shot id built from the asset path, the current time and the clip
        // range in seconds, instead of keeping the source's id.
        VideoNode newVideoNode = (VideoNode) selectNode.copy();
        BaseAsset selectAsset = selectNode.getAsset();
        String shotId = VideoNode.createShotId(selectAsset.getPath(), System.currentTimeMillis(), (float) selectAsset.getClipStartTimeInMill() / 1000, (float) selectAsset.getClipEndTimeInMill() / 1000);
        newVideoNode.setShotId(shotId);
        if(newVideoNode.getSpecialEffect() != null) {
            // A copied special effect gets an index computed from the node's start and end times
            // in seconds.
            int specialIndex = IndexUtils.getIndex(1, (float) newVideoNode.getStartTimeInMill() / 1000, (float) newVideoNode.getEndTimeInMill() / 1000);
            newVideoNode.getSpecialEffect().setIndex(specialIndex);
        }
        // The copy is placed directly after its source.
        int insertIndex = index + 1;
        // 数据插入
        mediaProject.insertVideoNode(insertIndex, newVideoNode);
        // 2.音乐特效处理
        AudioNode newAudioNode = (AudioNode) selectAudioNode.copy();
        // The copied audio node is likewise given an index computed from its own start and end
        // seconds.
        int newAudioIndex = IndexUtils.getIndex(2, (float)newAudioNode.getStartTimeInMill() / 1000, (float)newAudioNode.getEndTimeInMill() / 1000);
        newAudioNode.setIndex(newAudioIndex);
        mediaProject.insertAudioNode(1, insertIndex, newAudioNode);
        mediaProject.calculateTrackTime();
        mediaProject.calculateTotalTime();
        // The node is read back after recalculation so the handler gets its updated start frame.
        VideoNode tempNode = mediaProject.getVideoNode(insertIndex);
        editorHandler.insertVideoNode(insertIndex, tempNode.getStartTimeInFrame(), newVideoNode, newAudioNode);
        // insertIndex moves to the node after the copy for the follow-up updates. The return
        // value, insertIndex - 1, is the copy's position; copying at 3 returns 4.
        insertIndex++;
        // 2-2 音乐特效处理 暂时
        updateAllAudioNode(insertIndex);
        updateAllVideoEffect(insertIndex);
        checkFillNode();
        mediaProject.updateVideoProject();
        return insertIndex - 1;
    }

    @Override
    public boolean videoNodeSplit(int index, int curFrame) {
        VideoNode selectNode = mediaProject.getVideoNode(index);
        if(selectNode == null) {
            return false;
        }
        // Clips shorter than 400 ms are rejected.
        if (selectNode.getDurationInMill() < 400) {
            Logger.LOGE(TAG, " 当前节点时长短于0.2s，无法再进行拆分");
            return false;
        }
        int startFrame = selectNode.getStartTimeInFrame();
        int endFrame = selectNode.getEndTimeInFrame();
        // The split frame must lie strictly inside the clip and at least 6 frames from each edge.
        // With start 100 and end 200, frame 103 fails the left check and frame 150 passes.
        if (curFrame > startFrame && curFrame < endFrame) {
            int distanceStart = curFrame - startFrame;
            int distanceEnd = endFrame - curFrame;
            if(distanceStart < 6) {
                Logger.LOGE(TAG, " 无法拆分，太靠左了 " + distanceStart);
                return false;
            }
            if(distanceEnd < 6) {
                Logger.LOGE(TAG, " 无法拆分，太靠右了 " + distanceEnd);
                return false;
            }
        } else {
            Logger.LOGE(TAG, " 当前的拆分点不符合要求哟 curFrame=" + curFrame + "，startFrame=" + startFrame + ",endFrame=" + endFrame);
            return false;
        }
        Logger.LOGE(TAG, " 拆分的帧 splitFrame=" + curFrame + "，startFrame=" + startFrame + ",endFrame=" + endFrame);

        // 2、数据处理
        long distanceStart = TrackCalHelper.frameToTime(curFrame - startFrame);
        // Both frame distances are converted to time; distanceStart is the length of the first
        // half and distanceEnd the length of the second.
        long distanceEnd = TrackCalHelper.frameToTime(endFrame - curFrame);
        AudioNode selectAudioNode = mediaProject.getAudioNode(1, index);
        // The copies become the second half; the original video and audio nodes are later trimmed
        // to the first half.
        VideoNode copyVideoNode = (VideoNode) selectNode.copy();
        AudioNode copyAudioNode = (AudioNode) selectAudioNode.copy();

        int newAudioIndex = IndexUtils.getIndex(2, (float)copyAudioNode.getStartTimeInMill() / 1000, (float)copyAudioNode.getEndTimeInMill() / 1000);
        copyAudioNode.setIndex(newAudioIndex);

        if(copyVideoNode.getSpecialEffect() != null) {
            int specialIndex = IndexUtils.getIndex(1, (float) copyVideoNode.getStartTimeInMill() / 1000, (float) copyVideoNode.getEndTimeInMill() / 1000);
            copyVideoNode.getSpecialEffect().setIndex(specialIndex);
        }

        // 前半段的节点
        BaseAsset lastNodeAsset = selectNode.getAsset();
        long lastNodeAssetStartTime = lastNodeAsset.getClipStartTimeInMill();
        // In the source media, the first half runs from the asset's clip start for distanceStart,
        // and the second half begins where the first one ends.
        long lastNodeAssetEndTime = lastNodeAssetStartTime + distanceStart;
        long lastNodeStartTime = selectNode.getStartTimeInMill();
        long lastNodeEndTime = lastNodeStartTime + distanceStart;
        // 后半段的节点
        long nextNodeAssetStartTime = lastNodeAssetEndTime;
        long nextNodeAssetEndTime = lastNodeAssetEndTime + distanceEnd;
        long nextNodeStartTime = selectNode.getEndTimeInMill();
        long nextNodeEndTime = distanceEnd + nextNodeStartTime;

        // 1、插入后半段
        copyVideoNode.getAsset().setClipStartTime(nextNodeAssetStartTime);
        copyVideoNode.getAsset().setClipEndTime(nextNodeAssetEndTime);
        copyVideoNode.setStartTime(nextNodeStartTime);
        copyVideoNode.setEndTime(nextNodeEndTime);
        int insertIndex = index + 1;
        // The second half is inserted before the original is trimmed. Its audio copy receives the
        // same source range and timeline range.
        mediaProject.insertVideoNode(insertIndex, copyVideoNode);

        BaseAsset copyAudioAsset = copyAudioNode.getAsset();
        copyAudioAsset.setClipStartTime(nextNodeAssetStartTime);
        copyAudioAsset.setClipEndTime(nextNodeAssetEndTime);
        copyAudioNode.setStartTime(nextNodeStartTime);
        copyAudioNode.setEndTime(nextNodeEndTime);
        // copy出来的新节点重新生成Id
        String splitShotId = VideoNode.createShotId(copyAudioAsset.getPath(), System.currentTimeMillis(),
                (float) copyAudioAsset.getClipStartTimeInMill() / 1000, (float) copyAudioAsset.getClipEndTimeInMill() / 1000);
        // The split shot id is built from the audio copy's asset path and its new clip range.
        copyVideoNode.setShotId(splitShotId);
        mediaProject.insertAudioNode(1, insertIndex, copyAudioNode);

        // Times are recalculated so the inserted node's start frame, read next, matches its
        // position.
        mediaProject.calculateTrackTime();
        mediaProject.calculateTotalTime();

        VideoNode tempCopyVideoNode = mediaProject.getVideoNode(insertIndex);
        editorHandler.insertVideoNode(insertIndex, tempCopyVideoNode.getStartTimeInFrame(), copyVideoNode, copyAudioNode);

        // 2、调整前半段
        lastNodeAsset.setClipStartTime(lastNodeAssetStartTime);
        // The original video node and its audio node are cut to the first half and written back at
        // index.
        lastNodeAsset.setClipEndTime(lastNodeAssetEndTime);
        selectNode.setStartTime(lastNodeStartTime);
        selectNode.setEndTime(lastNodeEndTime);
        mediaProject.updateVideoNode(0, index, selectNode);

        // 前半段的音频节点
        AudioNode afterSelectAudioNode = selectAudioNode;
        BaseAsset audioNodeAsset = afterSelectAudioNode.getAsset();
        audioNodeAsset.setClipStartTime(lastNodeAssetStartTime);
        audioNodeAsset.setClipEndTime(lastNodeAssetEndTime);
        afterSelectAudioNode.setStartTime(lastNodeStartTime);
        afterSelectAudioNode.setEndTime(lastNodeEndTime);
        mediaProject.updateAudioNode(1, index, afterSelectAudioNode);

        // Times are recalculated again because the first half has become shorter.
        mediaProject.calculateTrackTime();
        mediaProject.calculateTotalTime();
        mediaProject.updateVideoProject();

        // 前后端时间更新
        editorHandler.updateVideoNode(index, selectNode, selectAudioNode);
        // Audio and effect refreshes start from insertIndex, the second half.
        updateAllAudioNode(insertIndex);
        updateAllVideoEffect(insertIndex);
        return true;
    }

    @Override
    public boolean videoNodeSwap(int fromPosition, int toPosition) {
        // Equal or negative positions, missing nodes and ending nodes at either position make the
        // swap return false without changes.
        if(fromPosition == toPosition) {
            return false;
        }
        if(fromPosition < 0 || toPosition < 0) {
            return false;
        }
        VideoNode selectNode = mediaProject.getVideoNode(fromPosition);
        if(selectNode == null || selectNode.isEnding()) {
            return false;
        }
        VideoNode nextNode = mediaProject.getVideoNode(toPosition);
        if(nextNode == null || nextNode.isEnding()) {
            return false;
        }
        Logger.LOGE("common", " 交换节点 fromPosition=" + fromPosition + ",toPosition=" + toPosition);

        // 1、删除
        VideoNode fromVideoNode = mediaProject.deleteVideoNode(fromPosition);
        // 2、插入
        mediaProject.insertVideoNode(toPosition, fromVideoNode);

        // The audio node is moved exactly like the video node so the two tracks stay aligned; the
        // insert result is only logged.
        AudioNode fromAudioNode = mediaProject.deleteAudioNode(1, fromPosition);
        boolean result = mediaProject.insertAudioNode(1, toPosition, fromAudioNode);
        Logger.LOGE("hero", " 切换音频 节点哟  result=" + result + ",移除节点=" + fromAudioNode);
        mediaProject.calculateTrackTime();
        mediaProject.updateVideoProject();

        editorHandler.swapVideoNode(fromPosition, toPosition, fromVideoNode, fromAudioNode);
        // 音乐处理
        int changePosition = Math.min(toPosition, fromPosition);
        updateAllAudioNode(changePosition);
        // 同步所有特效的时间轴
        updateAllVideoEffect(changePosition);
        return true;
    }
}
