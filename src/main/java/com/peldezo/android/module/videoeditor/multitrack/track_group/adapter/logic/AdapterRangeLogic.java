/*
 * Limits the horizontal pixel movement of a track item so it stays between 0 and the end of the
 * video, and when a side handle is dragged, stops the width from shrinking below 18px.
 * judgedPressMoveX only answers whether a long-press move is allowed, using a frame count as the
 * right limit. The other two methods return a DragAndMoveResult holding the clamped distance and a
 * code: 2 when a move hits the start or end, 3 when a handle cannot shrink the item any further,
 * and 0 otherwise. Video time and frames are turned into pixels through TrackCalHelper.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.logic;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.module.videoeditor.multitrack.track_group.TrackGroupConstants;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.MultiTrackAdapter;

/**
 * @description: 时间范围相关处理逻辑
 */
public class AdapterRangeLogic {
    public static final String TAG = AdapterRangeLogic.class.getSimpleName();

    /**
     * 判断长按状态的移动拖动是否可以移动
     *
     * @param beginPx 开始点位置
     * @param totalPx 当前滑块item的总宽度
     * @param moveX 移动的距离
     * @param remainFrame 帧数 用于计算向右移动的限制
     * @return 长按模式，按钮移动是否可以达到移动标准
     */
    public boolean judgedPressMoveX(int beginPx, int totalPx, int moveX, int remainFrame) {
        if (moveX == 0) {
            return false;
        }

        if (moveX < 0) {
            //向左移动,新的开始位置不能小于0
            int newBegin = beginPx + moveX;
            Logger.LOGD(TAG, " 长按位移范围的判定 左移 newBegin=" + newBegin + "，moveX=" + moveX);
            return newBegin >= 0;
        } else {
            // TRACK_EXTRA is taken off the item width, so those extra pixels do not count against
            // the right limit.
            int newEnd = beginPx + moveX + totalPx - TrackGroupConstants.TRACK_EXTRA;
            int maxPx = TrackCalHelper.frameToPx(remainFrame);
            Logger.LOGD(TAG, " 长按位移范围的判定 右移 newEnd=" + newEnd + ",maxPx=" + maxPx
                    + ",frame=" + remainFrame + ",moveX=" + moveX);
            return newEnd <= maxPx;
        }
    }

    /**
     * 选择滤镜是item的过滤
     *
     * @param beginPx 开始点位置
     * @param totalPx 当前滑块item的总宽度
     * @param moveX 移动的距离
     * @param totalTime 当前的总的视频时长
     */
    public MultiTrackAdapter.DragAndMoveResult filterMoveX(int beginPx, int totalPx, int moveX, long totalTime) {

        if (moveX == 0) {
            //没有移动
            return new MultiTrackAdapter.DragAndMoveResult(moveX, 0);
        }

        if (moveX < 0) {
            //向左移动,判断moveX的绝对值是否小于beginPx，不能小于0
            if (beginPx <= 0) {
                // An item already at 0 cannot move left, so the distance is 0 with code 2.
                return new MultiTrackAdapter.DragAndMoveResult(0, 2);
            } else {
                Logger.LOGD(TAG, " filterMoveX 返回新的位移距离，beginPx=" + beginPx
                        + ",moveX=" + moveX);
                // The left move is cut to the distance from the start: beginPx 30 with moveX -50
                // returns -30.
                if (beginPx < Math.abs(moveX)) {
                    return new MultiTrackAdapter.DragAndMoveResult(-beginPx, 0);
                } else {
                    return new MultiTrackAdapter.DragAndMoveResult(moveX, 0);
                }
            }
        } else {
            //向右移动,移动距离不能超过视频总长度与当前item结束位置的差值
            int maxPx = TrackCalHelper.timeToPx(totalTime);
            int sumPx = beginPx + totalPx;
            int diff = maxPx - sumPx;
            Logger.LOGD(TAG, " filterMoveX 判定是否返回新的值，diff=" + diff + ",moveX=" + moveX
                    + ",beginPx=" + beginPx + ",totalPx=" + totalPx + ",totalTime=" + totalTime);
            // With maxPx 1000, beginPx 600 and totalPx 300, diff is 100: moveX 150 returns 100
            // with code 2, moveX 50 returns 50 with code 0, and moveX exactly 100 also gives code
            // 2 because the minimum equals diff.
            int newDistance = Math.min(diff, moveX);
            if (newDistance == diff) {
                return new MultiTrackAdapter.DragAndMoveResult(newDistance, 2);
            } else {
                return new MultiTrackAdapter.DragAndMoveResult(newDistance, 0);
            }

        }
    }

