/*
 * Removes one clip from the video track, either a regular clip or the ending clip, and can put it
 * back on undo. The first execute records the clip, its audio node, the transitions on it and on
 * the clip before it, and the effect, color and filter track lists; later executes and revoke
 * reuse those records. execute draws auxiliary lines for the removed span, deletes the clip, then
 * has the track controller fit the other tracks to the new duration. revoke reinserts the clip,
 * restores both transitions and rebuilds the three tracks from the recorded lists.
 */
package com.peldezo.android.module.videoeditor.command.video;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.BaseCommand;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.covert.EditDataConvert;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries.DeleteStrategy;

import java.util.List;

/**
 * 删除视频节点命令
 */

public class VideoNodeDeleteCommand extends BaseCommand {

    /**
     * Position of the clip to remove, set through setIndex before execute; a negative value makes
     * both execute and revoke throw.
     */
    private int deleteIndex;
    /**
     * Filled only by the first execute, so a redo removes the same clip; while it is still null,
     * revoke logs and does nothing.
     */
    private VideoNode deleteVideoNode;
    private AudioNode deleteAudioNode;

    /**
     * Transitions of the removed clip and of the clip before it, read once before they are cleared
     * so revoke can set them back with the same type, name and duration.
     */
    private TransitionEffect curTransition;
    private TransitionEffect beforeTransition;
    /**
     * Track lists read on the first execute; revoke replaces the effect, color and filter tracks
     * with their contents.
     */
    private List<EffectNodeBean> oldEffectNodes;
    private List<ColorNodeBean> oldColorNodes;
    private List<FilterNodeBean> oldFilterNodes;


    public VideoNodeDeleteCommand(String actionName) {
        super(actionName);
    }

    /**
     * 设置删除index
     *
     * @param index int
     */
    public void setIndex(int index) {
        this.deleteIndex = index;
    }


    @Override
    public void execute() {
        if (deleteIndex < 0) {
            throw new IllegalArgumentException("VideoNodeDeleteCommand execute error index=" + deleteIndex);
        }
        if (checkNull()) return;

        OnEditLineController lineController = editUiController.getLineController();
        OnEditTrackController trackController = editUiController.getTrackController();

        if (deleteVideoNode == null) {
            deleteVideoNode = dataProvider.getVideoNode(deleteIndex);
            deleteAudioNode = dataProvider.getAudioNode(1, deleteIndex);

            oldEffectNodes = dataProvider.getEffectTrackData();
            oldColorNodes = dataProvider.getColorTrackData();
            oldFilterNodes = dataProvider.getFilterTrackData();
        }

        // Both nodes are required because the auxiliary-line data is built from the video and
        // audio pair together.
        if (deleteVideoNode == null || deleteAudioNode == null) {
            throw new IllegalArgumentException("VideoNodeDeleteCommand execute error " +
                    deleteVideoNode + ",audioNode=" + deleteAudioNode);
        }

        //计算并添加辅助线
        DeleteStrategy deleteStrategy = new DeleteStrategy(dataProvider.getEffectTrackData(),
                dataProvider.getFilterTrackData(), dataProvider.getColorTrackData());
        // The selected node is the clip and its audio node converted together, so the bound lines
        // are computed for the span being removed.
        deleteStrategy.setSelectedNode(EditDataConvert.convertVideoNodeData(deleteVideoNode, deleteAudioNode));
        lineController.calBoundAuxiliaryData(deleteStrategy);
        lineController.updateAllAuxiliaryLines();

        //删除节点
        long totalDuration = dataProvider.getVideoDuration();
        // totalDuration was read before the deletion, so checkAllTrackNode below gets the old and
        // the new duration, for example 10000 and 7000 ms after removing a 3000 ms clip.
        if (deleteVideoNode.isEnding()) {
            funDeleteEnding();
        } else {
            funDeleteVideoNode(deleteIndex);
        }

        //校正其他轨道的节点
        trackController.checkAllTrackNode(totalDuration, dataProvider.getVideoDuration());
        trackController.resetTrackSelect();

        //更新轨道数据
        trackController.updateTrackData();

        //刷新
        userOperate.operateRefresh();

    }


    /**
     * 删除片尾节点
     */
    private void funDeleteEnding() {
        // Frame read before the ending is removed, used to learn whether the playhead now lies
        // past the shorter timeline.
        int oldCurrentFrame = dataProvider.getCurrentFrame();

        // Only the preceding clip's transition is cleared here; the ending clip's own transition
        // is not touched.
        funDeleteBeforeNodeTrans(deleteIndex - 1); //删除前置转场节点

        // The ending is removed through its own add-or-remove operation rather than by index.
        userOperate.operateAddOrRemoveEnding(false);
        int totalFrame = dataProvider.getTotalFrame();
        long totalDuration = dataProvider.getVideoDuration();

        if (oldCurrentFrame > totalFrame) { //当前帧超出总帧数，更新当前时间
            editUiController.getHsvController().updateCurrentTime(totalDuration);
        }
        editUiController.getVideoController().removeEndingNode(totalDuration);
        // Clamp the playhead: if 900 frames remain and the current frame is 1200, playback seeks
        // to 900.
        int seekFrame = Math.min(dataProvider.getCurrentFrame(), totalFrame);
        userOperate.operateSeekTo(seekFrame, "funDeleteEnding");
    }


