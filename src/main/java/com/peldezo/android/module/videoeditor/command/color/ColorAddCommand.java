/*
 * Adds one colour adjustment node to the combined filter-and-colour track and to the model, and
 * undoes that addition. setColorNode must run first. execute inserts a copy of the node into the
 * track, keeps the view index the track controller returns, carries the level the track assigned
 * back to the stored node, then inserts that node into the model and records the data index.
 * revoke removes the node from the track and the model by those recorded indices and pops the
 * colour menu. Both paths then update the auxiliary lines and call operateRefresh.
 */
package com.peldezo.android.module.videoeditor.command.color;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

/**
 * 功能描述 添加调节Command，这里包括如下操作：
 * 1. 更新轨道 UI
 * 2. 修改数据
 * 3. 更新辅助线并刷新
 */
public class ColorAddCommand extends BaseCommand {

    /**
     * Resolved once, when the class loads, from the application's string resources; getDescription
     * returns it.
     */
    public static final String COLOR_ADD = VidaApplication.getContext().getString(R.string.notice_add_adjust);

    /**
     * Model position returned by operateAddColorMixNode in execute; revoke removes the model node
     * by this index.
     */
    private int insertDataIndex;
    /**
     * 插入index
     */
    private int insertViewIndex;

    /**
     * 插入的color节点
     */
    private ColorNodeBean colorNode = null;

    private String noticeStr;

    public ColorAddCommand(String tag) {
        super(tag);
    }

    /**
     * insertIndex only seeds insertViewIndex, because execute overwrites it with the index
     * addTrackItem returns.
     */
    public void setColorNode(int insertIndex, ColorNodeBean colorNode) {
        insertViewIndex = insertIndex;
        this.colorNode = colorNode;
    }

    /**
     * After execute this is the position the track actually used, not necessarily the one passed
     * to setColorNode.
     */
    public int getInsertIndex(){
        return insertViewIndex;
    }
    @Override
    public String getDescription() {
        return COLOR_ADD;
    }

    @Override
    public void execute() {
        // With no node set, execute changes nothing.
        if (colorNode == null) {
            return;
        }
        if (checkNull()) return;
        OnEditTrackController editTrackController = editUiController.getTrackController();
        // Read before the insertion, so the visibility flag below reflects the track type as it
        // was before this command.
        int pastType = editTrackController.getTrackType();
        // Clears the selection on the stored node before copying, so neither the track item nor
        // the model node is added as selected.
        if (colorNode.getState() == NodeState.STATE_SELECT) {
            colorNode.setState(NodeState.STATE_NORMAL);
        }
        ColorNodeBean colorNodeBean = (ColorNodeBean) colorNode.copy();
        // 1: color轨道类型
        insertViewIndex = editTrackController.addTrackItem(BaseAdapter.TRACK_FILTER_AND_COLOR, colorNodeBean);
        // The track receives the copy, so the level it assigned is copied back here; this gives
        // the model node the same level.
        colorNode.setLevel(colorNodeBean.getLevel());
        // 修改model 数据
        insertDataIndex = userOperate.operateAddColorMixNode(colorNode);
        Logger.LOGE(TAG, "  execute insertViewIndex=" + insertViewIndex + ",insertDataIndex=" + insertDataIndex);

        // False only when the track type was already filter-and-colour and the track is visible;
        // any other track type gives true.
        boolean isModifyToOpen = !(pastType == BaseAdapter.TRACK_FILTER_AND_COLOR && editTrackController.getVisibleState());
        updateAuxiliaryLine(isModifyToOpen);
        userOperate.operateRefresh();
    }

    @Override
    public void revoke() {
        // A negative view index, for example -1 returned by addTrackItem, throws before anything
        // is removed.
        if (insertViewIndex < 0) {
            throw new IllegalArgumentException("TrackColorAddCommand undo error insertIndex < 0");
        }
        if (checkNull()) return;
        Logger.LOGE(TAG, "  revoke insertViewIndex=" + insertViewIndex + ",insertDataIndex=" + insertDataIndex);
        OnEditTrackController editTrackController = editUiController.getTrackController();

        editTrackController.removeTrackItem(BaseAdapter.TRACK_FILTER_AND_COLOR, insertViewIndex,
                (ColorNodeBean) colorNode.copy());
        // Unlike in execute, the track type is read after the item is removed.
        int pastType = editTrackController.getTrackType();
        // 1056: color调节菜单
        editUiController.getMenuController().popMenu(1056);
        userOperate.operateRemoveColorMixNode(insertDataIndex);
        boolean isModifyToOpen = !(pastType == BaseAdapter.TRACK_FILTER_AND_COLOR && editTrackController.getVisibleState());
        updateAuxiliaryLine(isModifyToOpen);

        userOperate.operateRefresh();
    }

    /**
     * Recomputes the auxiliary lines for this node's type, then shows or hides them according to
     * isModify.
     */
    private void updateAuxiliaryLine(boolean isModify) {
        OnEditLineController lineController = editUiController.getLineController();
        lineController.updateAuxiliaryLine(colorNode.getNodeType());
        lineController.visibleAuxiliaryLine(colorNode.getNodeType(), isModify);
    }
}