    /**
     * 拖拽调节滤镜是时间范围调整
     *
     * @param beginPx 开始点位置
     * @param totalPx 当前滑块item的总宽度
     * @param isLeftHandle 当前点击的滑块，是左侧还是右侧
     * @param moveX 移动的距离
     * @param totalTime 当前的总的视频时长
     */
    public MultiTrackAdapter.DragAndMoveResult filterDragMoveX(int beginPx, int totalPx, boolean isLeftHandle,
            int moveX, long totalTime) {
        if (moveX == 0) {
            return new MultiTrackAdapter.DragAndMoveResult(0, 0);
        }
        if (isLeftHandle) {
            // 左侧的处理
            Logger.LOGD(TAG, "filterDragMoveX 拖动的是左边 ");
            if (moveX > 0) {
                // 往右边移动，判断当前的宽度totalPx是否向减少18
                int canMove = (int) (totalPx - 18.0f);
                Logger.LOGD(TAG, "filterDragMoveX 往右边拖动 canMove=" + canMove
                        + "，moveX=" + moveX + "，totalPx=" + totalPx);
                if (canMove <= 0) {
                    // 达到最大值限制
                    return new MultiTrackAdapter.DragAndMoveResult(0, 3);
                } else {
                    return new MultiTrackAdapter.DragAndMoveResult(Math.min(canMove, moveX), 0);
                }
            } else {
                //往左边移动，最多移动到开始点位置为0
                int canMove = beginPx;
                Logger.LOGD(TAG, "filterDragMoveX 往左边拖动 canMove=" + canMove + "，moveX=" + moveX);
                // The left handle can go left by at most beginPx; beginPx 20 with moveX -35
                // returns -20.
                if (canMove < Math.abs(moveX)) {
                    return new MultiTrackAdapter.DragAndMoveResult(-canMove, 0);
                } else {
                    return new MultiTrackAdapter.DragAndMoveResult(moveX, 0);
                }
            }
        } else {
            // 右侧的处理
            Logger.LOGD(TAG, "filterDragMoveX 拖动的是右边 ");
            if (moveX < 0) {
                // 往左边拖动，判断当前宽度totalPx减少18后是否还能移动
                int canMove = totalPx - 18;
                Logger.LOGD(TAG, "filterDragMoveX 往左拖动 canMove=" + canMove
                        + "，moveX=" + moveX + "，totalPx=" + totalPx);
                if (canMove <= 0) {
                    return new MultiTrackAdapter.DragAndMoveResult(0, 3);
                } else {
                    if (canMove < Math.abs(moveX)) {
                        return new MultiTrackAdapter.DragAndMoveResult(-canMove, 0);
                    } else {
                        return new MultiTrackAdapter.DragAndMoveResult(moveX, 0);
                    }
                }
            } else {
                //往右边移动，移动距离不能超过总的最大长度maxPx与当前结束位置的差值
                // 视频终止时间的位置
                int maxPx = TrackCalHelper.timeToPx(totalTime);
                // 当前item结束的位置
                int nextPx = beginPx + totalPx;
                int diff = maxPx - nextPx;
                Logger.LOGD(TAG, "filterDragMoveX 往右边拖动 diff=" + diff + "，moveX=" + moveX
                        + ",totalTime=" + totalTime
                        + ",beginPx=" + beginPx
                        + ",totalPx=" + totalPx);

                // The right handle is cut to the room left before the video end, with code 0 even
                // when that limit is reached, unlike filterMoveX.
                return new MultiTrackAdapter.DragAndMoveResult(Math.min(diff, moveX), 0);
            }
        }
    }
}
