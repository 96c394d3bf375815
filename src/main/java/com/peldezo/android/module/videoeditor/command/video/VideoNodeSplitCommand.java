/*
 * Cuts one clip and its audio node in two at a given frame, and can join them back. execute copies
 * the clip and its audio node for the second part, retimes the copies to start at the cut, inserts
 * them after the original and shortens the original to end at the cut. The transition stays on the
 * second part, capped in length, and is cleared on the first. revoke removes the inserted part and
 * restores the first part's timing, clip range and transition from a copy taken on the first
 * execute.
 */
package com.peldezo.android.module.videoeditor.command.video;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.lib.media.utils.IndexUtils;

/**
 * 视频节点分割，命令
 */

public class VideoNodeSplitCommand extends BaseCommand{

    /**
     * Timeline frame to cut at and the clip it falls in, set together by setSplitTime; negative
     * values make execute log and return.
     */
    private int splitFrame;//要分割的帧
    private int splitIndex;//当前要分割的index
    /**
     * Copy of the clip before the first cut, taken once so a redo leaves it unchanged; while it is
     * null, revoke does nothing.
     */
    private VideoNode oldVideoNode;


    public VideoNodeSplitCommand(String name) {
        super(name);
    }

    /**
     * 设置分割帧和视频index
     *
     * @param index int
     * @param frame int
     */
    public void setSplitTime(int index, int frame) {
        this.splitFrame = frame;
        this.splitIndex = index;
    }

    @Override
    public void execute() {
        if (splitFrame < 0) {
            Logger.LOGE(TAG, "VideoNodeSplitCommand execute error splitFrame=" + splitFrame);
            return;
        }
        if (splitIndex < 0) {
            Logger.LOGE(TAG, "VideoNodeSplitCommand execute error splitIndex=" + splitIndex);
            return;
        }
        if (checkNull()) return;

        VideoNode curNode = dataProvider.getVideoNode(splitIndex);
        AudioNode curAudioNode = dataProvider.getAudioNode(1, splitIndex);
        // Both the video and the audio node must exist, otherwise nothing changes.
        if (curNode == null || curAudioNode == null) return;
        if (oldVideoNode == null) {
            oldVideoNode = (VideoNode) curNode.copy();
        }

        int startFrame = curNode.getStartTimeInFrame();
        int endFrame = curNode.getEndTimeInFrame();
        // The two frame spans share the split frame, so together they cover the clip from its
        // start frame to its end frame.
        long clipStartOffset = TrackCalHelper.frameToTime(splitFrame - startFrame);//分割点相对开始点的偏移量
        long clipEndOffset = TrackCalHelper.frameToTime(endFrame - splitFrame);//结束点相对分割点的偏移量
        VideoNode newVideoNode = (VideoNode) curNode.copy();
        AudioNode newAudioNode = (AudioNode) curAudioNode.copy();
        // The new indexes are computed from the copies' times while these still equal the original
        // clip's times, before they are moved to the second part.
        newAudioNode.setIndex(IndexUtils.getIndex(2,
                newAudioNode.getStartTimeInMill() / 1000.0f, newAudioNode.getEndTimeInMill() / 1000.0f));
        if (newVideoNode.getSpecialEffect() != null) {
            int specialIndex = IndexUtils.getIndex(1,
                    newVideoNode.getStartTimeInMill(), newVideoNode.getEndTimeInMill());
            newVideoNode.getSpecialEffect().setIndex(specialIndex);
        }

        //修改片段(原来的置为前一半)
        BaseAsset curAsset = curNode.getAsset();
        long oldClipStart = curAsset.getClipStartTimeInMill();
        // Example: clip start 500, node from 0 to 3000, split 1000 ms in. The offsets are 1000 and
        // 2000, the second half clips 1500 to 3500 and sits at 1000 to 3000, and the first half
        // keeps 0 to 1000.
        long newClipStart = oldClipStart + clipStartOffset;
        // The clip end is derived from the new clip start plus the remaining length rather than
        // read from the old clip end.
        long newClipEnd = newClipStart + clipEndOffset;
        long oldStart = curNode.getStartTimeInMill();
        long oldEnd = curNode.getEndTimeInMill();
        long newStart = oldStart + clipStartOffset;
        long newEnd = newStart + clipEndOffset;

        //第二段
        BaseAsset newAsset = newVideoNode.getAsset();
        newAsset.setClipStartTime(newClipStart);
        newAsset.setClipEndTime(newClipEnd);
        // The second half is timed from the split point, with the length of the part after the split
        // point.
        newVideoNode.setStartTime(newStart);
        newVideoNode.setEndTime(newEnd);

        BaseAsset newAudioAsset = newAudioNode.getAsset();
        // The audio copy gets the same clip range and timeline span as the video copy, so the two
        // parts stay aligned.
        newAudioAsset.setClipStartTime(newClipStart);
        newAudioAsset.setClipEndTime(newClipEnd);
        newAudioNode.setStartTime(newStart);
        newAudioNode.setEndTime(newEnd);


        //添加第二段节点
        int insertIndex = splitIndex + 1;
        // The second part is inserted at the next position before the first part is shortened.
        userOperate.operateInsertVideoNode(insertIndex, newVideoNode, newAudioNode);

        //修改第一段
        curAsset.setClipStartTime(oldClipStart);
        // The first part keeps its clip start and ends where the second part's clip begins; on the
        // timeline it ends at the cut.
        curAsset.setClipEndTime(newClipStart);
        curNode.setStartTime(oldStart);
        curNode.setEndTime(newStart);
        // The changed values are then pushed through the update operation for the node at
        // splitIndex.
        userOperate.operateUpdateVideoNode(splitIndex,
                curNode.getStartTimeInMill(), curNode.getEndTimeInMill(),
                curAsset.getClipStartTimeInMill(), curAsset.getClipEndTimeInMill(),
                true);

        // Runs after the insert because it reads the new part back at insertIndex.
        dealInsertTransition(insertIndex);
        editUiController.getVideoController().updateNodeState(NodeState.STATE_NORMAL, -1);
        userOperate.operateRefresh();
    }


