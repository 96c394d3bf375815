/*
 * Adds one effect item to the effect track as an undoable command, keeping the track view, the
 * edit data and the auxiliary lines in step. setEffectNode must be called first. execute hands a
 * copy of the node to the track controller, records the index it returns, and passes the caller's
 * node to userOperate. revoke removes the item at that recorded index from both sides, closes the
 * menu and clears the track selection. Both paths end by redrawing the auxiliary lines and
 * refreshing.
 */
package com.peldezo.android.module.videoeditor.command.effect;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

/**
 * 添加轨道项的命令
 */

public class EffectAddCommand extends BaseCommand {

    public final static String NOTICE_ADD_EFFECT = VidaApplication.getAppResources().getString(R.string.notice_add_effect);

    /**
     * Set by setEffectNode, then overwritten by each execute with the index the track controller
     * assigned; revoke throws when it is negative.
     */
    private int insertIndex;
    /**
     * Held by reference, not copied, so execute's state and level changes land on the caller's
     * object.
     */
    private EffectNodeBean effectNode;

    public EffectAddCommand(String name) {
        super(name);
    }

    public void setEffectNode(int index, EffectNodeBean effectNode) {
        this.effectNode = effectNode;
        this.insertIndex = index;
    }

    public int getInsertIndex() {
        return insertIndex;
    }

    @Override
    public String getDescription() {
        return NOTICE_ADD_EFFECT;
    }

    /**
     * The track type is read before the item is added, so the auxiliary-line visibility reflects
     * the track shown when the command began.
     */
    @Override
    public void execute() {
        Logger.LOGE(TAG, "命令：TrackEffect add execute=" + effectNode);
        if (effectNode == null) {
            return;
        }
        if(checkNull()){
            return;
        }
        OnEditTrackController controller = editUiController.getTrackController();
        int exType = controller.getTrackType();
        // A selected node is reset to normal so the added item does not appear selected.
        if(effectNode.getState() == NodeState.STATE_SELECT){
            effectNode.setState(NodeState.STATE_NORMAL);
        }
        EffectNodeBean node = (EffectNodeBean) effectNode.copy();
        insertIndex =controller.addTrackItem(BaseAdapter.TRACK_EFFECT, node);
        // The level is known only after the controller places the copy, so it is copied back
        // before the node goes to the edit data.
        effectNode.setLevel(node.getLevel());
        userOperate.operateAddEffectNode(effectNode);
        // The line stays visible unless the effect track is the current track type and is shown;
        // for example, TRACK_EFFECT with getVisibleState true gives false.
        updateAuxiliaryLine(!(exType == BaseAdapter.TRACK_EFFECT && controller.getVisibleState()));
        userOperate.operateRefresh();
    }


    @Override
    public void revoke() {
        // Undo relies on the index the last execute got back; the item is removed from the track
        // first, then from the edit data at the same index.
        if (insertIndex < 0) {
            throw new IllegalArgumentException("EffectAddCommand undo error insertIndex < 0");
        }
        if(checkNull()){
            return;
        }
        OnEditTrackController controller = editUiController.getTrackController();
        int exType = controller.getTrackType();
        controller.removeTrackItem(BaseAdapter.TRACK_EFFECT, insertIndex, (EffectNodeBean) effectNode.copy());
        editUiController.getMenuController().popMenu(8192);
        editUiController.getTrackController().resetTrackSelect();
        userOperate.operateRemoveEffectNode(insertIndex);
        //更新辅助线
        updateAuxiliaryLine(!(exType == BaseAdapter.TRACK_EFFECT && controller.getVisibleState()));
        userOperate.operateRefresh();
    }


    //辅助线
    private void updateAuxiliaryLine(boolean visible) {
        OnEditLineController onEditLineController = editUiController.getLineController();
        onEditLineController.updateAuxiliaryLine(effectNode.getNodeType());
        onEditLineController.visibleAuxiliaryLine(effectNode.getNodeType(), visible);
    }
}
