/*
 * Turns the touch events of a track view into drag and press gestures and reports them through
 * TouchEventCallback. touchState decides the path: a touch down on a selected view at a hit
 * position starts a drag, while the press state is entered only through setTouchState. During
 * moves, drags report horizontal steps, and presses report horizontal steps plus vertical steps
 * once a threshold is passed. Up or cancel reports the gesture's end and resets the per-gesture
 * fields, and dispatchTouchEvent keeps the parent from intercepting while pressing or dragging.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.logic;

import android.view.MotionEvent;
import android.view.ViewParent;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.track_group.view.BaseTrackView;

/**
 * 处理元素系列状态的事件分发辅助类
 */

public class TrackNodeEventHelper {
    public static final String TAG = TrackNodeEventHelper.class.getSimpleName();

    /**
     * 默认状态
     */
    public static final int STATE_NORMAL = 2;

    /**
     * 按压
     */
    public static final int STATE_PRESS = 1;

    /**
     * 拖拽
     */
    public static final int STATE_DRAG = 3;

    /**
     * Whether the drag started where findTouchPosition returned 0; it is passed back to the drag
     * callbacks.
     */
    private boolean isDragLeft = false;
    /**
     * 当前系列元素的触摸状态
     */
    private int touchState = STATE_NORMAL;

    /**
     * 上一次的X坐标
     */
    private int lastX;

    /**
     * 上一次y坐标
     */
    private int lastY;

    /**
     * 按下的y 坐标
     */
    private int downY;

    /**
     * 是否第一次按下
     */
    private boolean isFirstPress;

    /**
     * 是否触摸按下
     */
    private boolean isCurDown = false;

    private BaseTrackView trackView;

    private TouchEventCallback touchEventCallback;

    public TrackNodeEventHelper(BaseTrackView baseTrackView) {
        this.trackView = baseTrackView;
    }

    public void setTouchEventListener(TouchEventCallback touchEventCallback) {
        this.touchEventCallback = touchEventCallback;
    }

    public void setTouchState(int touchState) {
        this.touchState = touchState;
    }

    /**
     * 优先处理事件分发
     */
    public void dispatchTouchEvent(ViewParent parent, MotionEvent event) {
        // Without this, a scrolling parent could take over the gesture while an element is pressed
        // or dragged.
        if (this.touchState == STATE_PRESS) {
            Logger.LOGE(TAG, " 当前是STATE_PRESS状态 请求父控件不拦截  ");
            parent.requestDisallowInterceptTouchEvent(true);
        } else if (this.touchState == STATE_DRAG) {
            Logger.LOGE(TAG, " 当前是STATE_DRAG状态 请求父控件不拦截  ");
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Local coordinates serve only the hit test; movement uses raw screen coordinates, which
        // do not shift when the view itself moves.
        int pointX = (int) event.getX();
        int pointY = (int) event.getY();
        int x = (int) event.getRawX();
        int curY = (int) event.getRawY();
        boolean isSelect = trackView.isViewSelectState();
        int position = trackView.findTouchPosition(pointX, pointY);
        Logger.LOGE("检查状态", "  查看触摸事件 action=" + action + "，isSelect=" + isSelect + "，position=" + position + ",isCurDown=" + isCurDown
                + "，trackView=" + trackView);
        // An unselected view that was hit lets the callback claim the event first, unless a touch
        // down is already in progress; position 0 is passed as the left flag.
        if (!isSelect && position != -1 && !isCurDown) {

            if (touchEventCallback.dispatchOtherTouchEvent(position == 0, event)) {
                return true;
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            isCurDown = true;
            // Only a selected view can start a drag; an unselected one falls through and returns
            // false.
            if (isSelect) {
                if (position == -1) {
                    /* 点击位置 空 */
                    this.touchState = STATE_NORMAL;
                    return false;
                }
                this.touchState = STATE_DRAG;
                isDragLeft = position == 0;
                lastX = x;
                lastY = curY;
                Logger.LOGE("检查位移", "ACTION_DOWN 更新  lastX=" + lastX + ",lastY=" + lastY);

                if (touchEventCallback != null) {
                    touchEventCallback.onViewDragStart();
                }
                // Returning true claims the gesture, so the following move and up events arrive
                // here.
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // dx is the step since the previous event, not since the touch down.
            int dx = x - lastX;
            if (touchState == STATE_DRAG && touchEventCallback != null) {
                touchEventCallback.onViewDragMove(isDragLeft, dx, x);
            } else if (touchState == STATE_PRESS && touchEventCallback != null) {
                // On the first press move, downY takes the last recorded Y, or the current raw Y
                // if that is 0, as it is after a reset.
                if (!isFirstPress) {
                    downY = lastY;
                    Logger.LOGE("检查位移", " downY赋值===" + lastY);
                    isFirstPress = true;
                    if (downY == 0) {
                        downY = curY;
                    }
                }
                // Steps larger than 100 px are skipped as jumps, though lastX still advances
                // below.
                if (Math.abs(dx) <= 100) {
                    touchEventCallback.onViewPressMoveX(dx, x);
                }
                int dy = curY - downY;
                // 底部元素纵向移动的阈值更小
                int limtiPx = touchEventCallback.viewStateIsBottom() ? 50 : 90;
                int absDy = Math.abs(dy);
                if (absDy > limtiPx) {
                    Logger.LOGE("检查位移", " Y轴 移动 ======================== abs=" + absDy + ",limtiPx=" + limtiPx + "，rawY=" + curY + "，downY=" + downY);
                    // The callback returns how far the element actually moved, and adding it to
                    // downY makes the next threshold count from the new row. Example: downY 500,
                    // rawY 600 and a limit of 90 give dy 100; if the callback returns 100, downY
                    // becomes 600.
                    int curMoveDy = touchEventCallback.onViewPressMoveY(dy > 0);
                    if (Math.abs(curMoveDy) > 0) {
                        downY += curMoveDy;
                    }
                } else {
                    Logger.LOGE("检查位移", " Y轴 不移动 ");
                }
            }
            lastX = x;
            lastY = curY;
            Logger.LOGE("检查位移", "ACTION_MOVE 更新  lastX=" + lastX + ",lastY=" + lastY);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (this.touchEventCallback != null) {
                if (this.touchState == STATE_PRESS) {
                    touchEventCallback.onViewPressEnd();
                } else if (this.touchState == STATE_DRAG) {
                    touchEventCallback.onViewDragEnd(isDragLeft);
                }
            }
            // Cleared so the next gesture does not start from a stale press origin.
            downY = 0;
            lastY = 0;
            touchState = STATE_NORMAL;
            isFirstPress = false;
            isCurDown = false;
        }
        return false;
    }

    /**
     * view的触摸事件监听接口
     */
    public interface TouchEventCallback {
        /**
         * 分发其他view的触摸事件
         */
        boolean dispatchOtherTouchEvent(boolean isDragLeft, MotionEvent event);

        /**
         * 拖动开始
         */
        void onViewDragStart();

        /**
         * 拖动移动
         */
        void onViewDragMove(boolean isDragLeft, int dx, float curX);

        /**
         * 拖动结束
         */
        void onViewDragEnd(boolean isDragLeft);

        /**
         * 按压结束
         */
        void onViewPressEnd();

        /**
         * 按压时横向移动
         */
        void onViewPressMoveX(int dx, float curX);

        /**
         * 纵向移动 返回具体可移动距离
         */
        int onViewPressMoveY(boolean isOrderDown);

        /**
         * 该元素是否属于底部元素
         */
        boolean viewStateIsBottom();
    }
}
