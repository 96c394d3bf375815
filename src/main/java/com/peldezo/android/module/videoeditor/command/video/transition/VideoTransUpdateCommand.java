/*
 * Changes the transition after one clip as an undoable command, together with the timing of that
 * clip and the clip after it. Before execute runs, the caller fills in the before and after state
 * with setCurNode, setNextNode and setTransitionNode, and optionally with setOldAuxiliaryNodeList
 * and setToRefresh. execute rewrites both clips, lets the line controller recompute the effect,
 * filter and colour items bound to them, and then applies the new transition. revoke writes back
 * the stored old clips, the old transition and the saved auxiliary lists. A transitionId of "-1"
 * marks the clip as having no transition.
 */
package com.peldezo.android.module.videoeditor.command.video.transition;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.TransitionNodeBean;
import com.peldezo.android.ui.videoeditor.covert.EditDataConvert;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries.EditStrategy;

import java.util.List;

public class VideoTransUpdateCommand extends BaseCommand {
    /**
     * Position of the current clip. The next clip is always addressed as index + 1, and executeImp
     * does nothing for a negative value.
     */
    private int index;

    private TransitionNodeBean oldTransitionNode;
    private TransitionNodeBean newTransitionNode;

    private VideoNode oldCurNode;
    private VideoNode oldNextNode;

    private VideoNode newCurNode;
    private VideoNode newNextNode;

    private List<EffectNodeBean> oldEffectNodeList;
    private List<FilterNodeBean> oldFilterNodeList;
    private List<ColorNodeBean> oldColorNodeList;

    /**
     * When false, executeImp updates the transition without calling operateRefresh.
     */
    private boolean toRefresh = true;

    public VideoTransUpdateCommand(String description) {
        super(description);
    }

    /**
     * Keeps the copy() results rather than the passed nodes. A null argument throws
     * NullPointerException.
     */
    public void setCurNode(VideoNode oldNode, VideoNode newNode) {
        this.oldCurNode = (VideoNode) oldNode.copy();
        this.newCurNode = (VideoNode) newNode.copy();
    }

    public void setNextNode(VideoNode oldNode, VideoNode newNode) {
        this.oldNextNode = (VideoNode) oldNode.copy();
        this.newNextNode = (VideoNode) newNode.copy();
    }

    public void setTransitionNode(int index, TransitionNodeBean oldTransitionNode,
                                  TransitionNodeBean newTransitionNode) {
        this.index = index;
        this.oldTransitionNode = oldTransitionNode;
        this.newTransitionNode = newTransitionNode;
    }

    /**
     * revoke writes these lists back by position, and a null list is skipped.
     */
    public void setOldAuxiliaryNodeList(List<EffectNodeBean> oldEffectNodeList,
                                        List<FilterNodeBean> oldFilterNodeList,
                                        List<ColorNodeBean> oldColorNodeList) {
        this.oldEffectNodeList = oldEffectNodeList;
        this.oldFilterNodeList = oldFilterNodeList;
        this.oldColorNodeList = oldColorNodeList;
    }

    public void setToRefresh(boolean toRefresh) {
        this.toRefresh = toRefresh;
    }

    /**
     * Appends the transition name to the base description. For example, a description "Transition:
     * " with new name "Fade" gives "Transition: Fade".
     */
    @Override
    public String getRedoDescription() {
        return getDescription() + newTransitionNode.name;
    }

    @Override
    public String getUndoDescription() {
        return getDescription() + oldTransitionNode.name;
    }

    @Override
    public void execute() {
        if (checkNull()) {
            return;
        }

        // Both clips are updated before the transition is applied, and the auxiliary lines are
        // redrawn last, after both clip updates and the transition.
        updateNodeAndBoundAuxiliaryData(index, newCurNode);
        updateNodeAndBoundAuxiliaryData(index + 1, newNextNode);
        executeImp(newTransitionNode);

        editUiController.getLineController().updateAllAuxiliaryLines();
    }

