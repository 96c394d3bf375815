/*
 * Describes a timeline effect: start and end times come from BaseNode, and the fields here hold
 * the effect's identity, its shader file names, its player index and its level. copy() builds a
 * new instance of the runtime class and transfers the times and every field of this class, and
 * toString prints all of them except the index.
 */
package com.peldezo.android.module.videoeditor.meta_data.effect;

import com.peldezo.android.module.videoeditor.meta_data.BaseNode;
import com.peldezo.android.module.videoeditor.meta_data.ICopy;

/**
 * 功能描述：特效的node节点
 */

public class EffectNode extends BaseNode {

    private int index;  //下标的位置 这里是指播放器的位置，用于定位视频片段素材

    private int level; //级别

    private String name;   //名称

    /**
     * The meaning of the effect type codes is not defined in this class.
     */
    private int effectType;

    private String effectId;

    private String vertexFile; //顶点文件

    private String fragmentFile; //片段文件

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public String getEffectId() {
        return effectId;
    }

    public void setEffectId(String effectId) {
        this.effectId = effectId;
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

    @Override
    public ICopy copy() {
        EffectNode effectNode = null;
        try {
            // Reflection creates the runtime subclass, so a copy keeps its concrete type. It needs
            // an accessible no-argument constructor; on failure the trace is printed and null is
            // returned. Fields that only a subclass declares are not copied.
            effectNode = (EffectNode) this.getClass().newInstance();
            // Times move through the BaseNode millisecond accessors, so the copy covers the same
            // span in milliseconds.
            effectNode.setStartTime(this.getStartTimeInMill());
            effectNode.setEndTime(this.getEndTimeInMill());
            effectNode.setIndex(index);
            effectNode.setFragmentFile(this.fragmentFile);
            effectNode.setVertexFile(this.vertexFile);
            effectNode.setName(this.name);
            effectNode.setLevel(level);
            effectNode.setEffectId(effectId);
            effectNode.setEffectType(effectType);
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return effectNode;
    }

    @Override
    public String toString() {
        return "EffectNode{" +
                "level=" + level +
                ", name='" + name + '\'' +
                ", effectType=" + effectType +
                ", effectId='" + effectId + '\'' +
                ", vertexFile='" + vertexFile + '\'' +
                ", fragmentFile='" + fragmentFile + '\'' +
                ", startTime='" + getStartTimeInMill() + '\'' +
                ", endTime='" + getEndTimeInMill() + '\'' +
                '}';
    }
}
