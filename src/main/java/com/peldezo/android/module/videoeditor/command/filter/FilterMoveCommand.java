/*
 * Command that moves one filter node along the timeline. On execute it writes the new node at
 * updateIndex to the track, lets the track reposition it, and pushes it to the project data.
 * Revoke does not reverse that single change. It wipes every filter and color-mix node from the
 * project, re-adds the filter and color lists captured on the first execute, then rebuilds the
 * track from the project and redraws every auxiliary line. setFilterNode must precede execute, and
 * revoke needs an earlier execute to have taken the snapshot.
 */
package com.peldezo.android.module.videoeditor.command.filter;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

import java.util.List;

/**
 * 目前的策略：采用全部删除，全部数据更新的策略
 */
public class FilterMoveCommand extends BaseCommand {

    private int updateIndex;
    private FilterNodeBean updateNodeBean;
    /**
     * Snapshot of the whole filter track from the first execute, used only by revoke.
     */
    private List<FilterNodeBean> oldFilterNodes;
    /**
     * Snapshot of the whole color track, taken together with the filter snapshot.
     */
    private List<ColorNodeBean> oldColorNodes;

    public FilterMoveCommand(String tag) {
        super(tag);
    }

    public void setFilterNode(int updateIndex,  FilterNodeBean node) {
        this.updateIndex = updateIndex;
        // A copy is stored, not the caller's node.
        this.updateNodeBean = (FilterNodeBean)node.copy();
    }



    @Override
    public void execute() {
        if (updateIndex < 0) {
            throw new IllegalArgumentException("FilterMoveCommand execute error index=" + updateIndex);
        }
        if (checkNull()) {
            return;
        }

        // The snapshot is taken only while both lists are null, so a redo keeps the state from
        // before the first move.
        if (oldFilterNodes == null && oldColorNodes == null) {
            oldFilterNodes = dataProvider.getFilterTrackData();
            oldColorNodes = dataProvider.getColorTrackData();
        }

        //1 更新时间线上的轨道上的信息
        OnEditTrackController trackController = editUiController.getTrackController();
        // The track gets a copy; the stored bean is what goes to userOperate below.
        trackController.updateTrackItem(BaseAdapter.TRACK_FILTER_AND_COLOR, updateIndex, (FilterNodeBean) updateNodeBean.copy());
        Logger.LOGE(TAG, "  更新位置 updateIndex=" + updateIndex+",node="+updateNodeBean);
        //2.1 更新数据
        trackController.updateTrackItemMoved(updateIndex);//移动到一个合适的位置
        //2.2 更新至PBO
        userOperate.operateUpdateFilterNode(updateIndex, updateNodeBean);

        //3.更新辅助线
        boolean visible = !(trackController.getTrackType() == BaseAdapter.TRACK_FILTER_AND_COLOR && trackController.getVisibleState());
        updateAuxiliaryLine(visible);
        userOperate.operateRefresh();
    }


    @Override
    public void revoke() {
        // The index is only checked here; the restore below works entirely from the snapshots.
        if (updateIndex < 0) {
            throw new IllegalArgumentException("FilterMoveCommand revoke error index=" + updateIndex);
        }

        if (checkNull()) {
            return;
        }

        //1.1 先删除pbo里面的轨道
        userOperate.operateRemoveAllFilterNode();
        //1.2 删除pbo中的所有ColorMixNode
        userOperate.operateRemoveAllColorMixNode();
        //2.更新滤镜数据到pbo中去
        if (oldFilterNodes != null && !oldFilterNodes.isEmpty()) {
            // Nodes are re-added at consecutive indices in list order. For example, three snapshot
            // nodes go to indices 0, 1 and 2.
            int size = oldFilterNodes.size();
            for (int i = 0; i < size; i++) {
                FilterNodeBean node = oldFilterNodes.get(i);
                userOperate.operateAddFilterNode(i, node);
            }
        }
        //3.更新colorMix数据到pbo中
        if (oldColorNodes != null && !oldColorNodes.isEmpty()) {
            int size = oldColorNodes.size();
            for (int i = 0; i < size; i++) {
                ColorNodeBean node = oldColorNodes.get(i);
                userOperate.operateAddColorMixNode(i, node);
            }
        }
        //4.需要更新时间线上的核心轨道
        editUiController.getTrackController().updateTrackData();
        //5.更新辅助线
        editUiController.getLineController().updateAllAuxiliaryLines();
        //6.刷新数据
        userOperate.operateRefresh();
    }

    private void updateAuxiliaryLine(boolean visible) {
        OnEditLineController lineController = editUiController.getLineController();
        lineController.updateAuxiliaryLine(updateNodeBean.getNodeType());
        lineController.visibleAuxiliaryLine(updateNodeBean.getNodeType(), visible);
    }

}
