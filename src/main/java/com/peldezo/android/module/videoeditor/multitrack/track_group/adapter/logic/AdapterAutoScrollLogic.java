/*
 * Watches where a dragged or moved track item is on screen, and decides when edge auto-scroll
 * should start, change speed level or stop, reporting each change to a listener. The screen width
 * is split into bands: under 10% is left level 2, 10–20% is left level 1, over 90% is right level
 * 2, 80–90% is right level 1, and the middle has no scroll. isAutoScroll and autoScrollLevel
 * remember the current state, so the listener is called only when scrolling starts, when its level
 * changes, or when it stops. The touchUp flag chooses between the drag callback and the move
 * callback.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.logic;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;

/**
 * @description: 自动滑动相关逻辑
 */
public class AdapterAutoScrollLogic {
    public static final String TAG = AdapterAutoScrollLogic.class.getSimpleName();

    // 屏幕宽度
    private final int screenWidth = DensityUtil.getScreenWidth(VidaApplication.getContext());
    // 自动滚动监听器
    private OnItemAutoScrollListener autoScrollListener;
    // 当前是否正在进行着自动滚动触发
    private boolean isAutoScroll;
    // 左边区域，快速滚动区域分割线
    private final float fastScroll = 0.1f;
    // 左边区域，慢速滚动区域分割线
    private final float slowScroll = 0.2f;
    // 左边区域，触发快速滚动的临界点
    private final float LEFT_SCROLL_FAST = screenWidth * fastScroll;
    // 左边区域，触发慢速滚动的临界点
    private final float LEFT_SCROLL_SLOW = screenWidth * slowScroll;
    // 右边区域,触发快速滚动的临界点
    private final float RIGHT_SCROLL_FAST = screenWidth * 0.9f;
    // 右边区域，触发慢速滚动的临界点
    private final float RIGHT_SCROLL_SLOW = screenWidth * 0.8f;
    // 自动滚动等级
    private int autoScrollLevel;

    public void setAutoScrollListener(OnItemAutoScrollListener listener) {
        autoScrollListener = listener;
    }

    /**
     * 处理滑动的逻辑，判断落点在屏幕的左边还是右边的区域
     *
     * @param index 要滑动的位置
     * @param isDrag 是否处于长按拖动模式 true长按触发
     * @param nextX 下一次的位置
     * @param moveX x移动的距离，用于判断向左移还是向右移，有移动才有滑动操作
     * @param touchUp true 回调拖动滚动，false 回调移动滚动
     */
    public void dealDragAndMoveEvent(int index, boolean isDrag, float nextX, int moveX,
            boolean touchUp) {
        // The right band is checked first, so the right-side handling runs whenever nextX is in a
        // right band.
        int rightFastScroll = isRightFastScroll(nextX);
        int leftFastScroll = isLeftFastScroll(nextX);
        if (rightFastScroll != -1) {
            dealRightFastScroll(index, rightFastScroll, isDrag, moveX, touchUp);
        } else if (leftFastScroll != -1) {
            dealLeftFastScroll(index, leftFastScroll, isDrag, moveX, touchUp);
        } else {
            closeAutoScroll(index, touchUp, "dealDragAndMoveEvent", false);
        }
    }

    /**
     * 处理右侧的快速滑动
     *
     */
    private void dealRightFastScroll(int index, int rightFastScroll, boolean isDrag, int moveX,
            boolean touchUp) {
        Logger.LOGI(TAG, " 处理右侧的快速滑动哟 rightFastScroll " + rightFastScroll + "，isAutoScroll=" + isAutoScroll
                + "，autoScrollLevel=" + autoScrollLevel + ",moveX=" + moveX);
        // In the right band, a negative moveX means movement back toward the center. A step of -1
        // keeps scrolling, while -2 or less stops it. A moveX of 0 falls into the else branch and
        // can start scrolling.
        if (moveX < 0) {
            //moveX为负数处理
            if (isAutoScroll && moveX <= -2) {
                Logger.LOGE(TAG, "  右侧区域，触发关闭自动滚动～～");
                closeAutoScroll(index, touchUp, "dealRightFastScroll ", false);
            }
        } else {
            // 判定滚动等级,开启滚动
            if (!isAutoScroll) {
                Logger.LOGE(TAG, "  右侧区域，触发自动滚动～～" + rightFastScroll);
                // isLeftOffset is false for the right edge; the state is recorded only after the
                // listener has been told.
                callItemDragScroll(true, isDrag, false, index, rightFastScroll, touchUp, false);
                isAutoScroll = true;
                autoScrollLevel = rightFastScroll;
            } else {
                //只有当滚动等级发生变动时处理
                if (rightFastScroll != autoScrollLevel) {
                    Logger.LOGE(TAG, "  右侧区域，触发滚动级别变更～～oldLevel=" + rightFastScroll + "curLevel=" + autoScrollLevel);
                    callItemDragScroll(true, isDrag, false, index, rightFastScroll, touchUp, false);
                    autoScrollLevel = rightFastScroll;
                } else {
                    Logger.LOGI(TAG, " 当前已经开启了自动滚动，并且自动滚的级别完全一致 autoScrollLevel=" + autoScrollLevel + ",leftFastScroll=" + rightFastScroll);
                }
            }
        }
    }

