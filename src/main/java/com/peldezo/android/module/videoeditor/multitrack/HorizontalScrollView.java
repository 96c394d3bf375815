/*
 * Turns drags, flings and requested times into horizontal pixel deltas, and sends each delta to
 * every IScrollerView child so that the time axis and the tracks move together. Touch events go to
 * ScrollContainerTouchHelper, whose callbacks land in onMove, fling and onTouch. Flings are
 * stepped by ScrollerHelper and polled once per frame in computeScroll. Long seeks are animated by
 * ScrollerHelper, which calls back into onSmoothScroll. Every path except onAnimScrollBy first
 * clamps its delta in filterMoveX. Applied deltas are summed in currentDistance, currentTime is
 * derived from or set beside that sum, and the results go to a single OnHorizontalScrollListener.
 */
package com.peldezo.android.module.videoeditor.multitrack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.logic.ScrollerHelper;
import com.peldezo.android.module.videoeditor.multitrack.logic.TimeTrackScrollHelper;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.module.videoeditor.multitrack.touch_event.ScrollContainerTouchHelper;
import com.peldezo.android.module.videoeditor.multitrack.view.TimeAxisView;

/**
 * 该控件管理时间轴滑动的管理
 * <p>
 * 基于自定义view的模式来实现
 * <p>
 * 该控件，关系着，所有的子view的滚动的位置
 */
