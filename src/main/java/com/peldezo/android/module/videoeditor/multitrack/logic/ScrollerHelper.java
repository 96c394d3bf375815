/*
 * Wraps a Scroller for fling and scroll motion, handing it out as x deltas between calls. A 300 ms
 * ValueAnimator sweeps a time value between two points for a listener. Callers poll
 * computeScrollOffset and getCurrMoveX each frame. isScroll tells whether startScroll ran within
 * the last 250 ms.
 */
package com.peldezo.android.module.videoeditor.multitrack.logic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

public class ScrollerHelper {

    private Scroller scroller;                      // fling 用来记录滑动的数据
    private int lastScrollX;
    private ValueAnimator smoothScrollAnimator;
    private long lastScrollTime;                    // 上次滚动的时间
    private static final int ANIMATED_SCROLL_GAP = 250;
    private SmoothScrollListener smoothScrollListener;

    public ScrollerHelper(Context context) {
        scroller = new Scroller(context);
        smoothScrollAnimator = ValueAnimator.ofFloat(0, 1);
        smoothScrollAnimator.setDuration(300);
        lastScrollX = 0;
    }

    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    public int getCurrMoveX() {
        int currX = scroller.getCurrX();
        // Returns the movement since the previous call, e.g. currX 40 after 25 gives 15.
        int needMoveX = currX - lastScrollX;
        lastScrollX = currX;
        return needMoveX;
    }


    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX) {
        // Deltas restart from 0, so the first getCurrMoveX after a fling returns currX itself,
        // including startX. The y range is fixed at 0.
        lastScrollX = 0;
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, 0, 0);
    }


    public void startScroll(int startX, int startY, int dX) {
        scroller.startScroll(startX, startY, dX, 0);
        // Only startScroll updates this time, so isScroll does not count flings.
        lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
    }

    /**
     * 距离上次滚动的时间 最好不要连续点击
     * @return 距离上次滚动小于250毫秒 则认为是连续点击
     */
    public boolean isScroll() {
        long current = AnimationUtils.currentAnimationTimeMillis();
        return current - lastScrollTime < ANIMATED_SCROLL_GAP;
    }

    /**
     * @return true  说明停止了当前动画
     */
    public boolean abortAnimation() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            return true;
        }
        return false;
    }


    public void smoothScrollTo(long startTime, long endTime) {
        if (smoothScrollAnimator.isRunning()) {
            //如果还在平滑滚动 取消
            smoothScrollAnimator.cancel();
        }
        long diffTime = endTime - startTime;
        smoothScrollAnimator.removeAllUpdateListeners();
        // Each frame maps progress 0..1 onto the time range, e.g. 1000 to 2000 at 0.5 gives 1500.
        // The listener is read on each frame, so it can be set after the animation starts.
        smoothScrollAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            long currentTime = (long) (startTime + value * diffTime);
            if (smoothScrollListener != null) {
                smoothScrollListener.onSmoothScroll(currentTime);
            }
        });
        smoothScrollAnimator.start();
    }


    public void setSmoothScrollListener(SmoothScrollListener smoothScrollListener) {
        this.smoothScrollListener = smoothScrollListener;
    }

    /**
     * 平滑滚动监听器，用于监听平滑滚动的过程
     */
    public interface SmoothScrollListener {
        void onSmoothScroll(long currentTime);
    }
}
