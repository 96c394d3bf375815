/*
 * Describes one clip node of the video track as a set of boolean flags: whether it has an
 * animation, transition, speed change, effect, filter or color setting, and whether it is muted,
 * an ending, an added ending or in an error state. The constructor fixes the track type to VIDEO
 * through BaseNodeBean, so every instance belongs to the video track. Each flag starts false and
 * is read and written only through its own getter and setter. No method ties one flag to another,
 * so setting ending, for instance, leaves added ending unchanged.
 */
package com.peldezo.android.module.videoeditor.multitrack.bean;

import com.peldezo.android.module.videoeditor.multitrack.TrackType;

public class VideoNodeBean extends BaseNodeBean {
    private boolean hasAnim;
    private boolean isEnding;
    private boolean isAddEnding;
    private boolean isMute;
    private boolean hasTransition;
    private boolean hasSpeed;
    private boolean hasEffect;
    private boolean hasFilter;
    private boolean hasColor;
    private boolean isErrorSate;

    public VideoNodeBean() {
        super(TrackType.VIDEO);
    }

    public boolean isErrorSate() {
        return isErrorSate;
    }

    public void setErrorSate(boolean errorSate) {
        isErrorSate = errorSate;
    }

    public boolean hasAnim() {
        return hasAnim;
    }

    public void setHasAnim(boolean hasAnim) {
        this.hasAnim = hasAnim;
    }

    public boolean isEnding() {
        return isEnding;
    }

    public boolean isAddEnding() {
        return isAddEnding;
    }

    public void setAddEnding(boolean addEnding) {
        isAddEnding = addEnding;
    }

    public void setEnding(boolean ending) {
        isEnding = ending;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean hasTransition() {
        return hasTransition;
    }

    public void setHasTransition(boolean hasTransition) {
        this.hasTransition = hasTransition;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    public void setHasSpeed(boolean hasSpeed) {
        this.hasSpeed = hasSpeed;
    }

    public boolean hasEffect() {
        return hasEffect;
    }

    public void setHasEffect(boolean hasEffect) {
        this.hasEffect = hasEffect;
    }

    public boolean hasFilter() {
        return hasFilter;
    }

    public void setHasFilter(boolean hasFilter) {
        this.hasFilter = hasFilter;
    }

    public boolean hasColor() {
        return hasColor;
    }

    public void setHasColor(boolean hasColor) {
        this.hasColor = hasColor;
    }
}
