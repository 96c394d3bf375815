/*
 * Inserts one or more video nodes at a position and undoes that insertion. Execute clears the
 * transition of the node before the insertion point, shifts the effect, filter and color tracks
 * through an AddStrategy, then inserts the nodes, resets selection and seeks to the current frame.
 * Revoke restores that transition, replaces all three tracks with the snapshots from the first
 * execute, deletes the inserted nodes and clamps the playhead to the new length. The snapshots,
 * the insert time and the saved transition are computed once, so a redo reuses the values from the
 * first execute.
 */
package com.peldezo.android.module.videoeditor.command.video;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.TransitionNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.covert.EditDataConvert;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries.AddStrategy;

import java.util.List;

public class VideoNodeAddCommand extends BaseCommand {

    private List<VideoNode> videoNodes;
    private int insertIndex;
    private List<EffectNodeBean> oldEffectNodes;
    private List<FilterNodeBean> oldFilterNodes;
    private List<ColorNodeBean> oldColorNodes;
    /**
     * Combined length of the inserted nodes, given by setNode; used as the shift for bound tracks
     * and added to the video duration for their maximum.
     */
    private long addTotalDuration;
    private TransitionNodeBean beforeTransNode;
    /**
     * -1 marks the insert time as not yet computed; calInsertTime fills it on the first execute.
     */
    private long insertTime = -1;

    public VideoNodeAddCommand(String description) {
        super(description);
    }

    /**
     * Revoke assumes the nodes occupy index through index + nodes.size() - 1, so the list must
     * match what gets inserted.
     */
    public void setNode(int index, List<VideoNode> nodes, long totalDuration) {
        this.insertIndex = index;
        this.videoNodes = nodes;
        this.addTotalDuration = totalDuration;
    }

    @Override
    public void execute() {
        if (insertIndex < 0) {
            Logger.LOGE(TAG, "VideoNodeAddCommand execute error index=" + insertIndex);
            return;
        }
        if (videoNodes == null || videoNodes.isEmpty()) {
            Logger.LOGE(TAG, "VideoNodeAddCommand execute error videoNodes=null");
            return;
        }

        if (checkNull()) {
            return;
        }

        // The snapshot is taken only while all three lists are null, i.e. on the first execute, so
        // a redo after undo keeps the pre-insertion tracks that revoke restores.
        if (oldEffectNodes == null && oldFilterNodes == null && oldColorNodes == null) {
            oldEffectNodes = dataProvider.getEffectTrackData();
            oldFilterNodes = dataProvider.getFilterTrackData();
            oldColorNodes = dataProvider.getColorTrackData();
        }

        //先处理前一个节点
        int beforeIndex = insertIndex - 1;
        dealBeforeTransition(beforeIndex);

        //处理绑定节点
        long startTime = calInsertTime(beforeIndex);
        // Tracks are shifted before the nodes are inserted, which is why dealBindingNode adds
        // addTotalDuration to the current video duration for the maximum.
        dealBindingNode(startTime);

        //插入节点
        userOperate.operateInsertVideoNodes(insertIndex, videoNodes);
        //取消已经选择的轨道
        editUiController.getTrackController().resetTrackSelect();
        editUiController.getVideoController().updateNodeState(NodeState.STATE_NORMAL, -1);
        int frame = dataProvider.getCurrentFrame();
        userOperate.operateSeekTo(frame, "VideoNodeAddCommand");
        userOperate.operateRefresh();
    }

    private long calInsertTime(int beforeIndex) {
        // At position 0 (beforeIndex -1) the nodes start at 0; otherwise they start at the end of
        // the preceding node. For example, a preceding node ending at 4000 gives 4000, and a
        // missing node also falls back to 0.
        if (insertTime == -1) {
            if (beforeIndex < 0) {
                insertTime = 0;
            } else {
                VideoNode beforeNode = dataProvider.getVideoNode(beforeIndex);
                if (beforeNode != null) {
                    insertTime = beforeNode.getEndTimeInMill();
                } else {
                    insertTime = 0;
                }
            }
        }
        return insertTime;
    }

    private void dealBindingNode(long addTime) {
        AddStrategy addStrategy = new AddStrategy(oldEffectNodes, oldFilterNodes, oldColorNodes);
        addStrategy.setAddTimeDuration(addTime, addTotalDuration);
        // Example: a video of 10000 with 3000 being added gives a maximum of 13000.
        addStrategy.setMaxDuration(dataProvider.getVideoDuration() + addTotalDuration);

        OnEditLineController lineController = editUiController.getLineController();
        lineController.calBoundAuxiliaryData(addStrategy);
        lineController.updateAllAuxiliaryLines();

        editUiController.getTrackController().updateTrackData();
    }

