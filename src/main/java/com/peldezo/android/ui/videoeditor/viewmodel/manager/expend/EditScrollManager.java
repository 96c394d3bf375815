/*
 * Drives edge auto-scrolling of the editor timeline while an item is dragged or moved. autoScroll
 * hands requests to a FastScrollHelper, which calls back into startAutoScroll with a per-step
 * pixel distance and a touch zone. Zone 0 goes to video handling, zones 4 and 5 to multi-track
 * handling, and zone 1 to audio handling. Each path checks how far the content can still move and
 * then either scrolls the horizontal scroll view or calls the helper with isStart false to stop.
 * The audio path keeps tempTime and tempDistance across steps, and stopAutoScroll resets them when
 * the video is paused.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.expend;

import android.view.View;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.MultiTrackAdapter;
import com.peldezo.android.ui.videoeditor.helper.FastScrollHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditChildManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditUIManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller.OnEditScrollController;

public class EditScrollManager extends EditChildManager<View> implements FastScrollHelper.IFastScroll, OnEditScrollController {

    public static final String TAG = EditScrollManager.class.getSimpleName();
    /**
     * Created in the constructor with this manager as the callback target, and set to null by
     * destroy.
     */
    private FastScrollHelper scrollHelper;

    public EditScrollManager(View rootView, EditUIManager uiManager) {
        super(rootView, uiManager);
        scrollHelper = new FastScrollHelper(this);
    }

    @Override
    public void autoScroll(boolean isStart, boolean isLeft, boolean dragToLeft, int typeDirection, int thuInScreen, int speedLevel, boolean isDragMode, boolean moveToDrag, boolean isReachEdge) {
        Logger.LOGE(TAG, " 快速滑动控制 start=" + isStart + ",isLeft=" + isLeft + ",dragToLeft=" + dragToLeft + ",position=" + ",level=" + speedLevel);
        scrollHelper.autoScroll(isStart, isLeft, dragToLeft, typeDirection, thuInScreen, speedLevel, isDragMode, moveToDrag, isReachEdge);
    }

    /**
     * The null check makes repeated calls harmless.
     */
    public void destroy() {
        if (scrollHelper != null) {
            scrollHelper.destroy();
            scrollHelper = null;
        }
    }

    @Override
    public void startAutoScroll(boolean isLeft, int position, int distance, int touchZone, boolean isDrag) {
        Logger.LOGE(TAG, " 快速滑动哟 isLeft=" + isLeft + ",position=" + position + ",distance=" + distance);
        //按轨道类型分发自动滚动
        if (touchZone == 0) {
            funAutoScrollVideo(isLeft, position, distance);
        } else if (touchZone == 5 || touchZone == 4) {
            funAutoScrollMulti(isLeft, position, distance, isDrag, touchZone);
        } else if (touchZone == 1) {
            Logger.LOGE(TAG, "  快速滚动 当前是音频哟");
            //如果是音频拖动的情况下 需要将当前时间和总时长都进行更新操作
            funAutoScrollAudio(isLeft, position, distance, isDrag, touchZone);
        }
    }

    /**
     * A value of -1 in both fields means the audio path has not captured a starting duration yet.
     */
    long tempTime = -1;
    int tempDistance = -1;

    @Override
    public void stopAutoScroll(boolean isVideoPause, boolean isDealViewPortAutoScroll) {
        Logger.LOGD("funAutoScrollAudio", " 关闭滑动哟 stopAutoScroll " + isVideoPause);
        if (isVideoPause) {
            tempDistance = -1;
            tempTime = -1;
        }

        if (isDealViewPortAutoScroll) {
            uiManager.getHsvController().callAfterAutoScroll();
        }
    }

    private void funAutoScrollAudio(boolean isLeft, int position, int distance, boolean isDrag, int touchZone) {
        // The first step only records the current total duration and its pixel width, so the
        // duration cannot grow before a second step arrives.
        if (tempDistance == -1) {
            tempTime = dataController.getTotalDuration();
            tempDistance = TrackCalHelper.timeToPx(tempTime);
        } else {
            // Later steps add up the signed step distances. If the summed width converts to a time
            // beyond tempTime, that time is pushed to the scroll view, video and track
            // controllers, so the timeline extends while audio is dragged past the end.
            tempDistance += distance;
            int time = TrackCalHelper.pxToTime(tempDistance);
            Logger.LOGD("funAutoScrollAudio", " 更新临时距离====" + tempDistance + "，time=" + time + ",realTime=" + tempTime + "，distance=" + distance);
            if (time > tempTime) {
                updateTempTime(time);
            }
        }

        //判断当前是否能继续滑动
        int curDistance = checkVideoCanAutoScroll(distance);
        // The clamped video distance only gates this path; the unclamped distance is what goes to
        // the track controller and the scroll view.
        if (curDistance == 0) {
            Logger.LOGE("callbackItemAutoScroll", " 视频不能继续滚动了 distance=" + distance);

            //滚动指示器动画
            scrollHelper.autoScroll(false, isLeft, false, touchZone, position, 0, isDrag, false, true);
            return;
        }

        //视频还能滚动的距离  ——》  音频滚动 能否继续滚动
        MultiTrackAdapter.DragAndMoveResult result = uiManager.getTrackController().dealItemDragOrMove(position, distance, isLeft, isDrag);
        Logger.LOGD("funAutoScrollAudio", "  视频还能滚动的距离 videoDistance=" + curDistance + ",result=" + result);

        //到了极限位置
        if (result.scrollDistance == 0 && (result.isResLimit() || result.isLevelLimit() || result.isProjectLimit())) {
            scrollHelper.autoScroll(false, isLeft, false, 1, position, 0, isDrag, false, true);
            return;
        }

        uiManager.getHsvController().autoScroll(distance);
    }

    /**
     * The parameter shadows the field of the same name, so the field keeps its value.
     */
    private void updateTempTime(long tempTime) {
        uiManager.getHsvController().updateTotalTime(tempTime);
        uiManager.getVideoController().updateTotalDuration(tempTime);
        uiManager.getTrackController().updateTempTotalTime(tempTime);
    }

    private void funAutoScrollMulti(boolean isLeft, int position, int distance, boolean isDrag, int touchZone) {
        int curDistance = checkVideoCanAutoScroll(distance);
        // Here the clamped distance, not the requested one, is handed to the track controller and
        // the scroll view.
        if (curDistance == 0) {
            Logger.LOGE("callbackItemAutoScroll", " 视频不能继续滚动了 distance=" + curDistance);
            //滚动指示器
            scrollHelper.autoScroll(false, isLeft, false, touchZone, position, 0, isDrag, false, true);
            return;
        }

        //是否到了最左侧或者最右侧 return
        MultiTrackAdapter.DragAndMoveResult result = uiManager.getTrackController().dealItemDragOrMove(position, curDistance, isLeft, isDrag);
        //此处不进行滚动ui的更新
        //1、一直滑动item =》更新ui
        //2、触发边界值了 ，停止滑动  =》 停止滑动动画
        // 3、视频能移动，但是不能 item的 =》 停止滑动动画
        if (result.scrollDistance == 0) {//不能滚动
            Logger.LOGE("callbackItemAutoScroll", "虽然可以滚动 但是itemDrag ==" + result);
            //滚动指示器
            if (result.isLevelLimit()) {
                scrollHelper.autoScroll(false, isLeft, false, touchZone, position, 0, isDrag, false, true);
                return;
            } else if (result.isResLimit()) {
                scrollHelper.autoScroll(false, isLeft, false, touchZone, position, 0, isDrag, false, true);
                return;
            }
        }

        uiManager.getHsvController().autoScroll(curDistance);
        Logger.LOGE("callbackItemAutoScroll", " 执行了自动滚动哟 frame=" + curDistance);
    }

    /**
     * Clamps a signed step to the room the video track has on that side, and returns 0 when there
     * is none. For example, left 30 with step -50 gives -30, left 100 with step -20 gives -20, and
     * right 40 with step 60 gives 40. A step of 0 takes the right-side branch and yields 0, which
     * callers treat as unable to scroll.
     */
    private int checkVideoCanAutoScroll(int distance) {
        if (distance < 0) {
            int cur = uiManager.getVideoController().computeLeftLength();
            Logger.LOGE("callbackItemAutoScroll", " 执行了自动滚动哟 leftLength=" + cur + ",toPx=" + distance);
            if (cur > 0) {
                if (cur + distance > 0) {
                    return distance;
                } else {
                    return -cur;
                }
            }
        } else {
            int cur = uiManager.getVideoController().computeRightLength();
            Logger.LOGE("callbackItemAutoScroll", " 执行了自动滚动哟 rightLength=" + cur);
            if (cur > 0) {
                if (cur - distance > 0) {
                    return distance;
                } else {
                    return cur;
                }
            }
        }
        return 0;
    }

    /**
     * canAutoScroll is a precheck, and onItemDrag returning 0 means nothing moved. Either failure
     * stops the helper with isReachEdge false; success scrolls the view by the full distance.
     */
    private void funAutoScrollVideo(boolean isLeft, int position, int distance) {
        //1、判断当前是否能够滑动
        boolean canScroll = uiManager.getVideoController().canAutoScroll(position, distance, isLeft);
        //没有距离了
        if (!canScroll) {
            Logger.LOGE("hero", " 没有距离了 不进行滚动哟哟哟哟");
            //滚动指示器动画
            scrollHelper.autoScroll(false, isLeft, false, 0, position, 0, true, false, false);
            return;
        }

        int result = uiManager.getVideoController().onItemDrag(position, distance, isLeft, true);
        if (result == 0) {
            Logger.LOGE("hero", " 没有距离了 不进行滚动哟");
            //滚动指示器动画
            scrollHelper.autoScroll(false, isLeft, false, 0, position, 0, true, false, false);
            return;
        }

        Logger.LOGE(TAG, " 快速滚动哟  distance=" + distance);
        uiManager.getHsvController().autoScroll(distance);
    }
}
