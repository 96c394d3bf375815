/*
 * Holds the timing and layout data shared by track nodes. Clip times are positions inside the
 * source resource, start and end times are positions on the timeline, and duration is the
 * resource's full length. Width comes from the timeline length and scale through TrackCalHelper,
 * unless the node is in STATE_MIN, in which case minWidth is used. copy recreates the runtime
 * class by reflection and copies each field through its setter.
 */
package com.peldezo.android.module.videoeditor.multitrack.bean;

import android.text.TextUtils;

import com.peldezo.android.module.videoeditor.meta_data.ICopy;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;

public class BaseNodeBean implements ICopy {
    /**
     * Smallest allowed clip length, used by getMaxClipStart and getMinClipEnd.
     */
    private static final int MIN_DURATION = 100;

    //在资源中的起止时间
    protected long clipStartTime;
    protected long clipEndTime;
    //时间轴上的起止时间
    protected long startTime;
    protected long endTime;

    protected long duration;
    protected String path;
    protected String sourcePath;
    protected String mime;
    /**
     * Passed to TrackCalHelper.calRealWidth with the timeline length to get a width.
     */
    protected int scale = 180;
    /**
     * -1 until set; getWidth returns it while the state is STATE_MIN.
     */
    protected int minWidth = -1;
    protected NodeState state;
    /**
     * Set only by the constructor; copy keeps it because the new instance's own constructor
     * supplies the type.
     */
    protected TrackType nodeType;

    @Override
    public ICopy copy() {
        BaseNodeBean baseNodeBean = null;
        try {
            // Needs an accessible no-argument constructor on the runtime class; any failure is
            // printed and null is returned.
            baseNodeBean = this.getClass().newInstance();
            baseNodeBean.setClipEndTime(clipEndTime);
            baseNodeBean.setClipStartTime(clipStartTime);
            baseNodeBean.setStartTime(startTime);
            baseNodeBean.setEndTime(endTime);
            baseNodeBean.setMime(mime);
            baseNodeBean.setMinWidth(minWidth);
            baseNodeBean.setPath(path);
            baseNodeBean.setResourceDuration(duration);
            baseNodeBean.setScale(scale);
            baseNodeBean.setSourcePath(sourcePath);
            baseNodeBean.setState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseNodeBean;
    }

    public BaseNodeBean(TrackType type) {
        this.nodeType = type;
    }

    public TrackType getNodeType() {
        return nodeType;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getWidth() {
        // A minimized node reports minWidth even when it is still -1.
        if (state == NodeState.STATE_MIN) {
            return minWidth;
        }

        return getRealWidth();
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getRealWidth() {
        // Based on timeline length (endTime - startTime), not clip length.
        return TrackCalHelper.calRealWidth(getNodeDuration(), scale);
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public NodeState getState() {
        return state;
    }

    public void setState(NodeState state) {
        this.state = state;
    }

    //裁剪之后的时间
    public long getClipDuration() {
        return clipEndTime - clipStartTime;
    }

    //时间轴上长度
    public long getNodeDuration() {
        return endTime - startTime;
    }

    //资源的长度
    public long getResourceDuration() {
        return duration;
    }

    public void setResourceDuration(long resourceDuration) {
        this.duration = resourceDuration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getClipStartTime() {
        return clipStartTime;
    }

    public void setClipStartTime(long clipStartTime) {
        this.clipStartTime = clipStartTime;
    }

    public long getClipEndTime() {
        return clipEndTime;
    }

    /**
     * Latest clip start that keeps 100 of clip length: clipEndTime 5000 gives 4900.
     */
    public long getMaxClipStart() {
        return clipEndTime - MIN_DURATION;
    }

    /**
     * Earliest clip end that keeps 100 of clip length: clipStartTime 1200 gives 1300.
     */
    public long getMinClipEnd() {
        return clipStartTime + MIN_DURATION;
    }

    public void setClipEndTime(long clipEndTime) {
        this.clipEndTime = clipEndTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStartTimeInFrame() {
        // Converts milliseconds to a frame index at 30 frames per second, truncated: 1000 gives
        // 30, and 1050 gives 31.
        return (int) (startTime * 30 / 1000f);
    }

    public int getEndTimeInFrame() {
        return (int) (endTime * 30 / 1000f);
    }

    public boolean isVideo() {
        // Empty or null mime counts as not video.
        return !TextUtils.isEmpty(mime) && mime.startsWith("video");
    }

    public long getTotalTime() {
        // Same value as getNodeDuration.
        return endTime - startTime;
    }


    @Override
    public String toString() {
        // Prints only the clip and timeline times.
        return "BaseNodeBean{" +
                ", clipStartTime=" + clipStartTime +
                ", clipEndTime=" + clipEndTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +

                '}';
    }
}
