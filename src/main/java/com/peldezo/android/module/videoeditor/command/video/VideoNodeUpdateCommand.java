/*
 * Applies an edit of one video node's timeline span and clip bounds, and undoes it. The first
 * execute copies the node and its audio node on track 1 at the same index. It then writes the new
 * times and fits the transitions on both sides of the node to the clip's new head and tail room.
 * If the timeline span changed, it re-binds filter, color and effect items, then clamps the
 * playhead. revoke writes the copies back, restores the saved transitions at full length and
 * replaces all track items with the saved lists. Saved fields are filled only while null, so a
 * redo after an undo reuses the state from the first run.
 */
package com.peldezo.android.module.videoeditor.command.video;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.covert.EditDataConvert;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries.EditStrategy;

import java.util.List;

public class VideoNodeUpdateCommand extends BaseCommand {

    /**
     * Position in the video track; the same index selects the paired audio node on track 1.
     */
    private int index;
    private VideoNode newNode;
    private AudioNode newAudioNode;
    /**
     * Copied on the first execute only; while it is null, revoke logs and does nothing.
     */
    private VideoNode oldNode;//表示编辑前的node信息
    private AudioNode oldAudioNode;

    // 前一个节点和当前节点的转场
    private TransitionEffect beforeTransition;
    /**
     * Each transition is read from the timeline only while its field is null, so the value kept is
     * the one found before execute shortened it; revoke restores these at their saved duration.
     */
    private TransitionEffect curTransition;

    //多轨道元素数据
    private VideoNodeBean newNodeBean;
    /**
     * Bean forms of the edited and the pre-edit node, converted once and reused on redo.
     */
    private VideoNodeBean selectNodeBean;
    /**
     * Track data read only when the timeline span changes; if all three stay null, revoke leaves
     * track items untouched.
     */
    private List<FilterNodeBean> oldFilterList;
    private List<ColorNodeBean> oldColorList;
    private List<EffectNodeBean> oldEffectList;

    /**
     * The first execute skips operateRefresh; every later execute (a redo) calls it.
     */
    private boolean isFirstRun = true;//是否是第一次执行操作

    public VideoNodeUpdateCommand(String des) {
        super(des);
    }

    /**
     * Must be called before execute: a negative index or a null newNode makes execute log and
     * return.
     */
    public void setNode(int index, VideoNode newNode, AudioNode newAudioNode) {
        this.index = index;
        this.newNode = newNode;
        this.newAudioNode = newAudioNode;
    }

    @Override
    public void execute() {
        if (index < 0) {
            Logger.LOGE(TAG, "VideoNodeUpdateCommand execute error index=" + index);
            return;
        }

        if (newNode == null) {
            Logger.LOGE(TAG, "VideoNodeUpdateCommand execute error newNode == null");
            return;
        }

        if (checkNull()) {
            return;
        }

        // The copy must be taken before operateUpdateVideoNode overwrites the node, or revoke
        // would restore the edited values.
        if (oldNode == null) {
            oldNode = (VideoNode) dataProvider.getVideoNode(index).copy();
            oldAudioNode = (AudioNode) dataProvider.getAudioNode(1, index).copy();
        }

        Logger.LOGE(TAG,"  视频节点的更新逻辑 "+newNode);
        BaseAsset baseAsset = newNode.getAsset();
        userOperate.operateUpdateVideoNode(this.index, newNode.getStartTimeInMill(), newNode.getEndTimeInMill(),
                baseAsset.getClipStartTimeInMill(), baseAsset.getClipEndTimeInMill(), true);

        // Transitions are handled after the node update because they read the clip bounds just
        // written.
        dealBeforeTransition();

        dealCurTransition();

        funUpdateTrackNode();

        funSeekAfterUpdate();


        if (!isFirstRun) {
            userOperate.operateRefresh();
        }

        isFirstRun = false;
    }


