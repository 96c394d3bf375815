/*
 * Carries the duration limits for one transition: whether a transition is allowed, its current,
 * minimum and maximum length, and how much of the clip on each side it takes up. The getters and
 * setters store values as given. Nothing here keeps the current length between the limits or ties
 * the two consumed amounts to it.
 */
package com.peldezo.android.ui.videoeditor.bean;

/**
 * @Dec 转场时长范围的bean
 */
public class TransitionDurationBean {
    /**是否可以转场**/
    private boolean canTransition;
    /**当前转场时长**/
    private long curDuration;
    /**最大转场时长**/
    private long maxDuration;
    /**最小转场时长**/
    private long minDuration;
    /**左侧转场占用视频时长**/
    private long leftConsume;
    /**右侧转场占用视频时长**/
    private long rightConsume;


    public boolean canTransition() {
        return canTransition;
    }

    public void setCanTransition(boolean canTransition) {
        this.canTransition = canTransition;
    }

    public long getCurDuration() {
        return curDuration;
    }

    /**
     * Callers must keep this value within minDuration and maxDuration themselves.
     */
    public void setCurDuration(long curDuration) {
        this.curDuration = curDuration;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public long getLeftConsume() {
        return leftConsume;
    }

    public void setLeftConsume(long leftConsume) {
        this.leftConsume = leftConsume;
    }

    public long getRightConsume() {
        return rightConsume;
    }

    public void setRightConsume(long rightConsume) {
        this.rightConsume = rightConsume;
    }

    /**
     * Lists all six fields in declaration order.
     */
    @Override
    public String toString() {
        return "TransitionDurationBean{" +
                "canTransition=" + canTransition +
                ", curDuration=" + curDuration +
                ", maxDuration=" + maxDuration +
                ", minDuration=" + minDuration +
                ", leftConsume=" + leftConsume +
                ", rightConsume=" + rightConsume +
                '}';
    }
}
