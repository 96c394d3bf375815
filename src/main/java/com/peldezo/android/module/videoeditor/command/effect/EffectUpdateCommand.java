/*
 * Changes the effect at one index and swaps back on undo, where a node whose effect id equals
 * EFFECT_NONE stands for no effect. setEffectNode stores copies of the new and old nodes. execute
 * runs executeImp with (new, old) and revoke runs it with (old, new). executeImp removes the item
 * when the target is none, adds it when the other side is none, and otherwise replaces it,
 * updating the edit data before the track view each time. Both directions redraw the auxiliary
 * lines for the new node's type and refresh.
 */
package com.peldezo.android.module.videoeditor.command.effect;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

public class EffectUpdateCommand extends BaseCommand {

    public final static String EFFECT_UPDATE_NOW = VidaApplication.getContext().getString(R.string.notice_effect);
    /**
     * Effect id that marks an empty slot; it is compared with equals, so a node with a null id
     * never matches.
     */
    public final static String EFFECT_NONE = "-1";

    private EffectNodeBean updateNodeBean;
    private EffectNodeBean oldNodeBean;
    private int updateIndex;

    public EffectUpdateCommand(String name) {
        super(name);
    }

    /**
     * Both nodes are copied, so changes the caller makes afterward do not alter what execute and
     * revoke apply.
     */
    public void setEffectNode(int updateIndex, EffectNodeBean nextNode, EffectNodeBean oldNode) {
        this.updateIndex = updateIndex;
        this.updateNodeBean  = (EffectNodeBean) nextNode.copy();
        this.oldNodeBean =(EffectNodeBean)oldNode.copy();
        Logger.LOGE(TAG," setEffectNode new="+this.updateNodeBean+",old="+oldNode);
    }



    /**
     * Redo is described by the new node's name and undo by the old one's, each prefixed with the
     * notice text.
     */
    @Override
    public String getRedoDescription() {
        return EFFECT_UPDATE_NOW + updateNodeBean.getName();
    }

    @Override
    public String getUndoDescription() {
        return EFFECT_UPDATE_NOW + oldNodeBean.getName();
    }




    @Override
    public void execute() {
        executeImp(updateNodeBean,oldNodeBean);
    }

    @Override
    public void revoke() {
        Logger.LOGE(TAG, "命令：TrackFilter update revoke=" + oldNodeBean+",updateIndex="+updateIndex);
        executeImp(oldNodeBean,updateNodeBean);
    }


    /**
     * Example: the old id is "-1" and the new id is a real effect; execute takes the add branch at
     * updateIndex, and revoke, with the old node now first, takes the remove branch and deletes it
     * again.
     */
    private void executeImp(EffectNodeBean nodeBean,EffectNodeBean otherNode){
        if (updateIndex < 0) {
            throw new IllegalArgumentException("EffectUpdateCommand executeImp error updateIndex=" + updateIndex);
        }
        if (nodeBean == null ) {
            return;
        }
        if(checkNull()){
            return;
        }
        Logger.LOGE(TAG," EffectUpdateCommand executeImp nodeBean="+nodeBean+",updateIndex="+updateIndex);
        OnEditTrackController controller = editUiController.getTrackController();
        //移除
        if(EFFECT_NONE.equals(nodeBean.getEffectId())){
            userOperate.operateRemoveEffectNode(updateIndex);
            controller.removeTrackItem(BaseAdapter.TRACK_EFFECT, updateIndex, (EffectNodeBean) nodeBean.copy());
            editUiController.getMenuController().popMenu(8192);
            editUiController.getTrackController().resetTrackSelect();

            //添加
        }else if(EFFECT_NONE.equals(otherNode.getEffectId())){
            userOperate.operateAddEffectNode(updateIndex,nodeBean);
            controller.addTrackItem(BaseAdapter.TRACK_EFFECT, updateIndex, (EffectNodeBean) nodeBean.copy());
        }else{//设置
            userOperate.operateUpdateEffectNode(updateIndex,nodeBean);
            controller.updateTrackItem(BaseAdapter.TRACK_EFFECT, updateIndex, (EffectNodeBean) nodeBean.copy());
        }
        //辅助线
        updateAuxiliaryLine(!(controller.getTrackType() == BaseAdapter.TRACK_EFFECT && controller.getVisibleState()));
        userOperate.operateRefresh();
    }

    //辅助线
    private void updateAuxiliaryLine(boolean visible) {
        // Uses updateNodeBean's type in both directions, including an undo that removed that node.
        OnEditLineController onEditLineController = editUiController.getLineController();
        onEditLineController.updateAuxiliaryLine(updateNodeBean.getNodeType());
        onEditLineController.visibleAuxiliaryLine(updateNodeBean.getNodeType(), visible);
    }
}
