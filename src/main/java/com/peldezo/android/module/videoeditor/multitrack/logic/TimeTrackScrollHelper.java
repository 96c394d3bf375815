/*
 * Runs a smooth timeline scroll on the main looper that keeps pace with the frame the player
 * reports. Each step is requested from ScrollHandler with DEFAULT_DISTANCE and a duration. When a
 * step ends, animFrame advances by DEFAULT_FRAME, and the next duration grows or shrinks by how
 * far animFrame is ahead of or behind sdkFrame. Player progress arrives through setCurrentFrame
 * and seekToFrame. The running totals totalMoveX and totalAnim let finishScroll apply the gap
 * between real and animated movement at the end. Scroll amounts reach the view only through
 * TimeTrackScrollListener.onAnimScrollBy.
 */
package com.peldezo.android.module.videoeditor.multitrack.logic;

import android.os.Looper;

import com.peldezo.android.lib.common.utils.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 时间线移动辅助类：
 * 1、定义时间线移动的常量
 * 2、根据SDK播放帧与动画帧的差值计算下次动画的执行时间
 */
public class TimeTrackScrollHelper implements ScrollHandler.ScrollHandlerListener {

    public static final String TAG = TimeTrackScrollHelper.class.getSimpleName();

    /**
     * 单位帧数：每次动画结束时动画帧增加的帧数
     */
    public static final int DEFAULT_FRAME = 10;

    /**
     * 单位 ms ： 默认的动画执行时间
     */
    public static final int DEFAULT_DURATION = 333;

    /**
     * 单位: px。表示每次动画移动的距离。
     */
    public static final int DEFAULT_DISTANCE = 60;


    /**
     * Counts the frames the animation has covered and is compared with sdkFrame to size the next
     * step. Atomic counters make updates from any thread visible to the handler callbacks.
     */
    private AtomicInteger animFrame;
    private AtomicInteger sdkFrame;
    /**
     * Sum of positive moveX values since the last reset. Any zero or negative moveX clears it.
     */
    private AtomicInteger totalMoveX;
    /**
     * Sum of the distances that animation steps have actually reported through onAnimScroll.
     */
    private AtomicInteger totalAnim;
    /**
     * Used only for the interval printed in the log.
     */
    private long lastUpdateTime;

    private boolean isStartAnim;
    private TimeTrackScrollListener mListener;
    private ScrollHandler mainHandler;


    public TimeTrackScrollHelper(TimeTrackScrollListener listener) {
        // Bound to the main looper, with this helper acting as its listener.
        mainHandler = new ScrollHandler(Looper.getMainLooper(), this);
        animFrame = new AtomicInteger(0);
        sdkFrame = new AtomicInteger(0);
        totalMoveX = new AtomicInteger(0);
        totalAnim = new AtomicInteger(0);
        mListener = listener;
    }

    /**
     * 当前sdk的帧数发生改变，需要手动调用并记录系统播放的帧数
     * 来用于下一次动画播放时间的计算
     *
     * @param frame  帧
     * @param moveX 表示本次移动的距离
     */
    public void setCurrentFrame(int frame, int moveX) {
        sdkFrame.set(frame);
        // A zero or negative move clears the running total instead of subtracting from it.
        if (moveX > 0) {
            totalMoveX.addAndGet(moveX);
        } else {
            totalMoveX.set(0);
        }
        long updateTime = System.currentTimeMillis();
        Logger.LOGE(TAG," setCurrentFrame   frame="+sdkFrame
                + ",time="+(updateTime - lastUpdateTime)
                + ",moveX="+moveX
                + ",totalMoveX="+totalMoveX);
        lastUpdateTime = updateTime;
    }

    /**
     * seek相关操作时，需要调用此方法
     */
    public void seekToFrame(int frame) {
        // Both frame counters are set to the same value, so drift starts from zero after a seek.
        animFrame.set(frame);
        sdkFrame.set(frame);
        totalMoveX.set(0);
        totalAnim.set(0);
        //再次开启动画
        calAndSendScrollMsg(false, true);
    }

    public void startAnimScroll(boolean isReset) {
        //第一次进来开启
        if (mainHandler != null) {
            // animFrame restarts at 0 here, while sdkFrame keeps its last value.
            animFrame.set(0);
            //发送消息
            mainHandler.sendScrollMsg(DEFAULT_DURATION, DEFAULT_DISTANCE, isReset);
            // This stays true afterwards, since pauseScroll, finishScroll and release leave it
            // unchanged.
            isStartAnim = true;
        }
    }

    public boolean isStartAnim() {
        return isStartAnim;
    }

