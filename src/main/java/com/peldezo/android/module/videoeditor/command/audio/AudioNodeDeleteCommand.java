/*
 * Implements an undoable delete of one audio clip. execute resolves the clip index, either the one
 * given or the selected track position, and records the effect, filter and color track lists. It
 * then removes the clip from the timeline data, the track view and the audio controller, and
 * reconciles every track against the durations before and after. revoke reinserts the stored node
 * at the same index and rebuilds the effect, color and filter tracks from the recorded lists,
 * because the duration check may have changed them. setAudioNode must be called with the node at
 * that index before execute.
 */
package com.peldezo.android.module.videoeditor.command.audio;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;

import java.util.List;

/**
 * 删除音频
 *
 */
public class AudioNodeDeleteCommand extends BaseCommand {
    /**
     * -1 means unset, so execute falls back to the selected track position. Once resolved, the
     * index is kept for revoke and for any redo.
     */
    private int nodeIndex = -1;
    private AudioNodeBean audioNode;

    //恢复之前的状态
    private List<EffectNodeBean> oldEffectNodeList;
    private List<FilterNodeBean> oldFilterNodeList;
    private List<ColorNodeBean> oldColorNodeList;

    public AudioNodeDeleteCommand(String name) {
        super(name);
    }

    public void setAudioNode(AudioNodeBean audioNode) {
        this.audioNode = audioNode;
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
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

        // Each list is fetched only on the first execute. A redo after an undo keeps the lists
        // taken before the first delete and does not read the state at redo time.
        if (oldEffectNodeList == null) {
            oldEffectNodeList = dataProvider.getEffectTrackData();
        }
        if (oldFilterNodeList == null) {
            oldFilterNodeList = dataProvider.getFilterTrackData();
        }

        if (oldColorNodeList == null) {
            oldColorNodeList = dataProvider.getColorTrackData();
        }


        // Both the before and after durations go to checkAllTrackNode, so other tracks' item start
        // and end times can be matched to the project length left after the clip is gone.
        long oldDuration = dataProvider.getVideoDuration();//操作前的duration
        userOperate.operateDeleteAudioNode(nodeIndex);//修改时间轴数据

        audioNode.setState(NodeState.STATE_NORMAL);//删除之前，先移除高亮，防止如果选中第一个音轨后，还有边框
        editUiController.getTrackController().removeTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, null);
        editUiController.getAudioController().removeAudioNode(audioNode);

        long nowDuration = dataProvider.getVideoDuration();//操作后的duration

        editUiController.getTrackController().checkAllTrackNode(oldDuration, nowDuration);//检查轨道的item开始时间和结束时间,并设置值

        editUiController.getLineController().updateAuxiliaryLine(audioNode.getNodeType());//音频轨道删除
        //隐藏辅助线
        editUiController.getLineController().visibleAuxiliaryLine(audioNode.getNodeType(), false);

        //删除后，退出编辑模式
        editUiController.getMenuController().popMenu(12288);

    }

    @Override
    public void revoke() {
        if (audioNode == null) {
            return;
        }
        // A negative index means execute never got past its index check, so there is nothing to
        // put back.
        if (nodeIndex < 0) {
            Logger.LOGE("the nodeIndex must be >0");
            return;
        }

        if (checkNull()) {
            return;
        }
        //更新轨道
        editUiController.getTrackController().addTrackItem(BaseAdapter.TRACK_AUDIO, nodeIndex, audioNode);
        //更新时间轴数据
        userOperate.operateAddAudioNode(nodeIndex, audioNode);

        //更新到控件
        editUiController.getAudioController().addAudioNode(audioNode);

        //清空特效、色彩、滤镜后按删除前的状态重新添加
        userOperate.operateRemoveAllEffectNode();
        userOperate.operateRemoveAllColorMixNode();
        userOperate.operateRemoveAllFilterNode();
        // The recorded lists are re-added in list order, effects first, then filters, then colors.
        // A null or empty list leaves that track empty after the clear above.
        if (null != oldEffectNodeList && !oldEffectNodeList.isEmpty()) {
            for (int i = 0; i < oldEffectNodeList.size(); i++) {
                EffectNodeBean effectNodeBean = oldEffectNodeList.get(i);
                userOperate.operateAddEffectNode(effectNodeBean);
            }

        }
        if (null != oldFilterNodeList && !oldFilterNodeList.isEmpty()) {
            for (int i = 0; i < oldFilterNodeList.size(); i++) {
                FilterNodeBean filterNodeBean = oldFilterNodeList.get(i);
                userOperate.operateAddFilterNode(filterNodeBean);
            }
        }

        if (null != oldColorNodeList && !oldColorNodeList.isEmpty()) {
            for (int i = 0; i < oldColorNodeList.size(); i++) {
                ColorNodeBean colorNodeBean = oldColorNodeList.get(i);
                userOperate.operateAddColorMixNode(colorNodeBean);
            }
        }
        // The track view and all auxiliary lines are refreshed here, not only the audio line,
        // because the effect, filter and color tracks were rebuilt as well.
        editUiController.getTrackController().updateTrackData();
        editUiController.getLineController().updateAllAuxiliaryLines();//同时满足音频，特效，滤镜，色彩全部的辅助线的情况
    }
}
