/*
 * Removes one effect item from the effect track and restores it on undo. The caller sets the index
 * and may also set the node. When the node is missing, execute looks it up in the data provider at
 * that index and converts it to a track bean, keeping it so revoke can reinsert the same item.
 * execute removes the item from the track and the edit data, closes the menu and clears selection.
 * revoke adds the node back at the same index to both, and both paths redraw the auxiliary lines
 * and refresh.
 */
package com.peldezo.android.module.videoeditor.command.effect;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.covert.EditDataConvert;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

public class EffectDeleteCommand extends BaseCommand {

    public final static String DELETE_EFFECT = VidaApplication.getAppResources().getString(R.string.notice_delete_effect);

    /**
     * Must be set before execute, which throws for a negative value; revoke reinserts at this same
     * index.
     */
    private int targetIndex;
    /**
     * An optional input that execute also fills; it is null after execute only when the data
     * provider had no node, and then revoke does nothing.
     */
    private EffectNodeBean effectNodeBean;

    public EffectDeleteCommand(String name) {
        super(name);
    }

    public void setDeleteIndex(int index) {
        this.targetIndex = index;
    }

    public void setDeleteNode(EffectNodeBean effectNodeBean){
        this.effectNodeBean = effectNodeBean;
    }

    @Override
    public String getDescription() {
        return DELETE_EFFECT;
    }

    @Override
    public void execute() {
        if (targetIndex < 0) {
            throw new IllegalArgumentException("EffectDeleteCommand execute error targetIndex<0");
        }
        if (checkNull()) {
            return;
        }
        OnEditTrackController controller = editUiController.getTrackController();
        // Looking the node up here lets callers delete by index alone while still keeping what
        // undo needs.
        if(effectNodeBean == null){
            EffectNode node = dataProvider.getEffectNode(targetIndex);
            if(node == null){
                // With no node at the index, nothing is removed and the track is left unchanged.
                return ;
            }
            effectNodeBean = EditDataConvert.createEffectNodeBean(node);
        }
        // Read before removal so the visibility reflects the track shown when the command began.
        int exType = controller.getTrackType();
        controller.removeTrackItem(BaseAdapter.TRACK_EFFECT, targetIndex, ( EffectNodeBean)effectNodeBean.copy());
        userOperate.operateRemoveEffectNode(targetIndex);
        //关闭菜单
        editUiController.getMenuController().popMenu(8192);
        editUiController.getTrackController().resetTrackSelect();
        //更新辅助线
        updateAuxiliaryLine(!(exType == BaseAdapter.TRACK_EFFECT && controller.getVisibleState()));
        userOperate.operateRefresh();
    }


    @Override
    public void revoke() {
        if(effectNodeBean == null){
            return;
        }
        if (checkNull()) {
            return;
        }
        OnEditTrackController controller = editUiController.getTrackController();
        int exType = controller.getTrackType();
        // The stored bean is changed in place, so the reinserted item and the edit data both get
        // the normal state.
        if(effectNodeBean.getState() == NodeState.STATE_SELECT){
            effectNodeBean.setState(NodeState.STATE_NORMAL);
        }
        // The explicit index puts the item back where it was rather than letting the controller
        // choose a position.
        controller.addTrackItem(BaseAdapter.TRACK_EFFECT, targetIndex,(EffectNodeBean) effectNodeBean.copy());
        userOperate.operateAddEffectNode(targetIndex,effectNodeBean);
        //更新辅助线
        updateAuxiliaryLine(!(exType == BaseAdapter.TRACK_EFFECT && controller.getVisibleState()));
        userOperate.operateRefresh();
    }

    private void updateAuxiliaryLine(boolean visible) {
        OnEditLineController onEditLineController = editUiController.getLineController();
        onEditLineController.updateAuxiliaryLine(effectNodeBean.getNodeType());
        onEditLineController.visibleAuxiliaryLine(effectNodeBean.getNodeType(), visible);
    }


}
