/*
 * Duplicates an effect item onto the effect track as an undoable command. setCopyNode takes a
 * private copy of the source node, and execute adds a further copy to the track controller and
 * keeps the index it returns. The stored copy is what goes to userOperate. revoke removes the item
 * at that index from the track and the edit data, closes the menu and clears selection. Each path
 * ends by redrawing the auxiliary lines for the node's type and refreshing.
 */
package com.peldezo.android.module.videoeditor.command.effect;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

public class EffectCopyCommand extends BaseCommand {

    public final static String COPY_EFFECT = VidaApplication.getAppResources().getString(R.string.notice_copy_effect);

    /**
     * Owned by this command: it is copied in setCopyNode, so later changes to the source node do
     * not leak into the duplicate.
     */
    private EffectNodeBean copyEffectNode;
    /**
     * Filled only by execute from addTrackItem; it is 0 until execute has run.
     */
    private int addIndex;

    public EffectCopyCommand(String name) {
        super(name);
    }

    public void setCopyNode(EffectNodeBean copyNode) {
        this.copyEffectNode = (EffectNodeBean) copyNode.copy();
    }

    public int getInsertIndex() {
        return addIndex;
    }

    @Override
    public String getDescription() {
        return COPY_EFFECT;
    }

    @Override
    public void execute() {
        if (copyEffectNode == null) {
            return;
        }
        if (checkNull()) {
            return;
        }
        OnEditTrackController controller = editUiController.getTrackController();
        // Clearing the selected state keeps the duplicate from showing as selected beside its
        // source.
        if(copyEffectNode.getState() == NodeState.STATE_SELECT){
            copyEffectNode.setState(NodeState.STATE_NORMAL);
        }
        EffectNodeBean node = (EffectNodeBean) copyEffectNode.copy();
        addIndex =controller.addTrackItem(BaseAdapter.TRACK_EFFECT, node);
        // The controller decides the level when it places the copy, so the level is copied back
        // before the node is handed to the edit data.
        copyEffectNode.setLevel(node.getLevel());
        userOperate.operateAddEffectNode(copyEffectNode);
        // Unlike in revoke, the track type here is read after the add; the line is hidden only
        // when the effect track is the current, visible one.
        updateAuxiliaryLine(!(controller.getTrackType() == BaseAdapter.TRACK_EFFECT && controller.getVisibleState()));
        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {
        // Throws instead of removing at a negative index, for example when addTrackItem returned
        // one.
        if (addIndex < 0) {
            throw new IllegalArgumentException("EffectCopyCommand revoke error addIndex =" + addIndex);
        }
        if (checkNull()) {
            return;
        }
        OnEditTrackController controller = editUiController.getTrackController();
        int exType = controller.getTrackType();
        controller.removeTrackItem(BaseAdapter.TRACK_EFFECT, addIndex, (EffectNodeBean) copyEffectNode.copy());
        editUiController.getMenuController().popMenu(8192);
        editUiController.getTrackController().resetTrackSelect();
        userOperate.operateRemoveEffectNode(addIndex);
        //更新辅助线
        updateAuxiliaryLine(!(exType == BaseAdapter.TRACK_EFFECT && controller.getVisibleState()));
        userOperate.operateRefresh();
    }

    private void updateAuxiliaryLine(boolean visible) {
        OnEditLineController onEditLineController = editUiController.getLineController();
        onEditLineController.updateAuxiliaryLine(copyEffectNode.getNodeType());
        onEditLineController.visibleAuxiliaryLine(copyEffectNode.getNodeType(), visible);
    }
}
