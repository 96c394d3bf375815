/*
 * A timeline entry that places a BaseAsset between a start and end time in milliseconds. Frame
 * values on a 30 fps grid are derived on each call by truncation, so the setters store only
 * milliseconds. copy creates a new instance of the runtime class and deep-copies the asset through
 * the asset's own copy.
 */
package com.peldezo.android.module.videoeditor.meta_data;

import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;

public class BaseNode extends Node implements ICopy {

    // 当前的素材
    private BaseAsset asset;

    private long startTimeMill;

    private long endTimeMill;

    @Deprecated
    public float startTime;

    @Deprecated
    public float endTime;

    public BaseAsset getAsset() {
        return asset;
    }

    public void setAsset(BaseAsset asset) {
        this.asset = asset;
    }

    public boolean isVideo() {
        if (asset != null) {
            return asset.isVideo();
        }
        return false;
    }

    public void setStartTime(long startTime) {
        this.startTimeMill = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTimeMill = endTime;
    }

    public long getStartTimeInMill() {
        return startTimeMill;
    }

    /**
     * Truncates toward zero at 30 fps: 1050 ms gives 31500 / 1000 = 31.
     */
    public int getStartTimeInFrame() {
        return (int) ((startTimeMill * 30) / 1000);
    }

    public long getEndTimeInMill() {
        return endTimeMill;
    }

    public int getEndTimeInFrame() {
        return (int) ((endTimeMill * 30) / 1000);
    }

    /**
     * This is the difference of two truncated frame numbers, so it can differ from converting
     * getDurationInMill. Start 40 ms (frame 1) and end 70 ms (frame 2) give 1 frame, although 30
     * ms alone truncates to 0 frames.
     */
    public int getDurationInFrame() {
        return getEndTimeInFrame() - getStartTimeInFrame();
    }

    public long getDurationInMill() {
        return endTimeMill - startTimeMill;
    }

    @Override
    public String toString() {
        return "[ BaseNode "+" BaseAsset="+asset+
                ",startTime="+startTimeMill+"，endTime="+endTimeMill
                +",startFrame="+getStartTimeInFrame()+"，endFrame="+getEndTimeInFrame()+
                "  ]";
    }

    @Override
    public ICopy copy() {
        BaseNode baseNode = null;
        try {
            // Needs an accessible no-argument constructor on the runtime class; if reflection
            // fails, the trace is printed and null is returned. AudioNode overrides copy to carry
            // its own fields.
            baseNode = (BaseNode) getClass().newInstance();
            baseNode.setStartTime(startTimeMill);
            baseNode.setEndTime(endTimeMill);
            if (asset != null) {
                baseNode.setAsset((BaseAsset) asset.copy());
            }
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return baseNode;
    }
}
