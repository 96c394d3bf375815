/*
 * Keeps a scroll going by using an endlessly repeating ValueAnimator as a frame clock: while it
 * runs, each animation frame calls IFastScroll.startAutoScroll with a fixed signed step.
 * autoScroll replaces the frame listener on every call, so only the latest parameters apply.
 * Stopping pauses rather than ends the animator, so the next start resumes it. After destroy,
 * autoScroll returns at once.
 */
package com.peldezo.android.ui.videoeditor.helper;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.peldezo.android.lib.common.utils.Logger;

public class FastScrollHelper {

    // 自动滚动，使用 ValueAnimator 做循环
    public final static int FAST_DISTANCE = 30;
    public final static int SLOW_DISTANCE = 12;

    private ValueAnimator autoAnimator;
    private IFastScroll iFastScroll;

    public FastScrollHelper(IFastScroll iFastScroll) {
        this.iFastScroll = iFastScroll;
        initAnimator();
    }

    private void initAnimator() {
        // The 0 to 100 values never affect the step; the 100 ms reversing, infinite repeat only
        // keeps update callbacks arriving each frame.
        autoAnimator = ValueAnimator.ofInt(0, 100);
        autoAnimator.setInterpolator(new LinearInterpolator());
        //设置属性渐变的动画时长
        autoAnimator.setDuration(100);
        // REVERSE ：往返重复
        autoAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // 设置从小变大的过程中属性的重复次数，如果要无限重复，该值设置为ValueAnimator.INFINITE
        autoAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * 持续滚动
     */
    public void autoScroll(boolean start, boolean horizontal, boolean left, int target,
                           int direction, int speedLevel, boolean keepDistance, boolean clearOffset, boolean fromUser) {
        if (autoAnimator == null) return;

        // Cleared before both branches, so a stop leaves no listener and a start never stacks a
        // second one.
        autoAnimator.removeAllUpdateListeners();
        if (!start) {
            pauseAnim();
            if (iFastScroll != null) {
                iFastScroll.stopAutoScroll(clearOffset, fromUser);
            }
            return;
        }

        // Computed once and captured by the listener, so a new speed or direction needs another
        // autoScroll call.
        int distance = getScrollDistance(left, speedLevel);
        autoAnimator.addUpdateListener(animation -> {
            Logger.LOGE("hero", " \u5faa\u73af\u7684\u52a8\u753b\u54df value=" + (int) animation.getAnimatedValue());
            // A distance of 0, from a speedLevel other than 1 or 2, keeps the animator running but
            // scrolls nothing.
            if (iFastScroll != null && distance != 0) {
                iFastScroll.startAutoScroll(horizontal, direction, distance, target, keepDistance);
            }
        });
        startAnim();
    }

    private void startAnim() {
        // Once started, isStarted stays true until end, so later starts resume the paused animator
        // instead of restarting it.
        if (autoAnimator.isStarted()) {
            autoAnimator.resume();
        } else {
            autoAnimator.start();
        }
    }

    private void pauseAnim() {
        if (autoAnimator.isRunning()) {
            autoAnimator.pause();
        }
    }

    public void destroy() {
        if (autoAnimator != null) {
            autoAnimator.end();
            autoAnimator = null;
        }
        iFastScroll = null;
    }

    private int getScrollDistance(boolean left, int speedLevel) {
        int distance = 0;
        if (speedLevel == 1) {
            distance = SLOW_DISTANCE;
        } else if (speedLevel == 2) {
            distance = FAST_DISTANCE;
        }
        // Example: speedLevel 2 with left true gives -30; speedLevel 1 with left false gives 12.
        return left ? -distance : distance;
    }

    /**
     * 持续滚动接口
     */
    public interface IFastScroll {
        void startAutoScroll(boolean horizontal, int target, int distance, int MODE_KEEP_DISTANCE, boolean keepDistance);
        void stopAutoScroll(boolean clearOffset, boolean fromUser);
    }
}