public class HorizontalScrollView extends ConstraintLayout implements ScrollContainerTouchHelper.OnMoveListener,
        TimeTrackScrollHelper.TimeTrackScrollListener, ScrollerHelper.SmoothScrollListener {

    /**
     * Used as the log tag for most of this class's debug output.
     */
    public static final String TAG = HorizontalScrollView.class.getSimpleName();


    //左右滑动的控制器
    private ScrollerHelper mScroller;
    //滑动监听
    private OnHorizontalScrollListener mListener;
    //触摸的辅助类
    private ScrollContainerTouchHelper touchHelper;

    /**
     * Total timeline length. It is sent with every frame callback as totalMs and is the
     * denominator for time-to-pixel conversion in updateCurrentTime.
     */
    private long totalTime;
    /**
     * Either set directly to a requested time in updateCurrentTime, or recomputed from
     * currentDistance through TrackCalHelper.pxToTime after drags, flings and auto-scrolls.
     */
    private long currentTime;
    //记录滚动的距离
    private int currentDistance = 0;

    public HorizontalScrollView(Context context) {
        this(context, null);
    }

    public HorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain into this one, so initView runs exactly once per
     * instance.
     */
    public HorizontalScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //整个时间轴可以滑动，所以可以在这里做全局的touch控制
        touchHelper = new ScrollContainerTouchHelper(getContext(), this, this);
        //滚动控制器
        mScroller = new ScrollerHelper(getContext());
        // Each step of a smooth scroll started in smoothUpdateCurrentTime comes back through
        // onSmoothScroll.
        mScroller.setSmoothScrollListener(this);

        //延迟更新点击事件
        post(this::setChildClickListener);
        //子控件的点击监听
        setOnClickListener(mInvalidClickListener);
    }

    /**
     * 必须要延迟设置，因为初始化view的时候，如果没有child
     * 这样用来spiner等控件初始化慢的view，是无法设置到位的，比如 这里的 时间轴和多轨道就有可能无法设置到位
     */
    private void setChildClickListener() {
        // Only children present when the posted call runs get the listener, and only if they
        // implement IScrollerView.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof IScrollerView) {
                ((IScrollerView) childAt).setScrollerClickListener(mInvalidClickListener);
            }
        }
    }

    /**
     * 所有的子控件的点击事件处理
     */
    private final OnClickListener mInvalidClickListener = view -> {
        // Analytics hook that runs before the click is forwarded to the listener as hscOnClick.
        VdsAgent.lambdaOnClick(view);
        callbackClick();
    };


    /**
     * Holds one listener, replaced on each call. Every callback checks for null, so passing null
     * silences them all.
     */
    public void setScrollListener(OnHorizontalScrollListener listener) {
        mListener = listener;
    }


    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * 用来平滑滚动的
     * <p>
     * 这里一般是预览滑动到指定的位置的时候，需要联动滑动到指定位置的操作
     *
     * @param time
     */
    public void smoothUpdateCurrentTime(long time) {
        // Gaps under 150 jump at once, and larger gaps animate from the current time to the
        // target. For example, current 1000 and target 1100 differ by 100 and jump directly; a
        // target of 2000 is animated.
        Logger.LOGE("ScrollHelper", " smoothUpdateCurrentTime curTime=" + getCurrentTime() + ",time=" + time);
        //用来区分小间距的移动
        if (Math.abs(time - getCurrentTime()) < 150) {
            //说明时间间隔很小
            updateCurrentTime(time);
        } else {
            mScroller.smoothScrollTo(getCurrentTime(), time);
        }
    }

    /**
     * 自己手动计算，然后滚动指定的位置
     *
     * @param time
     */
    public void updateCurrentTime(long time) {
        updateCurrentTime(time, true);
    }

    /**
     * @param time
     * @param isFilter 是否更具左右两边的安全距离校验
     */
    public void updateCurrentTime(long time, boolean isFilter) {
        // Maps the time to an absolute pixel offset in proportion to totalTime, then subtracts
        // currentDistance to get the delta still needed. Example: totalLength 1800, totalTime
        // 10000, time 5000 gives 900; with currentDistance 600 the delta is 300. The product is
        // computed as a long before the cast to int, and a zero totalTime yields 0 instead of
        // dividing by zero.
        int totalLength = TrackCalHelper.timeToPx(totalTime);
        int moveX = (int) (totalTime == 0 ? 0 : ((totalLength * time) / totalTime));
        moveX = moveX - currentDistance;
        int filterMoveX = moveX;
        // The clamp may shorten the delta. currentTime is still set to the requested time
        // afterwards, so it can differ from pxToTime(currentDistance).
        if (isFilter) {
            //左右边界距离校验
            filterMoveX = filterMoveX(moveX);
        }
        Logger.LOGD(TAG, "  更新时间轴的 currentTime=" + time + ",moveX=" + moveX + ",filterMoveX=" + filterMoveX + ",currentDistance=" + currentDistance);
        // A zero delta, whether already in place or fully blocked, returns before currentTime
        // changes or any listener is told.
        if (filterMoveX == 0) {
            return;
        }
        // Children get beforeScrollByX only on this path; auto-scroll, drag and fling skip it.
        callBeforeScroll(filterMoveX);
        //在这里更新子view的滚动
        customScrollBy(filterMoveX, 0);
        //计算出来的更新前的distance，可以被实时获取的
        computeCurrentDistance(filterMoveX, "updateCurrentTime");
        //这里更新了currentTime的值
        currentTime = time;
        // Only the frame callback fires here, not hscSeekTo.
        callbackTimeChanged();
    }


    /**
     * Only stores the value and notifies. Children are not re-positioned and currentDistance is
     * untouched.
     */
    public void updateTotalTime(long totalTime) {
        this.totalTime = totalTime;
        callbackTimeChanged();
    }

    public long getTotalTime() {
        return totalTime;
    }

    /**
     * 针对整个时间轴滑动，需要定位准确，需要处理时间轴滑动的时候
     * 1，校验，最左边不能小于0
     * 2，最右边，不能超过总时间轴的长度
     *
     * @param moverX
     */
    public void autoScroll(int moverX) {
        // Children receive actionType 1 here, where all other paths pass 0. No seek progress is
        // sent, so callAfterAutoScroll must follow the last step for hscSeekTo to fire.
        int moveX = filterMoveX(moverX);
        if (moveX == 0) {
            return;
        }
        customScrollBy(moveX, 1);
        //计算当前的距离, 这样的话，后续的任务都基于了这个距离
        computeCurrentDistance(moveX, "autoScroll");
        //重新计算当前的时间,根据这个时间去调整当前 预览的时间位置
        computeCurrentTime();
        //更新时间轴
        callbackTimeChanged();
    }

    /**
     * 自动滚动结束之后调用
     */
    public void callAfterAutoScroll() {
        //拖拽滑动完成后，时间轴更新
        callbackTimeChanged();
        //进度条的设置
        callbackProgress();
        Logger.LOGD("funAutoScrollAudio", " 关闭滑动哟触发的回调？" + "currentTime=" + currentTime + ",totalTime=" + totalTime);
    }

    private void callBeforeScroll(int moverX) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof IScrollerView) {
                ((IScrollerView) childAt).beforeScrollByX(moverX);
            }
        }
    }

    /**
     * 需要清楚distance 到底被调用了几次，才能明确distance的变化
     * 先处理一下这里
     *
     * @param distance  差值
     * @param fromValue
     */
    private void computeCurrentDistance(int distance, String fromValue) {
        // currentDistance is the running sum of deltas passed here, and computeCurrentTime reads
        // it. A path that scrolls children without calling this leaves the sum and the derived
        // time unchanged.
        Logger.LOGD(TAG, "计算当前的滚动距离 distance=" + currentDistance + ",moveX=" + distance + ",tag=" + fromValue);
        currentDistance += distance;
    }

    /**
     * 这里根据当前的滚动距离计算当前的时间
     */
    private void computeCurrentTime() {
        currentTime = TrackCalHelper.pxToTime(currentDistance);
    }


    public void stopScroll() {
        // Ends any animation running in ScrollerHelper; the result of abortAnimation is dropped.
        mScroller.abortAnimation();
    }


    /**
     * 自定义的滚动处理
     *
     * @param moverX
     * @param actionType
     */
    private void customScrollBy(int moverX, int actionType) {
        // A zero delta or no children is a no-op. Otherwise every IScrollerView child gets the
        // same delta, action type and source tag.
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        if (moverX == 0) {
            return;
        }
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof IScrollerView) {
                ((IScrollerView) childAt).scrollByX(moverX, actionType, "HorizontalScrollContainer");
            }
        }
    }

    /**
     * 时间轴控件的横向滚动偏移
     *
     * @return
     */
    public int computeScrollOffset() {
        // Reads scrollX of the first TimeAxisView child and returns 0 when there is none.
        int childCount = getChildCount();
        if (childCount == 0) {
            return 0;
        }
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof TimeAxisView) {
                return childAt.getScrollX();
            }
        }
        return 0;
    }

    /**
     * 视频轨道右侧还可滚动的距离
     *
     * @return
     */
    public int computeRightOffset() {
        // Delegates to the first VideoTrackGroup child and returns 0 when there is none.
        int childCount = getChildCount();
        if (childCount == 0) {
            return 0;
        }
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof VideoTrackGroup) {
                return ((VideoTrackGroup) childAt).computeRightLength();
            }
        }
        return 0;
    }


    /**
     * 这里需要处理，由于滑动导致的 无谓的滑动，因为两边有的是空白占位
     * 根据视频轨道左右还可滚动的距离来限制移动距离，不能滚动时停止fling并返回0
     *
     * @param moverX 这里根据 各种不同的场景。控制 view该如何滚动
     * @return
     */
    private int filterMoveX(int moverX) {
        // Only VideoTrackGroup children constrain the move. Without one, any delta passes
        // unchanged, as long as the container has children.
        int childCount = getChildCount();
        if (childCount == 0) {
            Logger.LOGD(TAG, " filterMoveX childCount==0 ");
            return 0;
        }
        boolean canScroll = true;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof VideoTrackGroup) {
                // A positive delta is capped by the remaining right length. With a right length of
                // 40, a delta of 100 becomes 40, and a right length of 0 blocks the move.
                if (moverX > 0) {
                    int computeRightLength = ((IScrollerView) childAt).computeRightLength();
                    Logger.LOGD(TAG, " filterMoveX computeRightLength==" + computeRightLength + ",moveX=" + moverX);
                    if (computeRightLength <= 0) {
                        canScroll = false;
                        break;
                    }
                    if (computeRightLength < moverX) {
                        moverX = computeRightLength;
                    }
                } else {
                    // Zero or negative deltas are checked against the left length. With a left
                    // length of 50, -80 becomes -50. Even a zero delta is blocked when the left
                    // length is 0.
                    int computeLeftLength = ((IScrollerView) childAt).computeLeftLength();
                    int computeRightLength = ((IScrollerView) childAt).computeRightLength();
                    Logger.LOGD(TAG, " filterMoveX computeLeftLength==" + computeLeftLength + ",moveX=" + moverX + ",computeRightLength=" + computeRightLength);
                    if (computeLeftLength <= 0) {
                        canScroll = false;
                        break;
                    }
                    if (computeLeftLength + moverX < 0) {
                        moverX = -computeLeftLength;
                    }

                }
            }
        }
        // A blocked move also aborts the scroller, so a fling that reaches either end stops on
        // that frame.
        if (!canScroll) {
            //子控件不能滚动啦
            if (mScroller.abortAnimation()) {
                Logger.LOGD(TAG, "子控件不能滚动啦 关闭fling");
            }
            return 0;
        } else {
            return moverX;
        }
    }

    /**
     * Only feeds the frame-interval figure in the computeScroll log.
     */
    private long lastDragTime = 0;

    /**
     * 如果不控制时间轴的滚动，那么在滚动的影响下，用户很容易看到卡顿的视觉感受
     */
    @Override
    public void computeScroll() {
        // While the scroller runs, each frame clamps its step delta, applies it, adds it to the
        // distance, re-derives the time and reports both progress and frame.
        // postInvalidateOnAnimation schedules the next pass even after a clamp aborts the
        // scroller, so the following pass reaches the else branch. There, hscFingerEnd fires once
        // and the flag is cleared.
        if (mScroller.computeScrollOffset()) {
            //这里计算差值
            int moveX = mScroller.getCurrMoveX();

            int filterMoveX = filterMoveX(moveX);
            long curTime = System.currentTimeMillis();
            Logger.LOGD(TAG, " computeScroll " + " moveX=" + moveX + ",filterMoveX=" + filterMoveX + ",==================time=" + (curTime - lastDragTime));
            //fling的时候，需要把差值给 子view，让子view也进行同样的处理
            customScrollBy(filterMoveX, 0);
            //滚动后计算距离
            computeCurrentDistance(filterMoveX, "computeScroll");
            //重新计算当前的时间,根据这个时间去调整当前 预览的时间位置
            computeCurrentTime();
            //回调预览进度
            callbackProgress();

            //如果没有这个，更容易会看到 卡顿
            callbackTimeChanged();

            postInvalidateOnAnimation();
            lastDragTime = System.currentTimeMillis();
        } else {
            //滚动已经结束
            if (isStartFling) {
                //回调 滑动的结束
                callbackFlingEnd();
                isStartFling = false;
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both intercept and handling are delegated, so ScrollContainerTouchHelper decides when
        // this container takes the gesture from its children.
        return touchHelper.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHelper.onTouchEvent(event);
    }

    @Override
    public void scrollBy(int x, int y) {
        // Clamps and moves the children only. y is ignored, and neither currentDistance nor
        // currentTime changes.
        int filterMoveX = filterMoveX(x);
        customScrollBy(filterMoveX, 0);
    }

    @Override
    public void onAnimScrollBy(int filterMoveX) {
        // Applies the delta without clamping and adds it to currentDistance. currentTime and the
        // listener are left as they are.
        customScrollBy(filterMoveX, 0);
        computeCurrentDistance(filterMoveX, "onAnimScrollBy");
    }

    @Override
    public void onClick() {
        callbackClick();
    }

    @Override
    public void onMoveStart() {
        callbackFlingStart();
    }

    @Override
    public void onMove(float moveX) {
        // Snapshot of the time before the move, so callbacks are skipped when pxToTime gives the
        // same time for the new distance.
        long lastTime = currentTime;
        int filter = filterMoveX((int) moveX);
        Logger.LOGD("operateSeekTo", " 时间轴 onMove " + filter);
        if (filter == 0) {
            //这里表示，后续的轨道无法再滑动了
            return;
        }
        customScrollBy(filter, 0);
        computeCurrentDistance(filter, "onMove");
        //重新计算当前的时间,根据这个时间去调整当前 预览的时间位置
        computeCurrentTime();
        if (lastTime != currentTime) {
            //回调预览进度
            callbackProgress();
            //更新时间轴
            callbackTimeChanged();
        }
    }


    @Override
    public void onMoveEnd() {
        //没有惯性滑动时，直接回调结束
        if (!isStartFling) {
            // If a fling was started, computeScroll reports the end when the scroller finishes, so
            // hscFingerEnd fires once per gesture.
            callbackFlingEnd();
        }
    }


    /**
     * Set by fling and cleared in computeScroll once the end has been reported.
     */
    private volatile boolean isStartFling = false;

    @Override
    public void fling(int velocityX) {
        // The fling range is twice the padded content width on each side of the current scrollX.
        // For width 1080 with no padding it is -2160 to 2160, and Math.max keeps the upper bound
        // from going negative.
        int mainWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        mScroller.fling(getScrollX(), 0, velocityX, 0, -mainWidth * 2, Math.max(0, mainWidth * 2));
        //开始 滑动，由computeScroll下放给子view
        postInvalidateOnAnimation();
        //回调滑动的开始
        callbackFlingStart();
        //开始滑动的标记
        isStartFling = true;
    }

    /**
     * Returns whether a running animation was aborted, that is, whether this touch caught a fling
     * or smooth scroll.
     */
    @Override
    public boolean onTouch() {
        //触摸时间轴的监听
        callbackTouchView();
        //触摸的时候，瞬间解除滑动
        return mScroller.abortAnimation();
    }

    @Override
    public void onSmoothScroll(long curTime) {
        //平滑滑动到某一个位置
        Logger.LOGE("ScrollHelper", " onSmoothScroll curTime=" + curTime);
        // Each animated step goes through the filtered updateCurrentTime, so clamping and frame
        // callbacks apply on every step.
        updateCurrentTime(curTime);
    }

    /**
     * 滚动结束
     */
    private void callbackFlingEnd() {
        if (mListener != null) {
            mListener.hscFingerEnd();
        }
    }

    /**
     * 滚动开始
     */
    private void callbackFlingStart() {
        if (mListener != null) {
            mListener.hscFingerStart();
        }

    }

    /**
     * 更新
     */
    private void callbackTimeChanged() {
        if (mListener != null) {
            // A negative time is reported as 0, but the stored value is left as it is.
            mListener.hscFrameChanged(currentTime < 0 ? 0 : currentTime, totalTime);
        }
    }

    /**
     * 点击事件的回调
     */
    private void callbackClick() {
        if (mListener != null) {
            mListener.hscOnClick();
        }
    }

    /**
     * 通知进度条 ,预览
     */
    private void callbackProgress() {
        //子view或者 自己滚动后，需要同步到 时间轴的值 === 》 回调预览的进度
        Logger.LOGD(TAG, " callbackProgress  正确的值 currentTime=" + currentTime);
        if (mListener != null) {
            // Same clamp to 0 as the frame callback, applied only to the value passed out.
            mListener.hscSeekTo(currentTime < 0 ? 0 : currentTime);
        }
    }

    /**
     * 触摸事件的回调
     */
    private void callbackTouchView() {
        if (mListener != null) {
            mListener.hscTouchView();
        }
    }


    /**
     * Receives all output of the container: gesture start and end, seek progress, frame position
     * with total, clicks and touches.
     */
    public interface OnHorizontalScrollListener {

        /**
         * 时间轴开始滑动
         */
        void hscFingerStart();

        /**
         * 时间轴停止滑动
         */
        void hscFingerEnd();

        /**
         * 统一视频预览进度
         *
         * @param millisecond
         */
        void hscSeekTo(long millisecond);

        /**
         * 时间轴发生变化
         *
         * @param millisecond
         * @param totalMs
         */
        void hscFrameChanged(long millisecond, long totalMs);

        /**
         * 时间轴的点击事件
         */
        void hscOnClick();


        /**
         * Fired from onTouch on each touch the helper reports, before any running animation is
         * aborted.
         */
        void hscTouchView();

    }

}
