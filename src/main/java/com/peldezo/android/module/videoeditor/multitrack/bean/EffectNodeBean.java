/*
 * Holds an effect segment on the effect track: a name, an effect id and an integer effect type
 * over a timeline span and level. The factory is the way in from outside the package; copy
 * rebuilds the node by reflection and copies base and effect fields one by one.
 */
package com.peldezo.android.module.videoeditor.multitrack.bean;

import com.peldezo.android.module.videoeditor.meta_data.ICopy;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;

public class EffectNodeBean extends TrackNodeBean {
    private String name;
    private int effectType;
    private String effectId;

    /**
     * Package-private; fixes the track type to EFFECT.
     */
    EffectNodeBean() {
        super(TrackType.EFFECT);
    }

    public static EffectNodeBean createEffectNode(String name, String effectId, int effectType, int level, long startTime, long endTime) {
        // Clip times, path and mime stay at their defaults; only the span, level and effect fields
        // are set.
        EffectNodeBean node = new EffectNodeBean();
        node.setName(name);
        node.setEffectId(effectId);
        node.setEffectType(effectType);
        node.setLevel(level);
        node.setEndTime(endTime);
        node.setStartTime(startTime);
        return node;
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

    @Override
    public ICopy copy() {
        EffectNodeBean effectNodeBean = null;
        try {
            // Any failure while creating or filling the instance is printed and null is returned.
            effectNodeBean = this.getClass().newInstance();
            effectNodeBean.setClipEndTime(clipEndTime);
            effectNodeBean.setClipStartTime(clipStartTime);
            effectNodeBean.setStartTime(startTime);
            effectNodeBean.setEndTime(endTime);
            effectNodeBean.setMime(mime);
            effectNodeBean.setMinWidth(minWidth);
            effectNodeBean.setPath(path);
            effectNodeBean.setResourceDuration(duration);
            effectNodeBean.setScale(scale);
            effectNodeBean.setSourcePath(sourcePath);
            effectNodeBean.setState(state);

            effectNodeBean.setName(name);
            effectNodeBean.setEffectType(effectType);
            effectNodeBean.setEffectId(effectId);
            // Level is copied last through its getter, after the base and effect fields.
            effectNodeBean.setLevel(getLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return effectNodeBean;
    }
}
