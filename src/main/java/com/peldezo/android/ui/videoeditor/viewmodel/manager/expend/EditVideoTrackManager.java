/*
 * Connects the multitrack video track view to the editor's data, command and playback layers.
 * Calls from other editor managers arrive through the controller methods and are passed on to the
 * view, each guarded so that a missing view gives a neutral default. Gestures on the track come
 * back through the listener callbacks that initVideoTrack registers. Trims, reorders and the
 * ending are turned into commands that are executed and saved, and afterwards the playhead is
 * moved with a time update and a seek request. A shared flag records whether a drag or move
 * gesture is running between its start and end callbacks.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.expend;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.video.VideoNodeUpdateCommand;
import com.peldezo.android.module.videoeditor.command.video.VideoSwapCommand;
import com.peldezo.android.module.videoeditor.command.video.ending.VideoEndingAddCommand;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.bean.TransitionDurationBean;
import com.peldezo.android.ui.videoeditor.helper.TransitionLogicHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditChildManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditUIManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditDialogController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditHsvController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditMenuController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditVideoController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAdsorptionLogicHelper;
import com.peldezo.android.widget.docker.MenuItem;

import java.util.List;

/**
 * Uses view, dataController, uiManager, stateController and onUserOperate from its parent; the
 * view may be null, so most methods test it before use.
 */
