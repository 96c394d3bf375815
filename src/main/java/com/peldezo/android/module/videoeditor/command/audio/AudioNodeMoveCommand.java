/*
 * Implements an undoable move of one audio clip to new times and a new level. execute writes the
 * stored copy into the timeline at the resolved index, with each time clamped to at least 0. It
 * extends the video's total duration when the clip now ends past it, reconciles all tracks, and
 * refreshes the audio list, the moved track item and the auxiliary lines. revoke does not reverse
 * that single update. It deletes every audio node and re-adds the audio track list recorded on the
 * first execute. setNewNode must be called before execute.
 */
package com.peldezo.android.module.videoeditor.command.audio;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;

import java.util.List;

/**
 * 移动音频
 *
 */
public class AudioNodeMoveCommand extends BaseCommand {
    /**
     * -1 means unset, so execute takes the selected track position and keeps it.
     */
    private int nodeIndex = -1;
    private AudioNodeBean newNode;
    private List<AudioNodeBean> oldAudioNodeList;


    public AudioNodeMoveCommand(String name) {
        super(name);
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    public void setNewNode(AudioNodeBean newNode) {
        this.newNode = (AudioNodeBean) newNode.copy();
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
        if (newNode == null) {
            return;
        }
        // Read only on the first execute, before the timeline is changed, so a redo keeps the list
        // that revoke rebuilds from.
        if (oldAudioNodeList == null) {
            oldAudioNodeList = dataProvider.getAudioTrackData();
        }
        Logger.LOGE(TAG, "execute,nodeIndex=" + nodeIndex + ",newNode=" + newNode);
        long oldDuration = dataProvider.getVideoDuration();//操作前的duration

        // Negative values become 0 before they reach the timeline; a start of -200 is sent as 0.
        // The duration check below still uses the unclamped end time.
        long safeStartTime = Math.max(0, newNode.getStartTime());
        long safeEndTime = Math.max(0, newNode.getEndTime());
        long safeClipStartTime = Math.max(0, newNode.getClipStartTime());
        long safeClipEndTime = Math.max(0, newNode.getClipEndTime());
        //--更新时间轴数据
        userOperate.operateUpdateAudioNode(nodeIndex, newNode.getLevel(), 0, safeStartTime, safeEndTime, safeClipStartTime, safeClipEndTime);
//--更新视频轴
        long nowDuration = dataProvider.getVideoDuration();//操作后的duration
        // The video controller's total is changed only when the clip's new end passes the duration
        // read before the move, and it is set to the duration read afterwards. checkAllTrackNode
        // runs in either case.
        if (newNode.getEndTime() > oldDuration) {
            Logger.LOGE(TAG, " \u8bf4\u660e\u65b0\u7684\u7ed3\u675f\u65f6\u95f4\u8d85\u8fc7\u4e86\u5f53\u524d\u9879\u76ee\u7684\u65f6\u957f \u66f4\u65b0\u89c6\u9891\u8f74 oldDuration=" + oldDuration + ",nowDuration=" + nowDuration);
            //跟新视频时长
            editUiController.getVideoController().updateTotalDuration(nowDuration);
        }
        editUiController.getTrackController().checkAllTrackNode(oldDuration, nowDuration);//检查轨道的item开始时间和结束时间,并设置值

//--更新音轨
        editUiController.getAudioController().setAudioList(dataProvider.getAudioTrackData());
//--更新轨道
        editUiController.getTrackController().updateTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, (AudioNodeBean) newNode.copy());
        editUiController.getTrackController().updateTrackItemMoved(nodeIndex);

//--跟新辅助线
        editUiController.getLineController().updateAuxiliaryLine(newNode.getNodeType());//音频轨道
        //隐藏辅助线
        editUiController.getLineController().visibleAuxiliaryLine(newNode.getNodeType(), false);


    }

    @Override
    public void revoke() {
        if (checkNull()) {
            return;
        }
        // Returning before operateDeleteAllAudioNode means a missing or empty recorded list leaves
        // the current audio track as it is.
        if (oldAudioNodeList == null || oldAudioNodeList.isEmpty()) {
            return;
        }

        //这里需要同步删掉数据,重新按顺序添加新的
        userOperate.operateDeleteAllAudioNode();

        // Adding at index i, counting up from 0, rebuilds the track in the recorded order. Each
        // entry is copied before it is handed to the timeline.
        for (int i = 0; i < oldAudioNodeList.size(); i++) {
            AudioNodeBean oldAudioNode = (AudioNodeBean) oldAudioNodeList.get(i).copy();
            userOperate.operateAddAudioNode(i, oldAudioNode);
        }

        //更新音轨
        editUiController.getAudioController().setAudioList(dataProvider.getAudioTrackData());

        editUiController.getTrackController().updateTrackData();

        editUiController.getLineController().updateAllAuxiliaryLines();
    }
}