    @Override
    public void revoke() {
        if (splitIndex < 0) {
            throw new IllegalArgumentException("VideoNodeSplitCommand revoke error splitIndex=" + splitIndex);
        }
        if (oldVideoNode == null) return;
        if (checkNull()) return;


        int insertIndex = splitIndex + 1;

        // Removing the second part first leaves the first part at splitIndex to receive the
        // original times and clip range.
        userOperate.operateDeleteVideoNode(insertIndex, false);
        BaseAsset curAsset = oldVideoNode.getAsset();
        userOperate.operateUpdateVideoNode(splitIndex,
                oldVideoNode.getStartTimeInMill(), oldVideoNode.getEndTimeInMill(),
                curAsset.getClipStartTimeInMill(), curAsset.getClipEndTimeInMill(),
                true);

        // The snapshot still holds the transition that dealInsertTransition cleared from the first
        // part.
        TransitionEffect transitionEffect = oldVideoNode.getTransition();
        if (transitionEffect != null) {
            userOperate.operateUpdateTransition(splitIndex,
                    transitionEffect.getTransitionType(),
                    transitionEffect.getName(),
                    transitionEffect.getDurationMillis());

        }
        editUiController.getVideoController().updateNodeState(NodeState.STATE_NORMAL, -1);

        // Seeking to the unchanged current frame redraws the preview after the timeline changed.
        int currentFrame = dataProvider.getCurrentFrame();
        userOperate.operateSeekTo(currentFrame,"VideoNodeSplitCommand revoke");
    }


    private void dealInsertTransition(int index) {
        // The second part is a copy, so it carries the original clip's transition.
        VideoNode node = this.dataProvider.getVideoNode(index);
        if (node == null) return;
        //转场时长不超过视频节点时长的两倍
        TransitionEffect effect = node.getTransition();
        if (effect != null) {
            // Example: a 2000 ms transition on an 800 ms part is cut to 1600 ms.
            userOperate.operateUpdateTransition(index,
                    effect.getTransitionType(),
                    effect.getName(),
                    Math.min(effect.getDurationMillis(), node.getDurationInMill() * 2));
        }

        //取消前一个节点的转场效果为无
        VideoNode preNode = this.dataProvider.getVideoNode(index - 1);
        if (preNode == null) return;
        // The first part gives up its transition, which now belongs to the second part.
        if (preNode.getTransition() != null) {
            String noneText = this.dataProvider.getResources().getString(R.string.notice_none);
            userOperate.operateUpdateTransition(index - 1, "-1",
                    noneText,
                    0L);
            // Besides the update operation, the transition is also cleared on the node object read
            // here.
            preNode.setTransition(null);
        }
    }


}
