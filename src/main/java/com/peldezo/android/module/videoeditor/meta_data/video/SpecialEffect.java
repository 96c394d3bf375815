/*
 * A mutable per-clip holder. Its time getters and setters work on the millisecond long fields. The
 * two public deprecated floats sit beside them, and only clone copies them.
 */
package com.peldezo.android.module.videoeditor.meta_data.video;

/**
 * The animation (special effect) of one clip: its type, shader files and time range in
 * milliseconds. The public float times are the old seconds values, kept for data migration.
 */
public class SpecialEffect implements Cloneable {

    private int index;
    private String name;
    private String type;
    private String fragmentFile;
    private String vertexFile;

    private long beginTimeMill;
    private long endTimeMill;

    /**
     * Neither accessor nor toString reads or writes these floats, even though getBeginTime and
     * getEndTime share their names.
     */
    @Deprecated
    public float beginTime;
    @Deprecated
    public float endTime;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFragmentFile() {
        return fragmentFile;
    }

    public void setFragmentFile(String fragmentFile) {
        this.fragmentFile = fragmentFile;
    }

    public String getVertexFile() {
        return vertexFile;
    }

    public void setVertexFile(String vertexFile) {
        this.vertexFile = vertexFile;
    }

    public long getBeginTime() {
        // Returns the millisecond long, not the deprecated float beginTime.
        return beginTimeMill;
    }

    public void setBeginTime(long beginTime) {
        // Stores into beginTimeMill; the float beginTime stays as it was.
        this.beginTimeMill = beginTime;
    }

    public long getEndTime() {
        return endTimeMill;
    }

    public void setEndTime(long endTime) {
        this.endTimeMill = endTime;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "[ SpecialEffect index=" + index + ",type=" + type + ",name=" + name
                + ",beginTime=" + beginTimeMill + ",endTime=" + endTimeMill + " ]";
    }
}