    /**
     * Clamps the playhead to the new length. Example: current frame 300 with total 250 gives 250,
     * and the scroll view's time is moved to match; with current 120 nothing changes, but the seek
     * is still issued.
     */
    private void funSeekAfterUpdate() {
        int totalFrame = dataProvider.getTotalFrame();

        int currentFrame = dataProvider.getCurrentFrame();

        int newCurrentFrame = Math.min(currentFrame, totalFrame);

        if (newCurrentFrame != currentFrame) {
            editUiController.getHsvController()
                    .updateCurrentTime(TrackCalHelper.frameToTime(newCurrentFrame));
        }
        userOperate.operateSeekTo(newCurrentFrame, "VideoNodeUpdateCommand funSeekAfterUpdate");
    }

    /**
     * Handles the transition stored on the edited node, which is limited by the unused tail of its
     * asset. Example: asset 5000 ms with clip end 4960 leaves 40 ms, under 100, so the transition
     * is cleared (type "-1", none label, 0 ms). With clip end 4000 the room is 1000 ms, and the
     * duration becomes min(saved, 2000).
     */
    private void dealCurTransition() {
        int transitionIndex = index;
        if (transitionIndex < 0) {
            return;
        }
        VideoNode node = dataProvider.getVideoNode(transitionIndex);

        if (node == null || node.getAsset() == null) {
            return;
        }

        if (curTransition == null) {
            curTransition = node.getTransition();
        }

        if (curTransition != null) {
            long duration = node.getAsset().getDurationInMill() - node.getAsset().getClipEndTimeInMill();
            if (duration < 100) {
                String desc = dataProvider.getResources().getString(R.string.notice_none);
                userOperate.operateUpdateTransition(transitionIndex, "-1", desc, 0);
            } else {
                userOperate.operateUpdateTransition(transitionIndex, curTransition.getTransitionType(),
                        curTransition.getName(), Math.min(curTransition.getDurationMillis(), duration * 2L));
            }
        }
    }

    /**
     * Handles the transition stored on the previous node (index - 1), which is limited by the
     * edited node's clip start. Example: clip start 80 ms clears it; clip start 600 ms caps it at
     * min(saved, 1200). Nothing happens for the first node.
     */
    private void dealBeforeTransition() {

        int transitionIndex = index - 1;
        if (transitionIndex < 0) {
            return;
        }
        VideoNode node = dataProvider.getVideoNode(transitionIndex);
        if (node == null || node.getAsset() == null) {
            return;
        }

        // 获取图片的转场的信息    先获取下面的视频节点
        int newVideoIndex = transitionIndex + 1;

        // newVideoIndex equals index, so this is the node just updated.
        VideoNode videoNode = dataProvider.getVideoNode(newVideoIndex);
        if (videoNode == null || videoNode.getAsset() == null) {
            return;
        }


        if (beforeTransition == null) {
            beforeTransition = node.getTransition();
        }

        if (beforeTransition != null) {
            long duration = videoNode.getAsset().getClipStartTimeInMill();

            if (duration < 100) {
                //时间太短了 应该去掉该转场
                String desc = dataProvider.getResources()
                        .getString(R.string.notice_none);
                userOperate.operateUpdateTransition(transitionIndex, "-1", desc, 0);
            } else {
                userOperate.operateUpdateTransition(transitionIndex, beforeTransition.getTransitionType(),
                        beforeTransition.getName(), Math.min(beforeTransition.getDurationMillis(), duration * 2L));
            }
        }

    }

