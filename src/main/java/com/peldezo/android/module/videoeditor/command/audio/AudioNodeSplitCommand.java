/*
 * Implements an undoable split of one audio clip into two adjacent clips at splitTime. execute
 * resolves the index, explicit or selected, and takes the track controller's selected node as the
 * clip to split, provided it is an audio node. It shortens a copy to end at splitTime at that
 * index, then inserts a second copy at index + 1 that covers the rest, so the two source ranges
 * meet exactly. revoke writes the original back at the index and deletes the clip at index + 1.
 * splitTime must be set before execute.
 */
package com.peldezo.android.module.videoeditor.command.audio;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;

import java.util.List;

/**
 * 音频分割
 */
public class AudioNodeSplitCommand extends BaseCommand {
    private int nodeIndex = -1;
    private AudioNodeBean audioNode;//分割前的audioNode,在执行时确定
    private long splitTime;


    public AudioNodeSplitCommand(String name) {
        super(name);
    }

    public void setSplitTime(long splitTime) {
        this.splitTime = splitTime;
    }


    @Override
    public void execute() {
        if (checkNull()) {
            return;
        }
        if (nodeIndex == -1) {
            nodeIndex = editUiController.getTrackController().getTrackSelectPos();//未指定节点时,使用当前选中的
        }
        if (nodeIndex < 0) {
            Logger.LOGE("the nodeIndex must be >0");
            return;
        }
        List<TrackNodeBean> trackNodes = editUiController.getTrackController().getTrackNodes();
        // The index is checked against the track controller's node list before anything changes,
        // so a bad index returns with nothing modified.
        if (trackNodes == null || nodeIndex >= trackNodes.size()) {
            Logger.LOGE("the nodeIndex must be between 0 to size of trackNodes");
            return;
        }

        // The node is looked up only on the first execute. A redo reuses the node found then and
        // splits the same original clip again.
        if (audioNode == null) {
            TrackNodeBean selectTrackNode = editUiController.getTrackController().getSelectNode(2);
            if (selectTrackNode instanceof AudioNodeBean) {
                this.audioNode = (AudioNodeBean) selectTrackNode;
            }
        }
        if (audioNode == null) {
            Logger.LOGE("the selected node is not an audio node");
            return;
        }
        // Both halves are built from copies and audioNode itself is not changed here, so revoke
        // can write the original times back from it.
        AudioNodeBean oldAudioNode = (AudioNodeBean) audioNode.copy();
        AudioNodeBean newAudioNode = (AudioNodeBean) audioNode.copy();
        //第一个片段:从原开始时间到分割点
        long oldNodeStartTime = this.audioNode.getStartTime();
        long oldNodeEndTime = this.splitTime;
        long oldNodeCStart = this.audioNode.getClipStartTime();
        // The first half's clip end moves by the same amount as its timeline length. With start
        // 1000, split 4000 and clip start 500, the clip end is 500 + 4000 - 1000 = 3500.
        long oldNodeCEnd = oldNodeCStart + oldNodeEndTime - oldNodeStartTime;
        oldAudioNode.setClipStartTime(oldNodeCStart);
        oldAudioNode.setClipEndTime(oldNodeCEnd);

        oldAudioNode.setStartTime(oldNodeStartTime);
        oldAudioNode.setEndTime(oldNodeEndTime);

        //先更新本轨
        editUiController.getTrackController().updateTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, oldAudioNode);
        //更新数据
        userOperate.operateUpdateAudioNode(nodeIndex, oldAudioNode.getLevel(), 0, oldAudioNode.getStartTime(), oldAudioNode.getEndTime(), oldAudioNode.getClipStartTime(), oldAudioNode.getClipEndTime());

        //第二个片段:从分割点到原结束时间
        long newNodeStartTime = this.splitTime;
        long newNodeEndTime = this.audioNode.getEndTime();
        // The second half's source range begins where the first one ended. With the numbers above
        // it covers clip 3500 up to the original clip end, and on the timeline 4000 up to the
        // original end.
        long newNodeCStart = oldNodeCEnd;
        long newNodeCEnd = this.audioNode.getClipEndTime();
        newAudioNode.setClipStartTime(newNodeCStart);
        newAudioNode.setClipEndTime(newNodeCEnd);

        newAudioNode.setStartTime(newNodeStartTime);
        newAudioNode.setEndTime(newNodeEndTime);


        // Index + 1 puts the new half right after the first one, and revoke removes it from that
        // same position.
        editUiController.getTrackController().addTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex + 1, newAudioNode);
        //更新数据
        userOperate.operateAddAudioNode(nodeIndex + 1, newAudioNode);
        //选中新添加的片段
        editUiController.getTrackController().clickTrackView(nodeIndex + 1);

        //更新音轨
        editUiController.getAudioController().setAudioList(dataProvider.getAudioTrackData());

        // TrackType.AUDIO is passed directly here, where the other audio commands pass the node's
        // own type.
        editUiController.getLineController().updateAuxiliaryLine(TrackType.AUDIO);
        editUiController.getLineController().visibleAuxiliaryLine(TrackType.AUDIO, false);
    }

    @Override
    public void revoke() {
        // Undo runs in reverse order. The first half is reset to the original clip, then the half
        // at index + 1 is removed from both the track view and the timeline.
        if (nodeIndex < 0 || audioNode == null) {
            return;
        }
        if (checkNull()) {
            return;
        }
        //恢复分割前的片段
        editUiController.getTrackController().updateTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, (AudioNodeBean) audioNode.copy());
        //更新数据
        userOperate.operateUpdateAudioNode(nodeIndex, audioNode.getLevel(), 0, audioNode.getStartTime(), audioNode.getEndTime(), audioNode.getClipStartTime(), audioNode.getClipEndTime());

        //删除掉新添加的片段
        editUiController.getTrackController().removeTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex + 1, null);
        //更新数据
        userOperate.operateDeleteAudioNode(nodeIndex + 1);
    }
}
