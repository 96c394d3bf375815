/*
 * Holds one track element's view together with its level and its horizontal span in pixels,
 * converted from frame counts by TrackCalHelper. The stored width carries DP_22 of padding on each
 * side. getTotalPx and getTotalTime remove that padding, while getRealTotalPx keeps it. A level
 * change is staged with updateTargetLevel, which marks the holder as moving, and committed with
 * updateLevelValue, which keeps the previous level in oldLevel.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.holder;

import android.view.View;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.module.videoeditor.multitrack.track_group.view.MultiTrackContentGroup;

public abstract class BaseHolder {

    /**
     * 正常状态
     */
    public static final int STATE_NORMAL = 0;

    /**
     * 移动状态
     */
    public static final int STATE_MOVE = 1;

    public final View itemView;

    /**
     * item 刷新时的位置
     */
    public int holderPosition;

    /**
     * holder 的状态
     */
    private int holderState = STATE_NORMAL;

    /**
     * holder 的层级
     */
    private int level;

    /**
     * 目标层级 （需要移动时定义的新的层级位置）
     */
    private int targetLevel;

    /**
     * 原始的层级
     */
    private int oldLevel;

    /**
     * holder 的开始位置
     */
    private int beginPx;

    /**
     * holder的总长度
     */
    private int totalPx;

    /**
     * Pixel size of 22dp on the application's screen; totalPx holds two of these on top of the
     * content width.
     */
    public static final int DP_22 = DensityUtil.dip2Px(VidaApplication.getContext(), 22.0F);

    private MultiTrackContentGroup trackContentGroup;

    public BaseHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * Sets all three level fields to the same value, so no move is pending. Example: if timeToPx
     * gives 300 and DP_22 is 66, totalPx is 432 and getTotalPx returns 300.
     */
    public void initHolder(int level, long beginFrames, long totalFrames) {
        this.level = level;
        this.oldLevel = level;
        this.targetLevel = level;
        beginPx = TrackCalHelper.timeToPx(beginFrames);
        totalPx = TrackCalHelper.timeToPx(totalFrames) + DP_22 * 2;
        Logger.LOGE("hero", "初始化轨道元素 level=" + level + ",beginPx=" + beginPx + ",totalPx=" + totalPx + ",beginFrame=" + beginFrames + ",totalFrame="
            + totalFrames);
    }

    /**
     * totalPx is stored as given, and getTotalPx still subtracts 2 * DP_22 from it, so it is read
     * as the padded width.
     */
    public void updateHolderLocation(int beginPx, int totalPx) {
        this.beginPx = beginPx;
        this.totalPx = totalPx;
        Logger.LOGE("hero", " 更新轨道元素的位置 beginPx=" + beginPx + ",totalPx=" + totalPx + ",DP_22=" + DP_22);
    }

    /**
     * 设置holder层级
     */
    public void updateHolderLevel(int holderLevel) {
        this.oldLevel = this.level;
        this.level = holderLevel;
        this.targetLevel = holderLevel;
    }

    /**
     * 设置需要移动的 holder 层级
     */
    public void updateTargetLevel(int holderLevel) {
        // Only stages the move; level keeps its value until updateLevelValue copies targetLevel
        // into it.
        this.targetLevel = holderLevel;
        this.holderState = STATE_MOVE;
    }

    /**
     * 需要移动的holderLevel 赋值给 holderLevel
     */
    public void updateLevelValue() {
        // Calling this with no staged move still copies level into oldLevel, while level keeps its
        // value.
        this.oldLevel = level;
        this.level = targetLevel;
        this.holderState = STATE_NORMAL;

    }

    public int getHolderState() {
        return holderState;
    }

    public int getTargetLevel() {
        return targetLevel;
    }

    public int getOldLevel() {
        return oldLevel;
    }

    public int getLevel() {
        return level;
    }

    public int getBeginPx() {
        return beginPx;
    }

    public int getRealTotalPx() {
        return totalPx;
    }

    public int getTotalPx() {
        return totalPx - DP_22 * 2;
    }

    /**
     * Converts only the content width, so the padding never counts as time.
     */
    public int getTotalTime() {
        return TrackCalHelper.pxToTime(totalPx - DP_22 * 2);
    }

    public int getBeginTime() {
        return TrackCalHelper.pxToTime(beginPx);
    }

    @Override
    public String toString() {
        return "BaseHolder{" + "holderPosition=" + holderPosition + ", level=" + level + ", targetLevel=" + targetLevel + ", oldLevel=" + oldLevel + ", beginPx=" + beginPx + ", totalPx=" + totalPx + '}';
    }

    public final void setContentGroup(MultiTrackContentGroup trackContentGroup) {
        this.trackContentGroup = trackContentGroup;
    }

    /**
     * Returns -1 until setContentGroup has been given a group.
     */
    public int getAdapterPosition() {
        if (trackContentGroup != null) {
            return trackContentGroup.getViewHolderPosition(this);
        }
        return -1;
    }
}