    /**
     * 更新多轨道元素
     */
    private void funUpdateTrackNode() {
        // Track items are re-bound only when the node's timeline start or end moved.
        long newStart = newNode.getStartTimeInMill();
        long newEnd = newNode.getEndTimeInMill();

        long oldStart = oldNode.getStartTimeInMill();
        long oldEnd = oldNode.getEndTimeInMill();

        // An edit that moves only the clip bounds inside the same timeline span leaves filter,
        // color and effect items where they are.
        if (oldStart == newStart && oldEnd == newEnd) {
            Logger.LOGE(TAG," 没有修改时间轴上的开始结束时间 不需要更新多轨道元素");
            return;
        }

        // Taken before the first re-binding, so revoke can put back the items as they were before
        // the edit.
        if (oldFilterList == null && oldColorList == null && oldEffectList == null) {
            oldFilterList = dataProvider.getFilterTrackData();
            oldColorList = dataProvider.getColorTrackData();
            oldEffectList = dataProvider.getEffectTrackData();
        }


        // The strategy holds the saved item lists plus the node before and after the edit;
        // calBoundAuxiliaryData uses it to move the items bound to this node.
        EditStrategy strategy =
                new EditStrategy(oldEffectList, oldFilterList, oldColorList);

        if (newNodeBean == null) {
            newNodeBean =
                    EditDataConvert.convertVideoNodeData(newNode,newAudioNode);
        }

        if (selectNodeBean == null) {
            selectNodeBean =
                    EditDataConvert.convertVideoNodeData(oldNode,oldAudioNode);
        }

        strategy.setSelectedNode(selectNodeBean);

        strategy.setNewNode(newNodeBean);

        // The video's total duration is the upper limit for moved items.
        strategy.setMaxDuration(dataProvider.getVideoDuration());

        OnEditLineController lineController = editUiController.getLineController();

        lineController.calBoundAuxiliaryData(strategy);

        // Lines are redrawn only after the binding data is computed, then the track view reloads.
        lineController.updateAllAuxiliaryLines();

        editUiController.getTrackController().updateTrackData();

    }

    @Override
    public void revoke() {
        if (index < 0) {
            Logger.LOGE(TAG, "VideoNodeUpdateCommand revoke error index=" + index);
            return;
        }
        // Without the copy taken by execute there is nothing to restore.
        if (oldNode == null) {
            Logger.LOGE(TAG, "VideoNodeUpdateCommand revoke error oldNode == null");
            return;
        }
        if (checkNull()) {
            return;
        }

        BaseAsset baseAsset = oldNode.getAsset();
        // Writes back the pre-edit timeline span and clip bounds from the copy.
        userOperate.operateUpdateVideoNode(index, oldNode.getStartTimeInMill(), oldNode.getEndTimeInMill(),
                baseAsset.getClipStartTimeInMill(), baseAsset.getClipEndTimeInMill(), true);

        // Restores the transitions at their saved duration, undoing the clamping done in execute.
        dealRevokeBeforeTrans();

        dealRevokeCurTrans();

        dealRevokeBindingNode();

        funSeekAfterUpdate();

        // Unlike the first execute, revoke always refreshes.
        userOperate.operateRefresh();
    }


    private void dealRevokeCurTrans() {
        int transitionIndex = index;
        Logger.LOGE(TAG, "dealRevokeTrans  nodeIndex=" + transitionIndex + ",curTransition=" + curTransition);
        if (transitionIndex < 0) {
            return;
        }

        // A transition that was null when execute read it is not touched here.
        if (curTransition != null) {
            userOperate.operateUpdateTransition(transitionIndex, curTransition.getTransitionType(), curTransition.getName(), curTransition.getDurationMillis());
        }
    }

    private void dealRevokeBeforeTrans() {
        int beforeTransIndex = index - 1;
        Logger.LOGE(TAG, "dealRevokeBeforeTrans  beforeIndex=" + beforeTransIndex + ",beforeTransition=" + beforeTransition);
        if (beforeTransIndex < 0) {
            return;
        }

        if (beforeTransition != null) {
            userOperate.operateUpdateTransition(beforeTransIndex, beforeTransition.getTransitionType(),
                    beforeTransition.getName(), beforeTransition.getDurationMillis());
        }
    }

    private void dealRevokeBindingNode() {

        // No snapshot means execute never touched the track items.
        if (oldFilterList == null && oldColorList == null && oldEffectList == null) {
            return;
        }

        // Clears all three kinds of items, then re-adds the saved lists in this order: effects,
        // filters, colors.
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

        // The track view and lines are reloaded only after all items are back.
        editUiController.getTrackController().updateTrackData();

        editUiController.getLineController().updateAllAuxiliaryLines();

    }

}
