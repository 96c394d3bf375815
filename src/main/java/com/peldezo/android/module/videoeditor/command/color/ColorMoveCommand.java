/*
 * Applies a moved colour node to the filter-and-colour track and the model, with undo by snapshot.
 * On the first execute it stores the filter and colour track data as the provider returns them.
 * execute updates the track item at viewIndex, marks it as moved, and writes the bean to the model
 * at dataIndex. revoke does not reverse that single update. Instead it clears every filter and
 * colour node from the model, re-adds the snapshot entries in order, reloads the whole track and
 * updates all auxiliary lines.
 */
package com.peldezo.android.module.videoeditor.command.color;

import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

import java.util.List;

/**
 * 功能描述 color调节 移动 command
 */
public class ColorMoveCommand extends BaseCommand {
    /**
     * color 操作对象
     */
    private ColorNodeBean updateNodeBean;

    /**
     * colorIndex
     */
    private int viewIndex;

    /**
     * colorIndex
     */
    private int dataIndex;

    /**
     * 原始filter node
     */
    private List<FilterNodeBean> oldFilterNodes;
    /**
     * 原始color node
     */
    private List<ColorNodeBean> oldColorNodes;

    public ColorMoveCommand(String tag) {
        super(tag);
    }

    /**
     * The track receives a copy of updateNodeBean, while the model receives the bean itself.
     */
    public void setColorNode(int viewIndex,int dataIndex, ColorNodeBean updateNodeBean) {
        this.viewIndex = viewIndex;
        this.dataIndex = dataIndex;
        this.updateNodeBean = updateNodeBean;
    }

    @Override
    public void execute() {
        // A negative view index throws before the snapshot is taken or anything changes.
        if (viewIndex < 0) {
            throw new IllegalArgumentException("ColorMoveCommand execute error viewIndex=" + viewIndex);
        }
        if (checkNull()) return;
        //首次执行时备份原始数据
        if(oldFilterNodes == null && oldColorNodes == null) {
            // Taken only when both lists are null, so a redo after an undo keeps the first
            // snapshot and does not record the moved state.
            oldFilterNodes = dataProvider.getFilterTrackData();
            oldColorNodes = dataProvider.getColorTrackData();
        }
        OnEditTrackController editTrackController = editUiController.getTrackController();
        // 修改UI，1: color轨道类型
        editTrackController.updateTrackItem(BaseAdapter.TRACK_FILTER_AND_COLOR, viewIndex, (ColorNodeBean) updateNodeBean.copy());
        // Runs after the item update, on the same view index.
        editTrackController.updateTrackItemMoved(viewIndex);
        // 修改model数据
        userOperate.operateUpdateColorMixNode(dataIndex,updateNodeBean);

        // Read after the track update; the flag is false only when the type is filter-and-colour
        // and the track is visible.
        int pastType = editTrackController.getTrackType();
        boolean isModifyToOpen = !(pastType == BaseAdapter.TRACK_FILTER_AND_COLOR && editTrackController.getVisibleState());
        updateAuxiliaryLine(isModifyToOpen);
        userOperate.operateRefresh();
    }


    @Override
    public void revoke() {
        if (viewIndex < 0) {
            throw new IllegalArgumentException("ColorMoveCommand revoke error index=" + viewIndex);
        }
        if (checkNull()) return;
        //重置原始数据
        userOperate.operateRemoveAllFilterNode();
        userOperate.operateRemoveAllColorMixNode();
        // Each node is re-added at its snapshot index i; for example, three colour nodes go back
        // at 0, 1 and 2. A null or empty snapshot leaves that list empty.
        if(oldFilterNodes != null && !oldFilterNodes.isEmpty()) {
            for(int i=0; i < oldFilterNodes.size();i++) {
                FilterNodeBean bean = oldFilterNodes.get(i);
                userOperate.operateAddFilterNode(i,bean);
            }
        }
        if(oldColorNodes != null && !oldColorNodes.isEmpty()) {
            for(int i=0; i < oldColorNodes.size();i++) {
                ColorNodeBean bean = oldColorNodes.get(i);
                userOperate.operateAddColorMixNode(i,bean);
            }
        }

        OnEditTrackController editTrackController = editUiController.getTrackController();
        // The whole track reloads from the model, because the model was rebuilt rather than edited
        // at a single index.
        editTrackController.updateTrackData();
        editUiController.getLineController().updateAllAuxiliaryLines();
        userOperate.operateRefresh();
    }

    /**
     * Updates the auxiliary lines for the moved node's type, then shows or hides them according to
     * isModify.
     */
    private void updateAuxiliaryLine(boolean isModify) {
        OnEditLineController lineController = editUiController.getLineController();
        lineController.updateAuxiliaryLine(updateNodeBean.getNodeType());
        lineController.visibleAuxiliaryLine(updateNodeBean.getNodeType(), isModify);
    }


}
