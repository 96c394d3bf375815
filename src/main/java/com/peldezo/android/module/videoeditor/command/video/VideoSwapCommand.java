/*
 * Undoable drag of a video node from one position to another. Before the move, execute clears the
 * transitions around the moved node's old slot and its target slot and remembers them. It then
 * moves the node and, for each node between the two positions, re-binds filter, color and effect
 * items by pairing its bean before the move with its bean after it. revoke moves the node back,
 * restores the remembered transitions and replaces all track items with the lists saved on the
 * first execute. A negative position makes both methods throw.
 */
package com.peldezo.android.module.videoeditor.command.video;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries.SwapStrategy;

import java.util.List;

/**
 * 交换命令
 */

public class VideoSwapCommand extends BaseCommand {

    /**
     * Label sent with type "-1" and duration 0 to clear a transition; both strings are read from
     * app resources when the class loads.
     */
    private static final String EFFECT_NONE = VidaApplication.getAppResources().getString(R.string.notice_none);
    public static final String NODE_DRAG = VidaApplication.getAppResources().getString(R.string.notice_drag);

    /**
     * Set through setSwapPosition; both are indexes in the order before the move.
     */
    private int fromPosition;
    private int toPosition;

    // 原始的转场和转场的时间
    private TransitionEffect fromTransition;
    /**
     * fromTransition is on the moved node and fromBeforeTransition on the node before it.
     * toTransition is on the node at toPosition when moving later, and toBeforeTransition is on
     * the node before toPosition when moving earlier.
     */
    private TransitionEffect toTransition;
    private TransitionEffect fromBeforeTransition;
    private TransitionEffect toBeforeTransition;

    //多轨道元素数据
    private List<FilterNodeBean> oldFilterList;
    /**
     * Taken on the first execute only; revoke rebuilds all track items from these.
     */
    private List<ColorNodeBean> oldColorList;
    private List<EffectNodeBean> oldEffectList;

    public VideoSwapCommand(String des) {
        super(des);
    }

    public void setSwapPosition(int fromPos, int toPos) {
        this.fromPosition = fromPos;
        this.toPosition = toPos;
    }

    /**
     * Every instance reports the drag label, whatever text was passed to the constructor.
     */
    @Override
    public String getDescription() {
        return NODE_DRAG;
    }

    @Override
    public void execute() {
        if (fromPosition < 0 || toPosition < 0) {
            throw new IllegalArgumentException("VideoSwapCommand execute error"
                    + " fromPos=" + fromPosition + ",toPos=" + toPosition);
        }
        if (checkNull()) {
            return;
        }

        // A redo keeps the lists saved on the first run.
        if (oldEffectList == null && oldFilterList == null && oldColorList == null) {
            oldEffectList = dataProvider.getEffectTrackData();
            oldFilterList = dataProvider.getFilterTrackData();
            oldColorList = dataProvider.getColorTrackData();
        }

        // Transitions are cleared before the move because these indexes are meant for the order
        // before it.
        dealFromTransition();
        dealToTransition();

        // Read before the move, so dealBindingNode can pair each node's bean before the move with
        // its bean after it.
        List<VideoNodeBean> datas =
                dataProvider.getVideoTrackData();
        userOperate.operateMoveVideoNode(fromPosition, toPosition);

        dealBindingNode(datas);

        userOperate.operateRefresh();
    }

    /**
     * Walks the closed range between the two positions. Example: from 1 to 3, old 1 becomes new 3,
     * old 2 becomes 1 and old 3 becomes 2. From 3 to 1, old 3 becomes 1, old 1 becomes 2 and old 2
     * becomes 3.
     */
    private void dealBindingNode(List<VideoNodeBean> datas) {
        if (datas == null) return;

        List<VideoNodeBean> newDatas =
                dataProvider.getVideoTrackData();

        //每个元素都需要重新计算绑定关系
        int start = Math.min(fromPosition,toPosition);
        int end = Math.max(fromPosition,toPosition)+1;

        OnEditLineController lineController = editUiController.getLineController();

        //重新计算辅助线的关系BEGIN
        for (int i = start; i <end ; i++) {
            VideoNodeBean oldNode = datas.get(i);
            int newIndex;
            if(i==fromPosition){
                newIndex=toPosition;
            }else{
                // The nodes in between shift one slot toward fromPosition.
                newIndex = fromPosition<toPosition?i-1:i+1;
            }
            VideoNodeBean newNode=newDatas==null?null:newDatas.get(newIndex);
            Logger.LOGE(TAG,"交换计算绑定元素，old="+i+",new="+newIndex);
            // If a bean is missing, or newDatas is null, that pair is skipped without re-binding.
            if(oldNode!=null&&newNode!=null){
                // Each pair gets a new strategy built from the same saved lists.
                SwapStrategy strategy =
                        new SwapStrategy(oldEffectList, oldFilterList, oldColorList);
                strategy.setSelectedNode(oldNode);
                strategy.setNewNode(newNode);
                strategy.setMaxDuration(dataProvider.getVideoDuration());
                lineController.calBoundAuxiliaryData(strategy);
            }
        }
        //重新计算辅助线的关系END

        lineController.updateAllAuxiliaryLines();

        //刷新多轨道状态
        editUiController.getTrackController().updateTrackData();

    }


