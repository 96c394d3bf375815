/*
 * Deletes one colour adjustment node from the filter-and-colour track and from the model, and puts
 * it back on undo. The caller supplies both the view index and the data index. On the first
 * execute, the model node at the data index is converted to a ColorNodeBean and cached. revoke and
 * any later re-execute reuse that cached bean. revoke reinserts a copy into the track at the same
 * view index and the bean itself into the model at the same data index, then refreshes the
 * auxiliary lines and the view.
 */
package com.peldezo.android.module.videoeditor.command.color;

import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.covert.EditDataConvert;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

/**
 * 功能描述 color调节删除 command
 */
public class ColorDeleteCommand extends BaseCommand {

    /**
     * 删除color index
     */
    private int targetDataIndex;

    /**
     * 删除color index
     */
    private int targetViewIndex;

    /**
     * 删除color对象
     */
    private ColorNodeBean colorNodeBean;


    public ColorDeleteCommand(String tag) {
        super(tag);
    }

    /**
     * Both indices must point at the same node: the view index addresses the track item, and the
     * data index addresses the model list.
     */
    public void setDeleteIndex(int viewIndex, int dataIndex) {
        this.targetViewIndex = viewIndex;
        this.targetDataIndex = dataIndex;
    }

    @Override
    public void execute() {
        // A negative view index throws before any lookup or change.
        if (targetViewIndex < 0) {
            throw new IllegalArgumentException("ColorDeleteCommand execute error targetIndex<0");
        }

        if (checkNull()) return;
        // Conversion runs only on the first execute. If the model has no node at targetDataIndex,
        // execute returns and the bean stays null, so a later revoke also does nothing.
        if(colorNodeBean == null) {
            ColorMixNode node = dataProvider.getColorNode(targetDataIndex);
            if(node == null) {
                return;
            }

            colorNodeBean = EditDataConvert.createColorMixNodeBean(node);
        }

        OnEditTrackController editTrackController = editUiController.getTrackController();
        // 1: color轨道类型
        editTrackController.removeTrackItem(BaseAdapter.TRACK_FILTER_AND_COLOR,targetViewIndex,(ColorNodeBean)colorNodeBean.copy());
        // 是否是由关闭状态改变为打开状态
        int pastType = editTrackController.getTrackType();
        // 修改model数据
        userOperate.operateRemoveColorMixNode(targetDataIndex);
        // 1056: color调节菜单
        editUiController.getMenuController().popMenu(1056);
        // False only when the track type was already filter-and-colour and the track is visible.
        boolean isModifyToOpen = !(pastType == BaseAdapter.TRACK_FILTER_AND_COLOR && editTrackController.getVisibleState());
        updateAuxiliaryLine(isModifyToOpen);

        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {
        // Without a bean captured by execute, there is nothing to restore.
        if (colorNodeBean == null) {
            return;
        }
        if (checkNull()) return;

        OnEditTrackController editTrackController = editUiController.getTrackController();

        int pastType = editTrackController.getTrackType();
        // The restored item is reinserted unselected, because the cached bean may still carry the
        // selected state.
        if (colorNodeBean.getState() == NodeState.STATE_SELECT) {
            colorNodeBean.setState(NodeState.STATE_NORMAL);
        }
        // The view index and data index are the same ones used for the removal, so the node goes
        // back where it was.
        editTrackController.addTrackItem(BaseAdapter.TRACK_FILTER_AND_COLOR,targetViewIndex,(ColorNodeBean)colorNodeBean.copy());
        // 修改model数据
        userOperate.operateAddColorMixNode(targetDataIndex, colorNodeBean);
        boolean isModifyToOpen = !(pastType == BaseAdapter.TRACK_FILTER_AND_COLOR && editTrackController.getVisibleState());
        updateAuxiliaryLine(isModifyToOpen);

        userOperate.operateRefresh();
    }

    /**
     * Updates the auxiliary lines for the cached node's type, then shows or hides them according
     * to isModify.
     */
    private void updateAuxiliaryLine(boolean isModify) {
        OnEditLineController lineController = editUiController.getLineController();
        lineController.updateAuxiliaryLine(colorNodeBean.getNodeType());
        lineController.visibleAuxiliaryLine(colorNodeBean.getNodeType(), isModify);
    }
}