    /**
     * 动画播放期间，每次动画执行会回调此方法，设置播放指示器顶端时间进度
     *
     * @param distance 本次移动距离
     */
    @Override
    public void onAnimScroll(int distance) {
        // Zero or negative distances are dropped, so they neither add to totalAnim nor reach the
        // listener.
        if (distance <= 0) {
            return;
        }

        //更新滚动的距离
        totalAnim.addAndGet(distance);
        Logger.LOGE(TAG, " onAnimScroll   distance=" + distance + ",totalAnim=" + totalAnim);
        if (mListener != null) {
            mListener.onAnimScrollBy(distance);
        }
    }

    /**
     * 当前动画结束，计算下次动画开始时机与时长
     */
    @Override
    public void onAnimEnd() {
        Logger.LOGE(TAG, " onAnimEnd   ");
        // Ten frames at 30 fps is 333 ms, matching DEFAULT_DURATION. Likewise 60 px per 10 frames
        // is 6 px per frame, the same rate as TrackCalHelper.frameToPx.
        animFrame.addAndGet(DEFAULT_FRAME);
        //按计算出的时长执行下次动画
        boolean useCalc = true;
        calAndSendScrollMsg(useCalc, false);
    }

    /**
     * 计算下次动画开始时机与时长
     *
     * @param isAuto 是否进行计算，若true则按照计算值，若为false则默认间隔时间为 {@link  #DEFAULT_DURATION}
     */
    private void calAndSendScrollMsg(boolean isAuto, boolean isReset) {
        //下次动画的执行时机为默认的DEFAULT_DURATION
        int nextAnimDuration = DEFAULT_DURATION;
        if (isAuto) {
            //时长发生了改变，所以需要进行调用并设置
            nextAnimDuration = calNextAnimDuration();
        }
        Logger.LOGE(TAG, " calAndSendScrollMsg   nextAnimDuration=" + nextAnimDuration + ",isPause=" + isReset);
        //发送消息
        if (mainHandler != null) {
            mainHandler.sendScrollMsg(nextAnimDuration, DEFAULT_DISTANCE, isReset);
        }
    }

    /**
     * 计算下次动画执行时间
     * 计算公式为：
     * 默认时间加上动画偏差帧对应的时间
     * (DEFAULT_DURATION + (animFrame - sdkFrame) * 33.333)，最小为33
     * 动画偏差帧（animFrame{动画播放帧}-sdkFrame{实际系统播放帧}）
     * 此方法会在每次动画结束回调时调用{@link ScrollHandler.ScrollHandlerListener#onAnimEnd()}
     *
     * @return 下次动画执行时间（ms）
     */
    private int calNextAnimDuration() {
        Logger.LOGE(TAG, " 计算下次动画的执行时间 sdkFrame=" + sdkFrame + ",animFrame=" + animFrame +
                ",totalMoveX=" + totalMoveX + ",totalAnim=" + totalAnim);
        // Each frame of lead adds about 33 ms, truncated by the int cast. animFrame 40 and
        // sdkFrame 37 give 432 ms, which slows the scroll. animFrame 30 and sdkFrame 45 give -166,
        // which is clamped to 33 ms so the scroll catches up.
        return Math.max(33,
                (int) ((animFrame.get() - sdkFrame.get()) * 33.333F + DEFAULT_DURATION));
    }

    /**
     * 播放结束，实时移动速度偏差归零
     */
    public void finishScroll() {
        //实时刷新的动画帧数归零
        animFrame.set(0);
        if (mainHandler != null) {
            //清空任务下次任务
            mainHandler.pause();
        }
        // The totals are reset only when a listener is set.
        if (mListener != null) {
            //计算出当前动画大致的位置
            int currPos = totalMoveX.get() - totalAnim.get();
            Logger.LOGE(TAG, " 播放完全了哟  设置当前的动画值 =" + currPos + ",totalMoveX=" + totalMoveX + ",totalAnim=" + totalAnim);
            mListener.onAnimScrollBy(currPos);
            //重置整体滚动的距离
            totalMoveX.set(0);
            totalAnim.set(0);
        }
    }

    /**
     * 暂停动画
     */
    public void pauseScroll() {
        Logger.LOGE(TAG, " 暂停播放哟  pauseScroll ");
        if (mainHandler != null) {
            mainHandler.pause();
        }
    }

    /**
     * 恢复动画
     */
    public void resumeScroll() {
        Logger.LOGE(TAG, " 恢复播放哟  resumeScroll");
        if (mainHandler != null) {
            mainHandler.resume();
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (mainHandler != null) {
            // After release, every handler call here is skipped, and startAnimScroll no longer
            // sets isStartAnim.
            mainHandler.release();
            mainHandler = null;
        }
    }

    /**
     * 对外映射播放指示器顶端时间值
     */
    public interface TimeTrackScrollListener {
        /**
         * 使指定X轴方向滚动。
         * @param dx 滚动距离
         */
        void onAnimScrollBy(int dx);
    }
}