    @Override
    public void revoke() {
        // Without a stored current clip or its asset, nothing is restored.
        if (oldCurNode == null) {
            return;
        }

        BaseAsset asset = oldCurNode.getAsset();
        if (asset == null) {
            return;
        }

        if (checkNull()) {
            return;
        }

        userOperate.operateUpdateVideoNode(index,
                oldCurNode.getStartTimeInMill(),
                oldCurNode.getEndTimeInMill(),
                asset.getClipStartTimeInMill(),
                asset.getClipEndTimeInMill(),
                true);

        // If no next clip was stored, revoke stops here after restoring only the current clip,
        // leaving the transition and auxiliary lists as they are.
        if (oldNextNode == null) {
            return;
        }

        BaseAsset asset2 = oldNextNode.getAsset();
        if (asset2 == null) {
            return;
        }

        userOperate.operateUpdateVideoNode(index + 1,
                oldNextNode.getStartTimeInMill(),
                oldNextNode.getEndTimeInMill(),
                asset2.getClipStartTimeInMill(),
                asset2.getClipEndTimeInMill(),
                true);

        executeImp(oldTransitionNode);
        // Each saved item is written back to the same position it had in its list.
        if (oldEffectNodeList != null) {
            for (int i = 0; i < oldEffectNodeList.size(); i++) {
                EffectNodeBean node = oldEffectNodeList.get(i);
                Logger.LOGE(TAG, "特效,startTime=" + node.getStartTime() + ",endTime=" + node.getEndTime());
                userOperate.operateUpdateEffectNode( i, node);
            }
        }

        if (oldFilterNodeList != null) {
            for (int i = 0; i < oldFilterNodeList.size(); i++) {
                FilterNodeBean node = oldFilterNodeList.get(i);
                userOperate.operateUpdateFilterNode( i, node);
            }
        }

        if (oldColorNodeList != null) {
            for (int i = 0; i < oldColorNodeList.size(); i++) {
                ColorNodeBean node = oldColorNodeList.get(i);
                userOperate.operateUpdateColorMixNode(i, node);
            }
        }

        // Track data is refreshed before the auxiliary lines are redrawn.
        editUiController.getTrackController().updateTrackData();
        editUiController.getLineController().updateAllAuxiliaryLines();
    }

    private void executeImp(TransitionNodeBean transitionNode) {
        if (index < 0) {
            Logger.LOGE(TAG, "VideoTransitionUpdateCommand executeImp error index=" + index);
            return;
        }
        Logger.LOGE(TAG, "更新转场，transitionNode=" + transitionNode);
        // A null transition is logged above and then ignored.
        if (transitionNode == null) {
            return;
        }

        boolean hasTransition = !"-1".equals(transitionNode.transitionId);
        editUiController.getVideoController().updateItemTransition(index, hasTransition);
        userOperate.operateUpdateTransition(index, transitionNode.transitionId,
                transitionNode.name, transitionNode.duration);

        if (toRefresh) {
            userOperate.operateRefresh();
        }
    }

    /**
     * Writes the new start, end and clip range for one clip, then asks the line controller to
     * recompute the auxiliary items tied to it. The effect, filter and colour lists and the node
     * at nodeIndex are read before operateUpdateVideoNode, and the node is read again afterwards.
     * The two reads are converted and passed to EditStrategy as the selected node and the new
     * node, bounded by the total video duration. A null node, asset or dataProvider skips the
     * whole update.
     */
    private void updateNodeAndBoundAuxiliaryData(int nodeIndex, VideoNode newVideoNode) {
        if (newVideoNode == null) {
            return;
        }
        BaseAsset asset = newVideoNode.getAsset();
        if (asset == null) {
            return;
        }

        if (dataProvider == null) {
            return;
        }

        List<EffectNodeBean> effectNodeList = dataProvider.getEffectTrackData();
        List<FilterNodeBean> filterNodeList = dataProvider.getFilterTrackData();
        List<ColorNodeBean> colorNodeList = dataProvider.getColorTrackData();
        VideoNode oldVideoNode = dataProvider.getVideoNode(nodeIndex);

        userOperate.operateUpdateVideoNode(nodeIndex,
                newVideoNode.getStartTimeInMill(),
                newVideoNode.getEndTimeInMill(),
                asset.getClipStartTimeInMill(),
                asset.getClipEndTimeInMill(),
                true);

        VideoNode newVideoNode2 = dataProvider.getVideoNode(nodeIndex);
        EditStrategy editStrategy = new EditStrategy(effectNodeList, filterNodeList, colorNodeList);
        editStrategy.setSelectedNode(EditDataConvert.convertVideoNodeData(oldVideoNode, null));
        editStrategy.setNewNode(EditDataConvert.convertVideoNodeData(newVideoNode2, null));
        editStrategy.setMaxDuration(dataProvider.getVideoDuration());

        editUiController.getLineController().calBoundAuxiliaryData(editStrategy);
    }
}