    private void dealBeforeTransition(int beforeIndex) {
        if (beforeIndex < 0) {
            return;
        }

        // Only the first execute converts the transition; later runs reuse the bean, since the
        // node's transition has already been cleared by then.
        if (beforeTransNode == null) {
            VideoNode beforeNode = dataProvider.getVideoNode(beforeIndex);
            if (beforeNode != null) {
                TransitionEffect transitionEffect = beforeNode.getTransition();
                if (transitionEffect != null) {
                    beforeTransNode = EditDataConvert.createTransNodeBean(transitionEffect);
                }
            }
        }

        //置空前一个节点的转场
        if (beforeTransNode != null) {
            String name = dataProvider.getResources().getString(R.string.notice_none);
            // Id "-1", the localized none name and duration 0 are how a transition is cleared
            // here; the copy command clears it the same way.
            userOperate.operateUpdateTransition(beforeIndex, "-1", name, 0);
        }
    }

    @Override
    public void revoke() {
        if (insertIndex < 0) {
            Logger.LOGE(TAG, "VideoNodeAddCommand error index=" + insertIndex);
            return;
        }

        if (checkNull()) {
            return;
        }

        //前一个转场
        int beforeIndex = insertIndex - 1;
        dealRevokeBeforeTransition(beforeIndex);

        //处理绑定节点
        dealRevokeBindingNode();

        //删除插入的节点
        dealRevokeAddNodes();

        //取消已经选择的轨道
        editUiController.getTrackController().resetTrackSelect();
        editUiController.getVideoController().updateNodeState(NodeState.STATE_NORMAL, -1);

        //刷新
        int totalFrame = dataProvider.getTotalFrame();
        int curFrame = dataProvider.getCurrentFrame();
        // Removing nodes can leave the current frame past the new end. For example, current 500
        // with total 300 gives 300, and the time display is updated only when clamping happened.
        int temp = Math.min(curFrame, totalFrame);
        if (temp != curFrame) {
            editUiController.getHsvController().updateCurrentTime(TrackCalHelper.frameToTime(temp));
        }
        userOperate.operateSeekTo(temp, "VideoNodeAddCommand revoke");

        userOperate.operateRefresh();
    }

    private void dealRevokeAddNodes() {
        // Deletes from the highest index down so each removal leaves the lower indices in place.
        // For example, insertIndex 2 with 3 nodes deletes 4, 3, then 2, passing true only on the
        // last call.
        for (int i = insertIndex + videoNodes.size() - 1; i >= insertIndex; i--) {
            userOperate.operateDeleteVideoNode(i, i == insertIndex);
        }
    }

    private void dealRevokeBindingNode() {
        // All three tracks are emptied and rebuilt from the snapshot instead of reversing the
        // AddStrategy shift.
        userOperate.operateRemoveAllEffectNode();
        userOperate.operateRemoveAllColorMixNode();
        userOperate.operateRemoveAllFilterNode();

        if (oldEffectNodes != null && !oldEffectNodes.isEmpty()) {
            for (int i = 0; i < oldEffectNodes.size(); i++) {
                EffectNodeBean effectNodeBean = oldEffectNodes.get(i);
                userOperate.operateAddEffectNode(effectNodeBean);
            }
        }
        if (oldFilterNodes != null && !oldFilterNodes.isEmpty()) {
            for (int i = 0; i < oldFilterNodes.size(); i++) {
                FilterNodeBean filterNodeBean = oldFilterNodes.get(i);
                userOperate.operateAddFilterNode(filterNodeBean);
            }
        }
        if (oldColorNodes != null && !oldColorNodes.isEmpty()) {
            for (int i = 0; i < oldColorNodes.size(); i++) {
                ColorNodeBean colorNodeBean = oldColorNodes.get(i);
                userOperate.operateAddColorMixNode(colorNodeBean);
            }
        }

        editUiController.getTrackController().updateTrackData();
        editUiController.getLineController().updateAllAuxiliaryLines();
    }

    private void dealRevokeBeforeTransition(int beforeIndex) {
        // beforeTransNode is null when the preceding node had no transition, and in that case the
        // node is left untouched.
        if (beforeTransNode != null && beforeIndex >= 0) {
            userOperate.operateUpdateTransition(beforeIndex, beforeTransNode.transitionId,
                    beforeTransNode.name, beforeTransNode.duration);
        }
    }
}
