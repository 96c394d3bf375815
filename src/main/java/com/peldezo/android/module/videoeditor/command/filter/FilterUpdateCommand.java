/*
 * Undoable command that replaces the filter node at updateIndex on the track and in the project
 * data. Revoke runs the same path with the previous node. setFilterNode copies both nodes and must
 * be called before execute, revoke or either description getter. The undo and redo descriptions
 * name the filter involved, unless the change was flagged as a drag, in which case the BaseCommand
 * texts are used.
 */
package com.peldezo.android.module.videoeditor.command.filter;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;

//滤镜的修改
public class FilterUpdateCommand extends BaseCommand {
    private int updateIndex;
    private FilterNodeBean updateNodeBean;//更新内容
    private FilterNodeBean oldNodeBean;
    private boolean isDrag;

    /**
     * Resolved from the application resources once, when the class is initialised, so those
     * resources must be available before the class is first used.
     */
    public static final String FILTER_UPDATE = VidaApplication.getAppResources().getString(R.string.notice_filter);

    @Override
    public String getRedoDescription() {
        // Redo text is the notice string followed by the new node's name; the undo text below uses
        // the old node's name.
        if(isDrag){
            return super.getRedoDescription();
        }else{
            return FILTER_UPDATE+updateNodeBean.getName();
        }

    }

    @Override
    public String getUndoDescription() {
        if(isDrag){
            return super.getUndoDescription();
        }else{
            return FILTER_UPDATE+oldNodeBean.getName();
        }

    }

    public FilterUpdateCommand(String tag) {
        super(tag);
    }

    public void setFilterNode(int updateIndex, FilterNodeBean node,FilterNodeBean oldBean) {
        this.updateIndex = updateIndex;
        this.updateNodeBean = (FilterNodeBean)node.copy();
        this.oldNodeBean = (FilterNodeBean)oldBean.copy();
        Logger.LOGE(TAG, "setFilterNode  updateFilter="+updateNodeBean+",oldNodeBean="+oldNodeBean);
    }

    public void setIsDrag(boolean isDrag) {
        this.isDrag = isDrag;
    }

    @Override
    public void execute() {
        Logger.LOGE(TAG, "命令：FilterUpdateCommand update execute=" + updateNodeBean);
        executeImp(updateNodeBean);
    }

    private void executeImp(FilterNodeBean updateBean) {
        // A negative index or a null bean returns silently, whereas the move and delete commands
        // throw.
        if (updateIndex < 0) {
            return;
        }
        if (updateBean==null) {
            return;
        }

        if (checkNull()) {
            return;
        }

        //1 更新轨道上的信息
        OnEditTrackController trackController = editUiController.getTrackController();
        // The track gets a copy, while the project update below gets the bean itself.
        trackController.updateTrackItem(BaseAdapter.TRACK_FILTER_AND_COLOR, updateIndex, (FilterNodeBean) updateBean.copy());
        //2 更新至PBO
        userOperate.operateUpdateFilterNode(updateIndex, updateBean);

        // The track type is read after the update; the line is hidden only when the
        // filter-and-color track is showing and visible.
        boolean visible = !(trackController.getTrackType() == BaseAdapter.TRACK_FILTER_AND_COLOR && trackController.getVisibleState());
        updateAuxiliaryLine(visible);

        userOperate.operateRefresh();
    }
    @Override
    public void revoke() {
        //恢复为修改前的滤镜
        Logger.LOGE(TAG, "命令：FilterUpdateCommand update revoke=" + oldNodeBean+",updateIndex="+updateIndex);
        // Undo is a replay of execute with the saved old node at the same index.
        executeImp(oldNodeBean);
    }

    /**
     * Both execute and revoke refresh the line for updateNodeBean's node type, even when the old
     * node is being restored.
     */
    private void updateAuxiliaryLine(boolean visible) {
        OnEditLineController lineController = editUiController.getLineController();
        lineController.updateAuxiliaryLine(updateNodeBean.getNodeType());
        lineController.visibleAuxiliaryLine(updateNodeBean.getNodeType(), visible);
    }

}