    /**
     * 处理左侧的快速滑动 leftFastScroll左侧快速滚动级别
     */
    private void dealLeftFastScroll(int index, int leftFastScroll, boolean isDrag, int moveX,
            boolean touchUp) {
        Logger.LOGI(TAG, " 处理左侧的快速滑动哟 leftFastScroll=" + leftFastScroll + "，isAutoScroll=" + isAutoScroll
                + "，autoScrollLevel=" + autoScrollLevel + ",moveX=" + moveX);
        // This mirrors the right side: a positive moveX of 2 or more stops the scroll, and zero or
        // a negative moveX starts it or updates its level.
        if (moveX > 0) {
            //moveX为正数处理
            if (isAutoScroll && moveX >= 2) {
                closeAutoScroll(index, touchUp, "dealLeftFastScroll", false);
            }
        } else {
            // 判定滚动等级,开启滚动
            if (!isAutoScroll) {
                // isLeftOffset is true for the left edge.
                callItemDragScroll(true, isDrag, true, index, leftFastScroll, touchUp, false);
                isAutoScroll = true;
                autoScrollLevel = leftFastScroll;
            } else {
                //只有当滚动等级发生变动时处理
                if (leftFastScroll != autoScrollLevel) {
                    callItemDragScroll(true, isDrag, true, index, leftFastScroll, touchUp, false);
                    autoScrollLevel = leftFastScroll;
                } else {
                    Logger.LOGI(TAG, " 当前已经开启了自动滚动，并且自动滚的级别完全一致 autoScrollLevel=" + autoScrollLevel + ",leftFastScroll=" + leftFastScroll);
                }
            }
        }
    }

    /**
     * 判断超出右侧的级别
     *
     * @param nextX 移动后的x值
     * @return -1 不超出
     */
    private int isRightFastScroll(float nextX) {
        int result = -1;
        // The fast threshold is checked first, so on a 1080px screen nextX of 1000 gives 2, 900
        // gives 1, and 864 or less gives -1.
        if (nextX > RIGHT_SCROLL_FAST) {
            result = 2;
        } else if (nextX > RIGHT_SCROLL_SLOW) {
            result = 1;
        }

        return result;
    }

    /**
     * 判断超出左侧的级别
     *
     * @param nextX 移动后的x值
     * @return -1 不超出
     */
    private int isLeftFastScroll(float nextX) {
        int result = -1;
        // On a 1080px screen nextX of 50 gives 2, 150 gives 1, and 216 or more gives -1.
        if (nextX < LEFT_SCROLL_FAST) {
            result = 2;
        } else if (nextX < LEFT_SCROLL_SLOW) {
            result = 1;
        }

        return result;
    }

    /**
     * 关闭快速自动滚动操作
     *
     * @param index 被移动的item位置
     * @param isFastMove true 回调拖动滚动，false 回调移动滚动
     * @param tag 标志
     * @param markRealHideEdge 是否标记滚动了空余位置，真实出现了
     */
    public void closeAutoScroll(int index, boolean isFastMove, String tag,
            boolean markRealHideEdge) {
        Logger.LOGE(TAG, "  触发了关闭自动滚动哟 tag=" + tag);
        // With no listener, or with no scroll running, nothing is reported and the state is left
        // as it is, so repeated calls in the middle band are harmless.
        if (autoScrollListener == null) return;
        if (!isAutoScroll) return;

        // A stop always sends level -1 with isFromMove and isLeftOffset set to true, then resets
        // the state so that the next edge entry starts scrolling again.
        callItemDragScroll(false, true, true, index, -1, isFastMove, markRealHideEdge);
        isAutoScroll = false;
        autoScrollLevel = -1;
    }

    /**
     * 调用使用操作端的操作
     *
     * @param startScroll true 开启滚动engine
     * @param isFromMove 是否是move 触发
     * @param isLeftOffset 是否是向左移动
     * @param index 被移动的item位置
     * @param level 当前的移动级别
     * @param isFastMove true 回调拖动滚动，false 回调移动滚动
     * @param markRealHideEdge 是否标记滚动了空余位置，真实出现了
     */
    private void callItemDragScroll(boolean startScroll, boolean isFromMove, boolean isLeftOffset,
            int index, int level, boolean isFastMove, boolean markRealHideEdge) {
        if (autoScrollListener == null) return;
        // true goes to onItemDragScroll, which also gets isFromMove; false goes to
        // onItemMoveScroll, which has no such parameter.
        if (isFastMove) {
            autoScrollListener.onItemDragScroll(startScroll, isFromMove, isLeftOffset, index, level,
                    markRealHideEdge);
        } else {
            autoScrollListener.onItemMoveScroll(startScroll, isLeftOffset, index, level,
                    markRealHideEdge);
        }
    }

    /**
     * 自动滚动事件监听器
     */
    public interface OnItemAutoScrollListener {
        /**
         * 拖动时自动滚动被触发
         *
         * @param isStart true 开始滚动 ，false 关闭滚动
         * @param fromMove 是否从move触发的滚动
         * @param leftOffset 是否是从左侧移动
         * @param index item处于的位置
         * @param level 滚动级别
         */
        void onItemDragScroll(boolean isStart, boolean fromMove, boolean leftOffset, int index,
                int level, boolean markReal);

        /**
         * 移动时自动滚动被触发
         *
         * @param isStart true 开始滚动 ，false 关闭滚动
         * @param leftOffset 是否是从左侧移动
         * @param index item处于的位置
         * @param level 滚动级别
         */
        void onItemMoveScroll(boolean isStart, boolean leftOffset, int index, int level,
                boolean markReal);
    }
}
