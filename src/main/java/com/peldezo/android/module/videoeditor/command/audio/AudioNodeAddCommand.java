/*
 * Implements an undoable add of one audio clip. execute hands a fresh copy of the stored node to
 * the track view, then to the timeline data and the audio controller, and keeps the index the
 * track view reports. revoke removes the clip at that index from the same three places.
 * setAudioNode must be called before execute, or execute does nothing; revoke does nothing until
 * execute has stored an index.
 */
package com.peldezo.android.module.videoeditor.command.audio;

import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;

/**
 * 添加音频
 *
 */
public class AudioNodeAddCommand extends BaseCommand {
    /**
     * Stays -1 until execute gets a position from the track controller, and revoke returns early
     * while it is negative.
     */
    private int insertIndex = -1;
    private AudioNodeBean audioNode;

    public AudioNodeAddCommand(String name) {
        super(name);
    }

    /**
     * @param bean 要添加的音频节点,保存的是副本
     */
    public void setAudioNode(AudioNodeBean bean) {
        this.audioNode = (AudioNodeBean) bean.copy();
    }


    @Override
    public void execute() {
        if (audioNode == null) {
            return;
        }
        if (checkNull()) {
            return;
        }
        AudioNodeBean copy = (AudioNodeBean) audioNode.copy();//复制,避免关联问题

        insertIndex = editUiController.getTrackController().addTrackItem(BaseAdapter.TRACK_AUDIO, copy);//这里有关联,会更新level
        // The track controller may set a level on the copy it receives. Copying that level back
        // means the copies handed to the timeline and the audio controller below sit on the same
        // level as the track item.
        audioNode.setLevel(copy.getLevel());

        // -1 is passed as the index here, unlike the delete and split commands, which pass an
        // explicit position.
        userOperate.operateAddAudioNode(-1, (AudioNodeBean) audioNode.copy());//注意需要copy,避免关联问题
        editUiController.getAudioController().addAudioNode((AudioNodeBean) audioNode.copy());

        editUiController.getLineController().updateAuxiliaryLine(audioNode.getNodeType());//音频轨道新增
        //隐藏辅助线
        editUiController.getLineController().visibleAuxiliaryLine(audioNode.getNodeType(), false);
    }

    @Override
    public void revoke() {
        if (insertIndex < 0) {
            return;
        }

        if (checkNull()) {
            return;
        }

        userOperate.operateDeleteAudioNode(insertIndex);//修改时间轴数据
        // The state reset and menu pop happen only when the removed clip is the selected one.
        // Undoing the add of an unselected clip leaves the current selection's mode alone.
        if (editUiController.getTrackController().getTrackSelectPos() == insertIndex) {
            //防止删除添加的音轨后，还在剪裁
            audioNode.setState(NodeState.STATE_NORMAL);
            editUiController.getMenuController().popMenu(12288);//弹出菜单，防止移除后还是移动状态
        }

        editUiController.getTrackController().removeTrackItem(BaseAdapter.TRACK_AUDIO, insertIndex, null);
        editUiController.getAudioController().removeAudioNode(audioNode);

        editUiController.getLineController().updateAuxiliaryLine(audioNode.getNodeType());//音频轨道删除
        //隐藏辅助线
        editUiController.getLineController().visibleAuxiliaryLine(audioNode.getNodeType(), false);
    }
}