    /**
     * 删除视频节点
     *
     * @param index int
     */
    private void funDeleteVideoNode(int index) {
        // Transitions are cleared before the clip is removed, while the indexes still point at the
        // clip and at its neighbour.
        funDeleteBeforeNodeTrans(index - 1); //删除前置转场节点

        funDeleteNodeTrans(index);//删除当前节点上的转场节点
        userOperate.operateDeleteVideoNode(index, true);

        int totalFrame = dataProvider.getTotalFrame();
        int currentFrame = dataProvider.getCurrentFrame();

        // Example: current frame 600 with 450 frames left after the deletion gives a seek to 450,
        // and the time display is moved to match; otherwise the frame is kept.
        int seekFrame = Math.min(currentFrame, totalFrame);
        if (seekFrame != currentFrame) { //更新当前进度
            editUiController.getHsvController().updateCurrentTime(TrackCalHelper.frameToTime(seekFrame));
        }
        editUiController.getVideoController().deleteVideoNode(index, dataProvider.getVideoDuration());
        userOperate.operateSeekTo(seekFrame, "VideoNodeDeleteCommand funDeleteVideoNode");
    }


    /**
     * 删除转场效果
     *
     * @param index int
     */
    private void funDeleteNodeTrans(int index) {
        // A negative index means there is no clip to touch, as for the neighbour of the first
        // clip.
        if (index < 0) return;
        // The transition is read only once; on redo the stored value is kept, so revoke still has
        // what was there before the first deletion.
        if (curTransition == null) {
            curTransition = dataProvider.getVideoNode(index).getTransition();
        }
        if (curTransition == null) return;

        // A type of -1 with an empty name and zero length clears the transition; nothing is
        // written when the clip had none.
        userOperate.operateUpdateTransition(index, "-1", "",
                0L);
    }

    /**
     * 删除前一个转场效果
     *
     * @param index 视频节点index
     */
    private void funDeleteBeforeNodeTrans(int index) {
        // Same rule as funDeleteNodeTrans, applied to the clip just before the removed one.
        if (index < 0) return;
        if (beforeTransition == null) {
            beforeTransition = dataProvider.getVideoNode(index).getTransition();
        }
        if (beforeTransition == null) return;

        userOperate.operateUpdateTransition(index, "-1", "",
                0L);
    }


    @Override
    public void revoke() {
        if (deleteIndex < 0) {
            throw new IllegalArgumentException("VideoNodeDeleteCommand revoke deleteIndex=" + deleteIndex);
        }
        // A null node means execute never captured anything, so there is nothing to put back.
        if (deleteVideoNode == null) {
            Logger.LOGE(TAG, "VideoNodeDeleteCommand revoke error deleteNodeBean == null");
            return;
        }
        if (checkNull()) return;

        // The clip goes back in first, so the transition updates below land on the restored clip
        // and its neighbour at their original positions.
        userOperate.operateInsertVideoNode(deleteIndex, deleteVideoNode, deleteAudioNode);
        funAddBeforeTransition(deleteIndex - 1);
        funAddCurTransition(deleteIndex);

        updateAllTrackNode(); //增加所有轨道节点
        userOperate.operateRefresh();
    }


    /**
     * 添加当前节点转场效果
     *
     * @param index index
     */
    private void funAddCurTransition(int index) {
        if (index < 0) return;
        if (curTransition == null) {
            return;
        }
        userOperate.operateUpdateTransition(index,
                curTransition.getTransitionType(),
                curTransition.getName(),
                curTransition.getDurationMillis());
    }


    /**
     * 添加前一个节点转场效果
     *
     * @param index index
     */
    private void funAddBeforeTransition(int index) {
        if (index < 0) return;
        if (beforeTransition == null) return;
        userOperate.operateUpdateTransition(index,
                beforeTransition.getTransitionType(),
                beforeTransition.getName(),
                beforeTransition.getDurationMillis());
    }


    /**
     * 重置所有轨道节点，不进行校正
     */
    private void updateAllTrackNode() {
        // All three tracks are emptied and refilled from the recorded lists rather than corrected
        // against the duration; a null or empty list leaves its track empty.
        userOperate.operateRemoveAllEffectNode();
        userOperate.operateRemoveAllColorMixNode();
        userOperate.operateRemoveAllFilterNode();

        if (oldEffectNodes != null && !oldEffectNodes.isEmpty()) {
            for (int i = 0; i < oldEffectNodes.size(); i++) {
                EffectNodeBean bean = oldEffectNodes.get(i);
                userOperate.operateAddEffectNode(bean);
            }
        }

        if (oldFilterNodes != null && !oldFilterNodes.isEmpty()) {
            for (int i = 0; i < oldFilterNodes.size(); i++) {
                FilterNodeBean bean = oldFilterNodes.get(i);
                userOperate.operateAddFilterNode(bean);
            }
        }

        if (oldColorNodes != null && !oldColorNodes.isEmpty()) {
            for (int i = 0; i < oldColorNodes.size(); i++) {
                ColorNodeBean bean = oldColorNodes.get(i);
                userOperate.operateAddColorMixNode(bean);
            }
        }

        // Selection, track data and auxiliary lines are refreshed after the refill so the
        // interface shows the restored nodes.
        editUiController.getTrackController().resetTrackSelect();
        editUiController.getTrackController().updateTrackData();
        editUiController.getLineController().updateAllAuxiliaryLines();

    }
}
