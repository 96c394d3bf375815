/*
 * Undoable command that removes the filter node at targetIndex from the filter-and-color track and
 * the project data, and on revoke puts it back at the same index. On the first execute the bean is
 * built from the data provider's FilterNode through EditDataConvert and then cached, so revoke can
 * restore it and a redo reuses it without reading the data again. setDeleteIndex must be called
 * first. Revoke does nothing until an execute has captured the bean.
 */
package com.peldezo.android.module.videoeditor.command.filter;

import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.covert.EditDataConvert;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

/**
 * 删除滤镜的命令
 */
public class FilterDeleteCommand extends BaseCommand {


    /**
     * Null until the first successful execute; after that it is kept for the life of the command.
     */
    private FilterNodeBean filterNodeBean;//包含PBO中的数据和时间线上的信息
    private int targetIndex;//目标的位置


    public FilterDeleteCommand(String tag) {
        super(tag);
    }

    public void setDeleteIndex(int targetIndex) {
        this.targetIndex = targetIndex;
    }


    @Override
    public void execute() {
        Logger.LOGE(TAG, "  命令：TrackFilter  delete execute=" + targetIndex);
        // A negative index throws here, while a missing node below only returns.
        if (targetIndex < 0) {
            throw new IllegalArgumentException("FilterDeleteCommand execute error targetIndex<0");
        }
        if (checkNull()) {
            return;
        }
        //1更新调色轨道数据
        OnEditTrackController trackController = editUiController.getTrackController();

        // The bean is fetched only once, so a redo after an undo works from the captured bean.
        if(filterNodeBean==null) {
            FilterNode filterNode = dataProvider.getFilterNode(targetIndex);
            // With no node at the index nothing changes and the bean stays null, so a later revoke
            // is a no-op.
            if(filterNode==null){
                return;
            }
            filterNodeBean = EditDataConvert.createFilterNodeBean(filterNode);
        }
        // The track type is read before the removal and feeds the visibility rule below.
        int pastType = trackController.getTrackType();
        // A copy is passed so the track never holds the cached bean itself.
        trackController.removeTrackItem(BaseAdapter.TRACK_FILTER_AND_COLOR, targetIndex, (FilterNodeBean) filterNodeBean.copy());

        //2 bean文件中删除该项目
        userOperate.operateRemoveFilterNode(targetIndex);

        //3关闭滤镜菜单
        editUiController.getMenuController().popMenu(784);

        // The line is hidden only when the filter-and-color track was showing and visible before
        // the delete.
        boolean visible = !(pastType == BaseAdapter.TRACK_FILTER_AND_COLOR && trackController.getVisibleState());
        updateAuxiliaryLine(visible);
        //更新操作
        userOperate.operateRefresh();

    }

    @Override
    public void revoke() {
        Logger.LOGE(TAG, "  命令：TrackFilter  delete revoke=" + targetIndex+",node="+filterNodeBean);

        // Without a captured bean, nothing was deleted, so there is nothing to restore.
        if (filterNodeBean == null) {
            return;
        }
        if (checkNull()) {
            return;
        }

        //1更新调色轨道数据
        OnEditTrackController trackController = editUiController.getTrackController();
        int pastType = trackController.getTrackType();
        // The selected state is cleared so the restored item does not come back selected.
        if(filterNodeBean.getState()== NodeState.STATE_SELECT){
            filterNodeBean.setState(NodeState.STATE_NORMAL);
        }
        // The item is reinserted at the original targetIndex, unlike the add command, which takes
        // its index from the controller.
        trackController.addTrackItem(BaseAdapter.TRACK_FILTER_AND_COLOR, targetIndex, (TrackNodeBean) filterNodeBean.copy());

        //2.1 撤销，被删除的项重新加回项目中
        userOperate.operateAddFilterNode(targetIndex, filterNodeBean);

        boolean visible = !(pastType == BaseAdapter.TRACK_FILTER_AND_COLOR && trackController.getVisibleState());
        updateAuxiliaryLine(visible);
        //更新操作
        userOperate.operateRefresh();
    }

    private void updateAuxiliaryLine(boolean visible) {
        OnEditLineController lineController = editUiController.getLineController();
        TrackType nodeType = filterNodeBean.getNodeType();
        lineController.updateAuxiliaryLine(nodeType);
        lineController.visibleAuxiliaryLine(nodeType,  visible);
    }

}
