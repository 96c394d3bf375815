/*
 * Duplicates one video node and undoes the duplication. Execute snapshots the effect, filter and
 * color tracks on its first run, saves a clone of the source node's transition, asks userOperate
 * to copy the node, clears the source transition, then shifts the bound tracks through a
 * CopyStrategy. Revoke deletes the copy at the index returned by the copy call, puts the saved
 * transition back on the source node, rebuilds the three tracks from the snapshots and pulls the
 * playhead back inside the shorter timeline. Invalid indices raise IllegalArgumentException
 * instead of being ignored.
 */
package com.peldezo.android.module.videoeditor.command.video;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries.CopyStrategy;

import java.util.List;

public class VideoNodeCopyCommand extends BaseCommand {

    /**
     * copyIndex comes from the caller and defaults to 0; insertIndex is whatever
     * operateCopyVideoNode returns and is the node revoke deletes.
     */
    private int copyIndex, insertIndex;
    /**
     * Read from the app resources when the class is first loaded; getDescription returns it
     * instead of the constructor's description.
     */
    public static final String NODE_COPY =
            VidaApplication.getAppResources().getString(R.string.edit_text_tool_copy);

    private List<EffectNodeBean> oldEffectNodes;
    private List<FilterNodeBean> oldFilterNodes;
    private List<ColorNodeBean> oldColorNodes;
    private TransitionEffect oldTransitionEffect;

    public VideoNodeCopyCommand(String description) {
        super(description);
    }

    public void setCopyIndex(int copyIndex) {
        this.copyIndex = copyIndex;
    }

    @Override
    public String getDescription() {
        return NODE_COPY;
    }

    @Override
    public void execute() {
        // A negative index throws here, while the add command only logs and returns.
        if (copyIndex < 0) {
            throw new IllegalArgumentException("VideoNodeCopyCommand execute error copyIndex="
                    + copyIndex);
        }

        if (checkNull()) {
            return;
        }

        if (oldEffectNodes == null && oldFilterNodes == null && oldColorNodes == null) {
            oldEffectNodes = dataProvider.getEffectTrackData();
            oldFilterNodes = dataProvider.getFilterTrackData();
            oldColorNodes = dataProvider.getColorTrackData();
        }

        //缓存
        VideoNode videoNode = dataProvider.getVideoNode(copyIndex);
        if (videoNode != null && videoNode.getTransition() != null) {
            try {
                // A clone is stored rather than the live object, whose transition is cleared
                // below. If cloning throws, the trace is printed and any previously saved effect
                // stays in place.
                oldTransitionEffect = (TransitionEffect) videoNode.getTransition().clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //拷贝节点插入
        insertIndex = userOperate.operateCopyVideoNode(copyIndex);

        if (oldTransitionEffect != null) {
            String name = dataProvider.getResources().getString(R.string.notice_none);
            // Clears the source node's transition with the same none values the add command uses.
            userOperate.operateUpdateTransition(copyIndex, "-1", name, 0);
        }

        if (insertIndex < 0) {
            throw new IllegalArgumentException("VideoNodeCopyCommand execute insert error insertIndex="
                    + insertIndex);
        }

        dealBindingNode();
        userOperate.operateRefresh();
    }

    private void dealBindingNode() {
        VideoNode videoNode = dataProvider.getVideoNode(copyIndex);
        if (videoNode == null) {
            return;
        }

        CopyStrategy strategy = new CopyStrategy(oldEffectNodes, oldFilterNodes, oldColorNodes);
        // The copy's span starts where the source ends and lasts as long as the source; for
        // example, a source ending at 6000 with length 2000 covers 6000 to 8000. No extra duration
        // is added to the maximum because this runs after the copy is inserted.
        strategy.setAddTimeDuration(videoNode.getEndTimeInMill(), videoNode.getDurationInMill());
        strategy.setMaxDuration(dataProvider.getVideoDuration());

        OnEditLineController lineController = editUiController.getLineController();
        lineController.calBoundAuxiliaryData(strategy);
        lineController.updateAllAuxiliaryLines();

        editUiController.getTrackController().resetTrackSelect();
        editUiController.getTrackController().updateTrackData();
    }

    @Override
    public void revoke() {
        if (insertIndex < 0) {
            throw new IllegalArgumentException("VideoNodeCopyCommand revoke error");
        }

        if (checkNull()) {
            return;
        }

        //删除插入的节点
        userOperate.operateDeleteVideoNode(insertIndex, true);
        if (oldTransitionEffect != null) {
            userOperate.operateUpdateTransition(copyIndex, oldTransitionEffect.getTransitionType(),
                    oldTransitionEffect.getName(), oldTransitionEffect.getDurationMillis());
        }

        //取消已经选择的轨道
        editUiController.getVideoController().updateNodeState(NodeState.STATE_NORMAL, -1);

        //处理绑定节点
        dealRevokeBindingNode();

        //刷新时间
        int totalFrame = dataProvider.getTotalFrame();
        int curFrame = dataProvider.getCurrentFrame();
        // Clamps the frame as the add command does, but seeks only when clamping changed it; for
        // example, current 700 with total 500 seeks to 500.
        int temp = Math.min(curFrame, totalFrame);
        if (temp != curFrame) {
            editUiController.getHsvController().updateCurrentTime(TrackCalHelper.frameToTime(temp));
            userOperate.operateSeekTo(temp, "VideoNodeCopyCommand funDeleteVideoNode");
        }

        userOperate.operateRefresh();
    }

    private void dealRevokeBindingNode() {
        // The tracks are emptied and refilled from the first-run snapshot, so any shift made by
        // CopyStrategy is dropped rather than reversed.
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

        editUiController.getTrackController().resetTrackSelect();
        editUiController.getTrackController().updateTrackData();
        editUiController.getLineController().updateAllAuxiliaryLines();
    }

}