    /**
     * When moving later, the transition on the node at toPosition is cleared; when moving earlier,
     * the one on the node just before toPosition is cleared. Each is read from the timeline only
     * while its field is null.
     */
    private void dealToTransition() {
        if (toPosition > fromPosition) {
            //修改交换后的下方的转场为空
            if (toTransition == null) {
                VideoNode afterNode = dataProvider.getVideoNode(toPosition);
                if (afterNode == null) {
                    return;
                }
                toTransition = afterNode.getTransition();
            }
            if (toTransition == null) {
                return;
            }
            userOperate.operateUpdateTransition(toPosition, "-1", EFFECT_NONE, 0);
        } else {
            //修改交换后的toPosition -1 位置的转场为空
            int beforeIndex = toPosition - 1;
            // Moving to position 0 leaves no earlier transition to clear.
            if (beforeIndex < 0) return;
            //获取交换前的前面位置的转场
            if (toBeforeTransition == null) {
                VideoNode toBeforeNode = dataProvider.getVideoNode(beforeIndex);
                toBeforeTransition = toBeforeNode.getTransition();
            }
            if (toBeforeTransition == null) {
                return;
            }
            userOperate.operateUpdateTransition(beforeIndex, "-1", EFFECT_NONE, 0);
        }
    }


    /**
     * fromTransition is read only while null, but fromBeforeTransition is read again on each call
     * from the node at fromPosition - 1. When fromPosition is 0 that field is not read, and the
     * method returns if it is null.
     */
    private void dealFromTransition() {
        if (fromTransition == null) {
            VideoNode videoNode = dataProvider.getVideoNode(fromPosition);
            fromTransition = videoNode.getTransition();
        }

        if (fromTransition != null) {
            userOperate.operateUpdateTransition(fromPosition, "-1", EFFECT_NONE, 0);
        }

        // 移除from 前一个位置的转场
        int beforeIndex = fromPosition - 1;
        if (beforeIndex >= 0) {
            VideoNode videoNode = dataProvider.getVideoNode(beforeIndex);
            if (videoNode == null) {
                return;
            }
            fromBeforeTransition = videoNode.getTransition();
        }
        if (fromBeforeTransition == null) {
            return;
        }
        //修改from 位置前面的转场的时间 为空
        userOperate.operateUpdateTransition(beforeIndex, "-1", EFFECT_NONE, 0);

    }

    /**
     * The node is moved back first, so the restore calls below use the same indexes as before the
     * swap.
     */
    @Override
    public void revoke() {
        if (fromPosition < 0 || toPosition < 0) {
            throw new IllegalArgumentException("VideoSwapCommand execute error"
                    + " fromPos=" + fromPosition + ",toPos=" + toPosition);
        }
        if (checkNull()) {
            return;
        }

        userOperate.operateMoveVideoNode(toPosition, fromPosition);
        dealRevokeFromTrans();

        dealRevokeToTrans();

        dealRevokeBindingNode();

        userOperate.operateRefresh();
    }


    /**
     * 对于绑定的辅助效果的处理
     */
    private void dealRevokeBindingNode() {
        // Clears all items and re-adds the saved lists in this order: effects, filters, colors. It
        // then reloads the track view and lines.
        userOperate.operateRemoveAllEffectNode();
        userOperate.operateRemoveAllColorMixNode();
        userOperate.operateRemoveAllFilterNode();

        if (oldEffectList != null && !oldEffectList.isEmpty()) {
            for (int i = 0; i < oldEffectList.size(); i++) {
                EffectNodeBean tempNode =
                        oldEffectList.get(i);
                userOperate.operateAddEffectNode(tempNode);
            }
        }

        if (oldFilterList != null && !oldFilterList.isEmpty()) {
            for (int i = 0; i < oldFilterList.size(); i++) {
                FilterNodeBean tempNode =
                        oldFilterList.get(i);
                userOperate.operateAddFilterNode(tempNode);
            }
        }

        if (oldColorList != null && !oldColorList.isEmpty()) {
            for (int i = 0; i < oldColorList.size(); i++) {
                ColorNodeBean tempNode =
                        oldColorList.get(i);
                userOperate.operateAddColorMixNode(tempNode);
            }
        }

        editUiController.getTrackController().updateTrackData();

        editUiController.getLineController().updateAllAuxiliaryLines();

    }


    /**
     * Chooses the same index by direction as dealToTransition and puts back the saved transition
     * at its full duration.
     */
    private void dealRevokeToTrans() {

        if (toPosition > fromPosition) {
            //恢复交换后的下方的转场
            if (toTransition == null) {
                return;
            }
            userOperate.operateUpdateTransition(toPosition, toTransition.getTransitionType(),
                    toTransition.getName(), toTransition.getDurationMillis());
        } else {
            //恢复交换后的toPosition -1 位置的转场
            int beforeIndex = toPosition - 1;
            if (beforeIndex < 0) return;

            if (toBeforeTransition == null) return;
            userOperate.operateUpdateTransition(beforeIndex, toBeforeTransition.getTransitionType(),
                    toBeforeTransition.getName(), toBeforeTransition.getDurationMillis());
        }
    }

    /**
     * Restores the moved node's transition and the one before it, if they were saved.
     */
    private void dealRevokeFromTrans() {
        if (fromTransition != null) {
            userOperate.operateUpdateTransition(fromPosition, fromTransition.getTransitionType(),
                    fromTransition.getName(), fromTransition.getDurationMillis());
        }
        // 恢复from 前一个位置的转场
        int beforeIndex = fromPosition - 1;
        if (beforeIndex >= 0 && fromBeforeTransition != null) {
            userOperate.operateUpdateTransition(beforeIndex, fromBeforeTransition.getTransitionType(),
                    fromBeforeTransition.getName(), fromBeforeTransition.getDurationMillis());
        }
    }
}
