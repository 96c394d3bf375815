/*
 * Describes a transition: its type, name, index, vertex and fragment files, and start and end
 * times in milliseconds. Frame numbers are derived from those times at 30 frames per second. The
 * deprecated beginFrame and endFrame fields can still be set, and they still feed getDuration and
 * toString, independently of the times.
 */
package com.peldezo.android.module.videoeditor.meta_data.video;

public class TransitionEffect implements Cloneable {

    private int index;
    private String name;

    private long startTime;
    private long endTime;

    private String transitionType;
    private String vertexFile;
    private String fragmentFile;

    /**
     * These two fields are written only by the deprecated setters and read only by getDuration and
     * toString. getBeginFrame and getEndFrame ignore them.
     */
    @Deprecated
    private int beginFrame;
    @Deprecated
    private int endFrame;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getVertexFile() {
        return vertexFile;
    }

    public void setVertexFile(String vertexFile) {
        this.vertexFile = vertexFile;
    }

    public String getFragmentFile() {
        return fragmentFile;
    }

    public void setFragmentFile(String fragmentFile) {
        this.fragmentFile = fragmentFile;
    }

    public String getTransitionType() {
        return transitionType;
    }

    public void setTransitionType(String transitionType) {
        this.transitionType = transitionType;
    }

    // 按 30 帧每秒由毫秒换算
    public int getBeginFrame() {
        // The multiplication comes before the integer division, so precision is lost only at the
        // end. For example, 1500 gives 45000 / 1000 = 45, and 1520 also gives 45 because the
        // remainder is dropped.
        return (int) (startTime * 30 / 1000);
    }

    @Deprecated
    public void setBeginFrame(int beginFrame) {
        this.beginFrame = beginFrame;
    }

    public int getEndFrame() {
        // Uses the same rule as the start frame: an endTime of 2000 gives 60000 / 1000 = 60.
        return (int) (endTime * 30 / 1000);
    }

    @Deprecated
    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    @Deprecated
    public int getDuration() {
        // Uses the stored frame fields, not the times, so the result can differ from getEndFrame
        // minus getBeginFrame. It is 0 while neither deprecated setter has been called.
        return endFrame - beginFrame;
    }

    public long getDurationMillis() {
        // Nothing keeps the two times in order, so an endTime below startTime gives a negative
        // duration.
        return endTime - startTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "[" +
                " TransitionEffect" +
                " transitionType=" + transitionType +
                ",vertexFile=" + vertexFile +
                ",fragmentFile=" + fragmentFile +
                ",beginFrame=" + beginFrame +
                ",endFrame=" + endFrame +
                ",startTime=" + startTime +
                ",endTime=" + endTime +
                ",durationMs=" + getDurationMillis() +
                "  ]";
    }
}
