/*
 * Implements an undoable change of an audio clip's times, source range and level by writing one of
 * two stored nodes into the timeline. execute writes newNode and revoke writes oldNode through the
 * same steps: read the duration, update the node at the index with times clamped to at least 0,
 * extend the total duration if the written end passes the earlier reading, reconcile all tracks,
 * then refresh the audio list, the track item and the auxiliary lines. revoke also asks the
 * timeline to refresh at the end. Both setters must be called before execute.
 */
package com.peldezo.android.module.videoeditor.command.audio;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;

/**
 * 更新音频
 *
 */
public class AudioNodeUpdateCommand extends BaseCommand {
    /**
     * -1 means unset. execute replaces it with the selected track position, and revoke then reuses
     * that same index.
     */
    private int nodeIndex = -1;
    private AudioNodeBean oldNode;
    private AudioNodeBean newNode;


    public AudioNodeUpdateCommand(String name) {
        super(name);
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    /**
     * @param oldNode 更新前的旧值
     */
    public void setOldNode(AudioNodeBean oldNode) {
        this.oldNode = (AudioNodeBean) oldNode.copy();
    }

    /**
     * @param newNode 更新后的值,最终会更新到这去
     */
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
            Logger.LOGE(TAG, "the nodeIndex must be >0");
            return;
        }
        Logger.LOGE(TAG, "execute,nodeIndex=" + nodeIndex + ",oldNode=" + oldNode + ",\u65b0\u503cnewNode=" + newNode);

        long oldDuration = dataProvider.getVideoDuration();//操作前的duration

        // Clamping keeps negative times out of the timeline; a clip start of -50 is written as 0.
        long safeStartTime = Math.max(0, newNode.getStartTime());
        long safeEndTime = Math.max(0, newNode.getEndTime());
        long safeClipStartTime = Math.max(0, newNode.getClipStartTime());
        long safeClipEndTime = Math.max(0, newNode.getClipEndTime());
        //--更新时间轴数据
        userOperate.operateUpdateAudioNode(nodeIndex, newNode.getLevel(), 0, safeStartTime, safeEndTime, safeClipStartTime, safeClipEndTime);
//--更新视频轴
        long nowDuration = dataProvider.getVideoDuration();//操作后的duration
        // The test uses the unclamped end. If the old duration is 10000 and the new end is 12000,
        // the video total is set to the duration the data provider reports after the update, not
        // to 12000.
        if (newNode.getEndTime() > oldDuration) {
            Logger.LOGE(TAG, " \u8bf4\u660e\u65b0\u7684\u7ed3\u675f\u65f6\u95f4\u8d85\u8fc7\u4e86\u5f53\u524d\u9879\u76ee\u7684\u65f6\u957f \u66f4\u65b0\u89c6\u9891\u8f74 oldDuration=" + oldDuration + ",nowDuration=" + nowDuration);
            //跟新视频时长
            editUiController.getVideoController().updateTotalDuration(nowDuration);
        }
        // Runs whether or not the total changed, and receives both readings so other tracks' item
        // times can follow the new length.
        editUiController.getTrackController().checkAllTrackNode(oldDuration, nowDuration);//检查轨道的item开始时间和结束时间,并设置值

//--更新音轨
        editUiController.getAudioController().setAudioList(dataProvider.getAudioTrackData());
//--更新轨道
        editUiController.getTrackController().updateTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, (AudioNodeBean) newNode.copy());
//--跟新辅助线
        editUiController.getLineController().updateAuxiliaryLine(newNode.getNodeType());//音频轨道
        //隐藏辅助线
        editUiController.getLineController().visibleAuxiliaryLine(newNode.getNodeType(), false);
    }

    @Override
    public void revoke() {
        // Both stored nodes must be present, even though only oldNode is written back.
        if (oldNode == null || newNode == null) {
            return;
        }
        if (nodeIndex < 0) {
            return;
        }
        if (checkNull()) {
            return;
        }
        Logger.LOGE(TAG, "\u64a4\u9500\u66f4\u65b0\u524d\u7684\u65e7\u503c,nodeIndex=" + nodeIndex + ",oldNode=" + oldNode + ",\u65b0\u503cnewNode=" + newNode);

        // Read again at revoke time, so the test below compares against the duration left by
        // execute, not the one execute saw.
        long oldDuration = dataProvider.getVideoDuration();//操作前的duration

        long safeStartTime = Math.max(0, oldNode.getStartTime());
        long safeEndTime = Math.max(0, oldNode.getEndTime());
        long safeClipStartTime = Math.max(0, oldNode.getClipStartTime());
        long safeClipEndTime = Math.max(0, oldNode.getClipEndTime());
        //--更新时间轴数据
        userOperate.operateUpdateAudioNode(nodeIndex, oldNode.getLevel(), 0, safeStartTime, safeEndTime, safeClipStartTime, safeClipEndTime);
//--更新视频轴
        long nowDuration = dataProvider.getVideoDuration();//操作后的duration
        // Here the old end is tested against the current duration, so undoing a change whose old
        // end lies past that duration extends the video total again.
        if (oldNode.getEndTime() > oldDuration) {
            Logger.LOGE(TAG, " \u8bf4\u660e\u65b0\u7684\u7ed3\u675f\u65f6\u95f4\u8d85\u8fc7\u4e86\u5f53\u524d\u9879\u76ee\u7684\u65f6\u957f \u66f4\u65b0\u89c6\u9891\u8f74 oldDuration=" + oldDuration + ",nowDuration=" + nowDuration);
            //跟新视频时长
            editUiController.getVideoController().updateTotalDuration(nowDuration);
        }
        editUiController.getTrackController().checkAllTrackNode(oldDuration, nowDuration);//检查轨道的item开始时间和结束时间,并设置值
//--更新音轨
        editUiController.getAudioController().setAudioList(dataProvider.getAudioTrackData());
//--更新轨道
        editUiController.getTrackController().updateTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, (AudioNodeBean) oldNode.copy());
//--跟新辅助线
        editUiController.getLineController().updateAuxiliaryLine(oldNode.getNodeType());//音频轨道
        //隐藏辅助线
        editUiController.getLineController().visibleAuxiliaryLine(oldNode.getNodeType(), false);

        //由于删除后,nodeIndex的节点可能会被转移到,左/右/的其它地方,所以可能需要刷新
        userOperate.operateRefresh();
    }
}
