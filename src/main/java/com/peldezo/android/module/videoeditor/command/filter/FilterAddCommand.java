/*
 * Undoable command that adds one filter node to the filter-and-color track and to the project
 * data, and on revoke removes it again. setFilterNode must be called before execute, and revoke
 * depends on an earlier execute, because execute replaces insertIndex with the position the track
 * controller returns and revoke removes at that position. A copy of the node goes to the track,
 * while the node itself goes to userOperate. Both directions finish by redrawing the auxiliary
 * line for the node's type and then calling operateRefresh.
 */
package com.peldezo.android.module.videoeditor.command.filter;

import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

//滤镜的新增
public class FilterAddCommand extends BaseCommand {

    private FilterNodeBean filterNode;

    private int insertIndex;//要被添加的


    public FilterAddCommand(String tag) {
        super(tag);
    }

    public void setFilterNode(int insertIndex, FilterNodeBean filter) {
        this.filterNode = filter;
        this.insertIndex = insertIndex;
    }

    public int getInsertIndex() {
        return insertIndex;
    }

    @Override
    public void execute() {
        Logger.LOGE(TAG, "命令：TrackFilter add execute=" + filterNode);
        executeImp();
    }

    private void executeImp() {
        // With no node set, execute does nothing and insertIndex keeps the value given to
        // setFilterNode.
        if(filterNode==null){
            return;
        }
        if (checkNull()) {
            return;
        }

        //1更新调色轨道数据
        OnEditTrackController trackController = editUiController.getTrackController();
        int pastType = trackController.getTrackType();
        // The selected flag is cleared before copying, so neither the track item nor the stored
        // node is added as selected.
        if (filterNode.getState() == NodeState.STATE_SELECT) {
            filterNode.setState(NodeState.STATE_NORMAL);
        }
        FilterNodeBean copy = (FilterNodeBean) filterNode.copy();
        // The index passed to setFilterNode is overwritten here; the controller's return value is
        // what revoke uses.
        insertIndex = trackController.addTrackItem(BaseAdapter.TRACK_FILTER_AND_COLOR, copy);

        //2 更新项目文件中的数据
        filterNode.setLevel(copy.getLevel());
        userOperate.operateAddFilterNode(filterNode);

        Logger.LOGE(TAG, "命令：TrackFilterAddCommand insertIndex=" + insertIndex);

        // The track type was read before the add. The line is hidden only when the
        // filter-and-color track was already shown and visible. For example, if another track type
        // was active, visible is true.
        boolean visible = !(pastType == BaseAdapter.TRACK_FILTER_AND_COLOR && trackController.getVisibleState());
        updateAuxiliaryLine(visible);
        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {
        //删除新添加的项
        Logger.LOGE(TAG, "命令：TrackFilter add revoke=" + insertIndex);
        // A negative index, such as a failed add, makes revoke throw rather than remove the wrong
        // item.
        if (insertIndex < 0) {
            throw new IllegalArgumentException("TrackFilterAddCommand undo error insertIndex < 0");
        }

        if (checkNull()) {
            return;
        }

        //1更新调色轨道数据
        OnEditTrackController trackController = editUiController.getTrackController();
        int pastType = trackController.getTrackType();
        // The track is given a fresh copy along with the index, not the node kept for redo.
        FilterNodeBean copy = (FilterNodeBean) filterNode.copy();
        trackController.removeTrackItem(BaseAdapter.TRACK_FILTER_AND_COLOR, insertIndex, copy);

        //关闭滤镜菜单
        editUiController.getMenuController().popMenu(784);
        //2 更新项目文件中的数据
        userOperate.operateRemoveFilterNode(insertIndex);

        boolean visible = !(pastType == BaseAdapter.TRACK_FILTER_AND_COLOR && trackController.getVisibleState());
        updateAuxiliaryLine(visible);
        //更新操作
        userOperate.operateRefresh();
    }


    private void updateAuxiliaryLine(boolean visible) {
        OnEditLineController lineController = editUiController.getLineController();
        TrackType nodeType = filterNode.getNodeType();
        lineController.updateAuxiliaryLine(nodeType);
        lineController.visibleAuxiliaryLine(nodeType, visible);
    }

}
