/*
 * Runs horizontal scroll animations on the looper it is built with. A scroll message sets up one
 * reused ValueAnimator that runs linearly from 0 to scrollX over scrollTime ms. The listener
 * receives the change on each frame, then onAnimEnd when the animation ends. Pause and resume also
 * arrive as messages, so the animator is handled only on that looper, while isPaused flips at once
 * for the frame callback. release stops the animation and drops queued messages.
 */
package com.peldezo.android.module.videoeditor.multitrack.logic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.LinearInterpolator;

import com.peldezo.android.lib.common.utils.Logger;

public class ScrollHandler extends Handler {

    public static final String TAG = ScrollHandler.class.getSimpleName();

    public static final int MSG_SCROLL = 0;
    public static final int MSG_PAUSE = 1;
    public static final int MSG_RESUME = 2;

    private ValueAnimator valueAnimator;
    private ScrollHandlerListener mListener;
    private int lastDistance;
    /**
     * Read by the frame callback. Set by the public pause and resume calls and by the message
     * handlers.
     */
    private boolean isPaused = false;


    public ScrollHandler(Looper looper, ScrollHandlerListener listener) {
        super(looper);
        valueAnimator = ValueAnimator.ofInt(0);
        mListener = listener;
    }

    public void sendScrollMsg(int scrollTime, int scrollX, boolean isPause) {
        Message message = Message.obtain();
        message.what = MSG_SCROLL;
        message.arg1 = scrollTime;
        message.arg2 = scrollX;
        // arg1 carries the duration in ms, arg2 the total distance, and obj whether to start
        // paused.
        message.obj = isPause;
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_SCROLL) {
            dealScrollMessage(msg.arg1, msg.arg2, (Boolean) msg.obj);
        } else if (msg.what == MSG_PAUSE) {
            dealPause();
        } else if (msg.what == MSG_RESUME) {
            dealResume();
        }
    }

    private void dealResume() {
        Logger.LOGE(TAG, "  处理恢复动画 dealResume 事件 " + valueAnimator);
        if (valueAnimator != null) {
            valueAnimator.resume();
            isPaused = false;
        }
    }

    private void dealPause() {
        Logger.LOGE(TAG, "  处理暂停动画 dealPause 事件 " + valueAnimator);
        if (valueAnimator != null) {
            valueAnimator.pause();
            isPaused = true;
        }
    }

    private void dealScrollMessage(int scrollTime, int scrollX, boolean pause) {
        if (valueAnimator == null) {
            return;
        }
        // The animator is reused, so the last run's distance and listeners are cleared here.
        // Otherwise old listeners would fire too, and deltas would count from a stale value.
        lastDistance = 0;
        valueAnimator.setIntValues(0, scrollX);
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();
        valueAnimator.addUpdateListener(animation -> {
            int currentDistance = (int) animation.getAnimatedValue();
            Logger.LOGE(TAG, " 滚动动画执行过程中 currentDistance=" + currentDistance +
                    ",lastDistance=" + lastDistance + ",valueAnimator=" + valueAnimator.getDuration() + ",isPaused=" + isPaused);
            if (isPaused) {
                return;
            }
            if (mListener != null) {
                // The deltas add up to the current value, e.g. values 0, 16, 33 give 16 then 17.
                // Frames skipped while paused leave lastDistance unchanged, so the first delta
                // after resume covers them.
                mListener.onAnimScroll(currentDistance - lastDistance);
            }
            lastDistance = currentDistance;
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mListener != null) {
                    mListener.onAnimEnd();
                }
            }
        });
        valueAnimator.setDuration(scrollTime);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        // A paused scroll is started and paused at once, so it waits near value 0 until a resume
        // message.
        if (pause) {
            isPaused = true;
            valueAnimator.pause();
        } else {
            isPaused = false;
        }
        Logger.LOGE(TAG, " 初始化滚动动画 isPause=" + pause + ",scrollTime=" + scrollTime);
    }

    public void pause() {
        Logger.LOGE(TAG, "  设置handler暂停 pause");
        sendEmptyMessage(MSG_PAUSE);
        // Set before the message is handled, so frames that arrive in between are ignored right
        // away.
        isPaused = true;
    }

    public void resume() {
        Logger.LOGE(TAG, "  设置handler恢复播放 resume");
        sendEmptyMessage(MSG_RESUME);
        isPaused = false;
    }

    public void release() {
        if (valueAnimator != null) {
            // cancel runs before mListener is cleared, so a running animation still reports
            // onAnimEnd. After release, dealScrollMessage returns early and pause and resume do
            // nothing.
            valueAnimator.cancel();
            valueAnimator = null;
        }
        mListener = null;
        removeCallbacksAndMessages(null);
    }


    public interface ScrollHandlerListener {
        void onAnimScroll(int scrollX);

        void onAnimEnd();
    }
}