public class EditVideoTrackManager extends EditChildManager<VideoTrackGroup> implements OnEditVideoController,
    VideoTrackGroup.OnVideoTrackListener {

    public static final String TAG = EditVideoTrackManager.class.getSimpleName();

    /**
     * Set to true by vtItemDragStart and vtItemMoveStart, cleared by vtItemDragEnd and
     * vtItemMoveEnd, and reported through isMoveOrDrag.
     */
    private boolean isMoveOrDragItem = false; //判断手指是否在移动或者拖动

    public EditVideoTrackManager(VideoTrackGroup view, EditUIManager uiManager) {
        super(view, uiManager);
    }

    @Override
    public void initVideoTrack() {
        // The listener is registered only after the track data and total duration are loaded;
        // without a view neither step happens.
        if (view == null) {
            return;
        }
        view.initVideoTrack(dataController.getVideoTrackData(), dataController.getTotalDuration());
        view.setVideoTrackListener(this);
    }

    @Override
    public boolean canResetSelect() {
        if (view == null) {
            return false;
        }
        return view.canResetSelect();
    }

    @Override
    public boolean canDeleteNode() {
        if (view == null) {
            return false;
        }
        return view.canDeleteNode();
    }

    @Override
    public int getSelectPosition() {
        // Returns -1 without a view, which callers here treat like no selection because they test
        // for negative positions.
        if (view == null) {
            return -1;
        }
        return view.getSelectPosition();
    }

    @Override
    public NodeState getViewState() {
        if (view == null) {
            return NodeState.STATE_NORMAL;
        }
        return view.getViewState();
    }

    @Override
    public boolean isEndingNode(int position) {
        if (view == null) {
            return false;
        }
        return view.isEndingNode(position);
    }

    @Override
    public void updateTopMargin(int margin) {
        if (view == null) {
            return;
        }
        // The cast assumes the track's parent is a ConstraintLayout, otherwise ClassCastException
        // is thrown; setting the params object again makes the view request a new layout so the
        // margin takes effect.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    @Override
    public void videoItemClick(boolean isTouch, int position) {
        if (view == null) {
            return;
        }
        // Routes through vtItemClick so a click from another manager follows the same seek and
        // selection logic as a touch on the track.
        vtItemClick(isTouch, position);
    }

    @Override
    public int getNodeCount() {
        if (view == null) {
            // Returns -1 without a view; vtItemAddEnding reads this count through the video
            // controller and stops on a negative value.
            return -1;
        }
        return view.getNodeCount();
    }

    @Override
    public void updateNodeIndex(int position, boolean isIncludeEnd) {
        if (view == null) {
            return;
        }
        view.updateNodeIndex(position, isIncludeEnd);
    }

    @Override
    public void updateTotalDuration(long totalDuration) {
        if (view == null) {
            return;
        }
        view.updateVideoTotalDuration(totalDuration);
    }

    @Override
    public void updateVideoMute(boolean isMute) {
        if (view == null) {
            return;
        }
        view.updateVideoMute(isMute);
    }

    @Override
    public void updateVideoMute(int position, boolean isMute) {
        if (view == null) {
            return;
        }
        view.updateVideoMute(position, isMute);
    }

    @Override
    public void updateVideoTrack(List<VideoNodeBean> list, long totalDuration) {
        if (view == null) {
            return;
        }
        view.updateVideoTrack(list, totalDuration);
    }

    @Override
    public void updateVideoErrorState(int index, boolean isError) {
        if (view == null) {
            return;
        }
        view.updateVideoErrorState(index, isError);
    }

    @Override
    public void updateNodeState(NodeState nodeState, int resultPos) {
        if (view == null) {
            return;
        }
        // The label passed with the state is the calling method's name, as in the other
        // updateViewState calls here.
        view.updateViewState(nodeState, resultPos, "updateNodeState");
    }

    @Override
    public void addEndingNode(VideoNodeBean videoNodeBean, long totalDuration) {
        if (view == null) {
            return;
        }
        view.addEndingNode(videoNodeBean, totalDuration);
    }

    @Override
    public void removeEndingNode(long totalDuration) {
        if (view == null) {
            return;
        }
        view.removeEndingNode(totalDuration);
    }

    @Override
    public void updateVideoFilter(int position, boolean hasVideoFilter) {
        if (view == null) {
            return;
        }
        view.updateVideoFilter(position, hasVideoFilter);
    }

    @Override
    public void updateVideoColor(int position, boolean hasVideoColor) {
        if (view == null) {
            return;
        }
        view.updateVideoColor(position, hasVideoColor);
    }

    @Override
    public void updateVideoAnim(int position, boolean hasVideoAnim) {
        if (view == null) {
            return;
        }
        view.updateVideoAnim(position, hasVideoAnim);
    }

    @Override
    public void updateVideoEffect(int position, boolean hasVideoEffect) {
        if (view == null) {
            return;
        }
        view.updateVideoEffect(position, hasVideoEffect);
    }

    @Override
    public void updateItemTransition(int position, boolean isTransition) {
        if (view == null) {
            return;
        }
        view.updateItemTransition(position, isTransition);
    }

    @Override
    public void updateTouchState(boolean isTouch) {
        if (view == null) {
            return;
        }
        view.updateTouchState(isTouch);
    }

    @Override
    public void deleteVideoNode(int resultPos, long totalDuration) {
        if (view == null) {
            return;
        }
        view.deleteVideoNode(resultPos, totalDuration);
    }

    @Override
    public int computeLeftLength() {
        // Without a view, both lengths are 0, and onItemDrag below also reports 0.
        if (view == null) {
            return 0;
        }
        return view.computeLeftLength();
    }

    @Override
    public int computeRightLength() {
        if (view == null) {
            return 0;
        }
        return view.computeRightLength();
    }

    @Override
    public boolean canAutoScroll(int startPos, int endPos, boolean isMoved) {
        if (view == null) {
            return false;
        }
        return view.canAutoScroll(startPos, endPos, isMoved);
    }


    @Override
    public int onItemDrag(int dir, float dragOffset, boolean isStart, boolean direct) {
        if (view == null) {
            return 0;
        }
        return view.onItemDrag(dir, dragOffset, isStart, direct);
    }

    @Override
    public void selectItemTransition(int position, boolean isSelect) {
        if (view == null) {
            return;
        }
        view.selectItemTransition(position, isSelect);
    }

    @Override
    public boolean isMoveOrDrag() {
        return isMoveOrDragItem;
    }

    @Override
    public void vtStateChanged(NodeState nodeState) {
        // Runs when the track's node state changes. While dialog type 2 or 8 is showing it returns
        // early, leaving edit enablement and the menu as they were.
        Logger.LOGD("NodeState", " 更新视频轴的状态哟 " + nodeState);
        if (view == null) {
            return;
        }
        OnEditDialogController dialogController = uiManager.getDialogController();
        OnEditMenuController menuController = uiManager.getMenuController();
        if (dialogController.getShowDialogType() == 2 || dialogController.getShowDialogType() == 8) {
            return;
        }
        // 片尾节点不能编辑
        boolean isEnding = false;
        // The ending flag is read from the data layer for the selected node; with a negative
        // selection the node counts as normal.
        int selectPosition = view.getSelectPosition();
        if (selectPosition >= 0) {
            VideoNode videoNode = dataController.getVideoNode(selectPosition);
            if (videoNode != null && videoNode.isEnding()) {
                isEnding = true;
            }
        }
        // Touch editing is on only when a node is selected and it is not the ending; selecting the
        // ending node gives false even in STATE_SELECT.
        uiManager.getTouchViewController().setEditEnable(!isEnding && nodeState == NodeState.STATE_SELECT);

        Logger.LOGD("NodeState", " 更新视频轴的状态哟 " + nodeState + ",isEnding=" + isEnding);
        if (nodeState == NodeState.STATE_SELECT) {
            if (isEnding) {
                // For the ending node, menu 256 opens with the listed item ids passed as disabled;
                // any other selection opens it with nothing disabled. States other than select and
                // normal leave the menu as it is.
                menuController.showMenu(256, MenuItem.MenuState.DISABLED,
                    272, 288, 320, 336, 352, 384, 400, 416);
            } else {
                menuController.showMenu(256);
            }

        } else if (nodeState == NodeState.STATE_NORMAL) {
            //未选中状态
            menuController.popMenu(256);
        }
    }

    @Override
    public void vtItemClick(boolean isTouch, int position) {
        if (view == null) {
            return;
        }
        // On a touch, the playhead is pulled inside the clicked node only if it lies outside it:
        // for a node spanning frames 30 to 90, current frame 95 seeks to 89, frame 10 or 30 seeks
        // to 30, and frame 50 stays. Then other tracks' selection is reset and the dialog
        // dismissed. A non-touch click only closes menu 256.
        if (isTouch) {
            //选中视频轴
            int currentFrame = dataController.getCurrentFrame();
            VideoNode videoNode = dataController.getVideoNode(position);
            if (videoNode == null) {
                return;
            }
            if (currentFrame >= videoNode.getEndTimeInFrame()) {
                uiManager.getHsvController().updateCurrentTime(videoNode.getEndTimeInMill());
                // Seeks one frame before the end frame, as the end frame lies outside the node;
                // the shown time uses the end in milliseconds unchanged.
                onUserOperate.operateSeekTo(videoNode.getEndTimeInFrame() - 1, "vtItemClick");
            } else if (currentFrame <= videoNode.getStartTimeInFrame()) {
                uiManager.getHsvController().updateCurrentTime(videoNode.getStartTimeInMill());
                onUserOperate.operateSeekTo(videoNode.getStartTimeInFrame(), "vtItemClick");

            }
            //更新轨道的状态
            uiManager.getTrackController().resetTrackSelect();
            stateController.dismissDialog();
        } else {
            uiManager.getMenuController().popMenu(256);
        }
    }

    @Override
    public void vtItemDragStart(int position) {
        // The mute control is hidden for the whole trim and shown again in vtItemDragEnd.
        isMoveOrDragItem = true;
        stateController.setMuteVisibility(View.GONE);
    }

    @Override
    public void vtItemDrag(int position, long defaultMillis, long dragScrollTime, boolean isClipStart) {
        if (onUserOperate == null) {
            return;
        }
        VideoNode videoNode = dataController.getVideoNode(position);
        if (videoNode == null) {
            return;
        }
        // The trim is built on a copy, so the stored node changes only through the update command.
        VideoNode copyNode = (VideoNode) videoNode.copy();
        funVideoNodeDrag(position, copyNode, defaultMillis, dragScrollTime, isClipStart);
    }

    /**
     * Rebuilds the copied node's times from the drag offsets: time moves the timeline end while
     * the start stays, and dragScrollTime moves the clip start on a head trim or the clip end on a
     * tail trim. E.g. end 5000 ms with time -1500 gives 3500; a head trim with clip start 1000 and
     * dragScrollTime -1200 gives -200, clamped to 0.
     */
    private void funVideoNodeDrag(int position, VideoNode copyNode, long time, long dragScrollTime,
        boolean isClipStart) {
        BaseAsset asset = copyNode.getAsset();
        if (asset == null) {
            return;
        }
        long oldSt = copyNode.getStartTimeInMill();
        long oldEt = copyNode.getEndTimeInMill();
        long oldClipSt = asset.getClipStartTimeInMill();
        long oldClipEt = asset.getClipEndTimeInMill();
        Logger.LOGE("VideoNodeUpdateCommand", "  当前的数据 oldSt=" + oldSt
            + ",oldEt=" + oldEt + ",oldClipSt=" + oldClipSt + ",oldClipEt=" + oldClipEt
            + ",clipChangeTime=" + dragScrollTime + ",isClipStart=" + isClipStart);
        //计算新的结束时间，不小于0
        long newEndTime = oldEt + time;
        // An offset larger than the end, such as -6000 against 5000, clamps the end to 0.
        if (newEndTime < 0) {
            newEndTime = 0;
        }
        if (isClipStart) {
            copyNode.setStartTime(oldSt);
            copyNode.setEndTime(newEndTime);
            long newClipSt = oldClipSt + dragScrollTime;
            asset.setClipStartTime(newClipSt < 0 ? 0 : newClipSt);
            asset.setClipEndTime(oldClipEt);
        } else {
            copyNode.setStartTime(oldSt);
            copyNode.setEndTime(newEndTime);
            asset.setClipStartTime(oldClipSt);
            asset.setClipEndTime(oldClipEt + dragScrollTime);
        }

        // Track 1's audio node at the same index goes into the command as a copy; when none
        // exists, a new AudioNode is passed, so the command always gets a non-null audio node.
        AudioNode audioOldNode = dataController.getAudioNode(1, position);
        AudioNode newCopy = null;
        if (audioOldNode == null) {
            newCopy = new AudioNode();
        } else {
            newCopy = (AudioNode) audioOldNode.copy();
        }

        // The command is named from the notice_cut string; it is executed and then saved, the same
        // pair every command in this class uses.
        VideoNodeUpdateCommand command = new VideoNodeUpdateCommand(
            dataController.getResources().getString(R.string.notice_cut));
        command.setNode(position, copyNode, newCopy);
        command.execute();
        command.save();
    }

    /**
     * After a trim, the playhead moves to the edge that was dragged, read back from the updated
     * node. A head trim seeks to the start frame and updates the time with a false flag; a tail
     * trim seeks to the end frame minus one, e.g. end frame 90 seeks to 89, the last frame inside
     * the node.
     */
    @Override
    public void vtItemDragEnd(boolean isClipStart, int position) {
        if (view == null) {
            return;
        }
        if (onUserOperate == null) {
            return;
        }
        VideoNode resultNode = dataController.getVideoNode(position);
        if (resultNode == null) {
            return;
        }
        int resultStartFrame = resultNode.getStartTimeInFrame();
        int resultEndFrame = resultNode.getEndTimeInFrame();
        long resultStartMillis = resultNode.getStartTimeInMill();
        long resultEndMillis = resultNode.getEndTimeInMill();
        Logger.LOGE(
            "VideoTrackGroup",
            "  funViewDragEnd 移动视频节点 start=" + resultStartFrame + ",end=" + resultEndFrame
                + "，position=" + position + ",videoNode=" + resultNode);
        OnEditHsvController controller = uiManager.getHsvController();
        isMoveOrDragItem = false;

        if (isClipStart) {
            controller.updateCurrentTime(resultStartMillis, false);
            onUserOperate.operateSeekTo(resultStartFrame, "vtItemDragEnd");
        } else {
            //重新定位时间
            controller.updateCurrentTime(resultEndMillis);
            onUserOperate.operateSeekTo(resultEndFrame - 1, "vtItemDragEnd");//从零开始
        }
        stateController.setMuteVisibility(View.VISIBLE);

    }

    @Override
    public void vtItemMoveStart() {
        if (view == null) {
            return;
        }
        isMoveOrDragItem = true;
        // Other views fade to alpha 0 while a node is moved; vtItemMoveEnd sets alpha 1 again.
        stateController.setOtherViewAlpha(0);
    }

    @Override
    public void vtItemMove(int fromPosition, int targetPosition) {
        if (onUserOperate == null) {
            return;
        }
        // A negative position on either side means no valid swap, so nothing is sent.
        if (fromPosition < 0 || targetPosition < 0) {
            return;
        }
        //先处理命令对象，将数据放置到命令管理器中
        VideoSwapCommand command = new VideoSwapCommand("VideoSwapCommand");
        command.setSwapPosition(fromPosition, targetPosition);
        command.execute(); //执行命令的所有操作
        command.save();
    }

    @Override
    public void vtItemMoveEnd(int position) {
        if (view == null) {
            return;
        }
        if (onUserOperate == null) {
            return;
        }
        isMoveOrDragItem = false;
        // A negative position ends the move without reselecting or seeking, only showing the other
        // views again.
        if (position < 0) {
            stateController.setOtherViewAlpha(1);
            return;
        }
        Logger.LOGE(TAG, "vtItemMoveEnd  position= " + position);
        VideoNode videoNode = dataController.getVideoNode(position);
        if (videoNode == null) {
            return;
        }
        int resultStartFrame = videoNode.getStartTimeInFrame();
        long resultStartMillis = videoNode.getStartTimeInMill();
        // The selection follows the node to its new position only if a node was selected before;
        // otherwise the view's state stays.
        int selectPosition = view.getSelectPosition();
        if (selectPosition < 0) {
            Logger.LOGE(TAG, " 当前没有选中的position =" + selectPosition);
        } else {
            Logger.LOGE(TAG, " 当前选中的 selectPosition=" + selectPosition + ",position=" + position);
            view.updateViewState(NodeState.STATE_SELECT, position, " vtItemMoveEnd");
        }

        // The time display and total duration update after 30 ms on the view's queue, while the
        // move notice, seek and alpha reset below run at once; the lambda checks view again
        // because it runs later.
        view.postDelayed(() -> {
            if (view == null) {
                return;
            }
            Logger.LOGE("VideoTrackGroup", " 滚动到指定的frame =" + resultStartFrame + ",position=" + position
                + ",videoNode=" + videoNode);
            uiManager.getHsvController().updateCurrentTime(resultStartMillis);
            view.updateVideoTotalDuration(dataController.getTotalDuration());
        }, 30);
        onUserOperate.operateVideoNodeMoved(position);
        onUserOperate.operateSeekTo(resultStartFrame, "vtItemMoveEnd");
        stateController.setOtherViewAlpha(1);

    }

    @Override
    public void vtItemAutoScroll(boolean fromStart, boolean fromEnd, boolean isDragging, int startX, int endX) {
        // Only the edge flags, dragging state and x range come from the view; the 0 and the true,
        // false, false flags are always the same here.
        uiManager.getScrollController().autoScroll(fromStart, fromEnd, isDragging, 0, startX, endX, true, false, false);
    }

    /**
     * Adds the ending through a command, then checks that the last node is the ending, known by
     * shot id "-1". If so it selects the last index, moves time and seek to the ending's start,
     * and opens menu 256 with the same items disabled that vtStateChanged uses for an ending.
     */
    @Override
    public void vtItemAddEnding() {
        if (view == null) {
            return;
        }
        if (onUserOperate == null) {
            return;
        }
        //添加片尾命令
        String name = uiManager.getResources().getString(R.string.edit_ending_add_ending);
        VideoEndingAddCommand command = new VideoEndingAddCommand(name);
        command.execute();
        command.save();
        //选中当前的片尾
        VideoNode videoNode = dataController.getLastVideoNode();
        if ("-1".equals(videoNode.getShotId())) {
            int resultStart = videoNode.getStartTimeInFrame();
            long resultStartMills = videoNode.getStartTimeInMill();
            int nodeCount = uiManager.getVideoController().getNodeCount();
            // The command has already run at this point, so a negative count skips only the
            // selection and seek.
            if (nodeCount < 0) {
                return;
            }
            // Index nodeCount - 1 is the last node: with 5 nodes, index 4 is selected.
            view.updateViewState(NodeState.STATE_SELECT, nodeCount - 1, "vtItemAddEnding");
            uiManager.getHsvController().updateCurrentTime(resultStartMills);
            onUserOperate.operateSeekTo(resultStart, "vtItemAddEnding");
            uiManager.getMenuController().showMenu(256, MenuItem.MenuState.DISABLED,
                272, 288, 320, 336, 352, 384, 400, 416);
        } else {
            Logger.LOGE(TAG, "最后一个数据不是片尾节点 错误了哟 ");
        }
    }

    @Override
    public void vtItemResetMenu() {
        uiManager.getMenuController().popMenu();
    }

    /**
     * Works only while dialog type 6 or -1 is current; any other dialog deselects all transitions
     * and stops. With type 6 or -1 and no touch, dialog 6 is dismissed. Otherwise playback and
     * fling pause and the transition is set up; the callback is told only of failure, through
     * onAdded(false).
     */
    @Override
    public void vtTransitionClick(final int position, boolean isTouchState,
        VideoTrackGroup.OnTransitionClickCallback callback) {
        if (view == null) {
            return;
        }
        OnEditDialogController dialogController = uiManager.getDialogController();
        if ((dialogController.getShowDialogType() == 6)
            || (dialogController.getShowDialogType() == -1)) {
            if (!isTouchState) {
                dialogController.dismissDialog(6);
                return;
            }
        } else {
            view.selectAllTransition(false);
            return;
        }

        stateController.pauseVideoAndFling();
        boolean result = funAdjustVideoTransition(position);
        if (!result) {
            callback.onAdded(false);
        }
    }

    @Override
    public List<EditAdsorptionLogicHelper.ReferencePoint> vtGetAdsorptionPoints() {
        // Snapping points come straight from the data controller's video points.
        return dataController.getVideoAdsorptionPoints();
    }

    /**
     * The transition at position lies between that node and the next, so both must exist with
     * assets, while the previous node may be null and is passed on. A negative position or missing
     * node returns false silently; a null bean or one that refuses the transition shows a toast
     * and returns false.
     */
    private boolean funAdjustVideoTransition(int position) {
        if (position < 0) {
            return false;
        }
        VideoNode preNode = dataController.getVideoNode(position - 1);
        VideoNode curNode = dataController.getVideoNode(position);
        VideoNode nextNode = dataController.getVideoNode(position + 1);
        if (curNode == null || curNode.getAsset() == null || nextNode == null || nextNode.getAsset() == null) {
            return false;
        }
        TransitionDurationBean bean = TransitionLogicHelper.calcTransitionInfo(preNode, curNode, nextNode);
        if (bean != null && bean.canTransition()) {
            TransitionEffect transitionEffect = curNode.getTransition();
            long videoEndTime;
            int transitionId;
            if (transitionEffect == null) {
                transitionId = -1;
            } else {
                // The transition type string is parsed as the numeric id sent to the dialog; -1
                // stands for no transition.
                transitionId = Integer.parseInt(transitionEffect.getTransitionType());
            }
            long curDuration;
            // A stored duration under 200 ms counts as unset and the bean's current duration is
            // used instead; e.g. 150 ms stored gives bean.getCurDuration().
            if ((transitionEffect == null) || (transitionEffect.getDurationMillis() < 200)) {
                curDuration = bean.getCurDuration();
            } else {
                curDuration = transitionEffect.getDurationMillis();
            }
            long curDurationMs = curDuration;
            //限制在最小和最大时长之间
            long defaultDurationMs = Math.max(bean.getMinDuration(), curDurationMs);
            long maxDurationMs = Math.min(bean.getMaxDuration(), defaultDurationMs);
            OnEditDialogController dialogController = uiManager.getDialogController();
            // An open transition dialog is refreshed in place; otherwise dialog 6 opens with the
            // same values and an extra 1 argument.
            if (dialogController.getShowDialogType() == 6) {
                dialogController.updateDialogValue(position, transitionId, maxDurationMs, bean.getMinDuration(),
                    bean.getMaxDuration(), curNode.isEnding());
            } else {
                uiManager.showDialog(6, 1, position, transitionId,
                    maxDurationMs, bean.getMinDuration(), bean.getMaxDuration(), curNode.isEnding());
            }
            //重新定位到当前的位置
            if (transitionEffect == null) {
                // Without a transition, the seek goes to the node's end; with one, to the middle
                // of the overlap, e.g. end 8000 ms and transition 600 ms gives 8000 - 300 = 7700
                // ms.
                videoEndTime = curNode.getEndTimeInMill();
            } else {
                videoEndTime = curNode.getEndTimeInMill() - transitionEffect.getDurationMillis() / 2;
                Logger.LOGE(TAG,
                    "funAdjustVideoTransition,videoEndTime=" + curNode.getEndTimeInMill() + ",transitionMs="
                        + transitionEffect.getDurationMillis()
                        + ",seekTime=" + videoEndTime);
            }
            if (view != null) {
                long finalVideoEndTime = videoEndTime;
                // The time display update is posted to the view's queue, while the seek below runs
                // at once, turning milliseconds into a frame with TrackCalHelper.
                view.post(() -> uiManager.getHsvController().updateCurrentTime(finalVideoEndTime));
            }
            onUserOperate.operateSeekTo(TrackCalHelper.timeToFrame(videoEndTime), "funAdjustVideoTransition");
        } else {
            uiManager.onShowToast(R.string.editing_too_short_to_add_transition);
            return false;
        }
        return true;
    }


}
