/*
 * Replaces the settings of one colour adjustment node and swaps them back on undo. setColorNode
 * stores copy() results of the new and the old bean. execute and revoke both go through
 * executeImp, which writes the given bean to the track at viewIndex and to the model at dataIndex,
 * then updates the auxiliary lines and refreshes. The undo and redo texts depend on isDrag.
 */
package com.peldezo.android.module.videoeditor.command.color;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

/**
 * 功能描述 调色修改Command
 */
public class ColorUpdateCommand extends BaseCommand {

    /**
     * 修改后的color
     */
    private ColorNodeBean colorNodeBean;

    /**
     * Copy of the node before the change; revoke applies it.
     */
    private ColorNodeBean oldNodeBean;


    /**
     * colorIndex
     */
    private int viewIndex;

    /**
     * 数据index
     */
    private int dataIndex;


    /**
     * 是否拖动修改
     */
    private boolean isDrag = false;


    /**
     * These strings are resolved once, when the class loads.
     */
    public static final String ADJUST_UPDATE = VidaApplication.getAppResources().getString(R.string.notice_adjust);
    public static final String UNDO_COLOR_UPDATE = VidaApplication.getContext().getString(R.string.notice_undo_modify_adjust);
    public static final String REDO_COLOR_UPDATE = VidaApplication.getContext().getString(R.string.notice_redo_modify_adjust);

    private String undoStr;
    private String redoStr;

    public ColorUpdateCommand(String tag) {
        super(tag);
    }

    /**
     * Both beans must be non-null, since copy() is called on each.
     */
    public void setColorNode(int viewIndex,int dataIndex, ColorNodeBean newColorNodeBean, ColorNodeBean oldColorNode) {
        this.viewIndex = viewIndex;
        this.dataIndex = dataIndex;
        this.colorNodeBean = (ColorNodeBean) newColorNodeBean.copy();
        this.oldNodeBean = (ColorNodeBean) oldColorNode.copy();
    }

    /**
     * When true, the undo and redo text comes from the base class instead of the fixed
     * modify-adjust strings.
     */
    public void setIsDrag(boolean isDrag) {
        this.isDrag = isDrag;
    }

    @Override
    public String getUndoDescription() {
        if (isDrag) {
            return super.getUndoDescription();
        } else {
            return UNDO_COLOR_UPDATE;
        }
    }

    @Override
    public String getRedoDescription() {
        if (isDrag) {
            return super.getRedoDescription();
        } else {
            return REDO_COLOR_UPDATE;
        }
    }

    @Override
    public void execute() {
        executeImp(colorNodeBean);
    }

    @Override
    public void revoke() {
        executeImp(oldNodeBean);
    }

    /**
     * Both directions use the same view index and data index; only the bean differs.
     */
    private void executeImp(ColorNodeBean node) {
        if (checkNull()) return;
        OnEditTrackController editTrackController = editUiController.getTrackController();
        // 修改UI，1: color轨道类型
        editTrackController.updateTrackItem(BaseAdapter.TRACK_FILTER_AND_COLOR, viewIndex, (ColorNodeBean) node.copy());
        // 修改model数据
        userOperate.operateUpdateColorMixNode(dataIndex, node);

        // Read after the update; the flag is false only when the type is filter-and-colour and the
        // track is visible.
        int pastType = editTrackController.getTrackType();
        boolean isModifyToOpen = !(pastType == BaseAdapter.TRACK_FILTER_AND_COLOR && editTrackController.getVisibleState());
        updateAuxiliaryLine(isModifyToOpen,node);
        userOperate.operateRefresh();
    }

    /**
     * Uses the type of the bean just applied, so undo and redo each update the lines for the node
     * they wrote.
     */
    private void updateAuxiliaryLine(boolean isModify,ColorNodeBean colorNodeBean) {
        OnEditLineController lineController = editUiController.getLineController();
        lineController.updateAuxiliaryLine(colorNodeBean.getNodeType());
        lineController.visibleAuxiliaryLine(colorNodeBean.getNodeType(), isModify);
    }
}
