/*
 * Applies a changed effect node, such as one moved on the timeline, at a fixed index, and undoes
 * it by restoring a snapshot of the whole effect track. The first execute captures the track data
 * from the data provider, then updates the track item, marks it as moved and updates the edit
 * data. revoke clears all effect nodes, re-adds the snapshot in order, and rebuilds the track and
 * every auxiliary line.
 */
package com.peldezo.android.module.videoeditor.command.effect;

import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

import java.util.List;

public class EffectMoveCommand extends BaseCommand {

    /**
     * Stored by reference: a copy goes to the track controller, while this object itself goes to
     * the edit data.
     */
    private EffectNodeBean updateNodeBean;
    private int updateIndex;
    /**
     * Captured on the first execute only, so a redo after an undo keeps the state from before the
     * first move.
     */
    private List<EffectNodeBean> oldEffectNodes;

    public EffectMoveCommand(String name) {
        super(name);
    }

    public void setEffectNode(int updateIndex, EffectNodeBean nextNode) {
        this.updateIndex = updateIndex;
        this.updateNodeBean = nextNode;
    }


    @Override
    public void execute() {
        if (checkNull()) {
            return;
        }
        if (updateIndex < 0) {
            throw new IllegalArgumentException("EffectMoveCommand execute error index=" + updateIndex);
        }
        if(oldEffectNodes==null){
            oldEffectNodes = dataProvider.getEffectTrackData();
        }
        OnEditTrackController controller = editUiController.getTrackController();
        controller.updateTrackItem(BaseAdapter.TRACK_EFFECT, updateIndex, (EffectNodeBean) updateNodeBean.copy());
        controller.updateTrackItemMoved(updateIndex);
        // The data side gets the same index as the track item, so both describe the same slot.
        userOperate.operateUpdateEffectNode(updateIndex, updateNodeBean);
        //辅助线
        updateAuxiliaryLine(!(controller.getTrackType() == BaseAdapter.TRACK_EFFECT && controller.getVisibleState()));
        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {
        if (checkNull()) {
            return;
        }
        if (updateIndex < 0) {
            throw new IllegalArgumentException("EffectMoveCommand revoke error index=" + updateIndex);
        }
        // Re-adding in list order with index i rebuilds the snapshot's order; an empty snapshot
        // leaves the effect data empty.
        userOperate.operateRemoveAllEffectNode();
        if(oldEffectNodes!=null && !oldEffectNodes.isEmpty()){
            for(int i=0;i<oldEffectNodes.size();i++){
                EffectNodeBean oldBean = oldEffectNodes.get(i);
                userOperate.operateAddEffectNode(i, oldBean);
            }
        }
        // The whole track view is rebuilt from data instead of updating one item, since every node
        // may have been replaced.
        editUiController.getTrackController().updateTrackData();
        editUiController.getLineController().updateAllAuxiliaryLines();
        userOperate.operateRefresh();
    }

    //辅助线
    private void updateAuxiliaryLine(boolean visible) {
        OnEditLineController onEditLineController = editUiController.getLineController();
        onEditLineController.updateAuxiliaryLine(updateNodeBean.getNodeType());
        onEditLineController.visibleAuxiliaryLine(updateNodeBean.getNodeType(), visible);
    }
}
