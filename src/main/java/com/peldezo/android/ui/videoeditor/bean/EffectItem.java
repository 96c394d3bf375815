/*
 * Describes one selectable effect entry: group, effect id, a cover as string or int resource,
 * name, resource link, progress, an update flag and an effect type code. Equality, hashing and
 * isNone all key on effectId, with -1 meaning the empty choice, so type and group never tell two
 * items apart.
 */
package com.peldezo.android.ui.videoeditor.bean;

import java.util.Objects;

public class EffectItem {
    private int groupId;
    private int effectId;
    private String cover;
    /**
     * Filled only by the int-resource constructor; the string constructor leaves it 0, while the
     * int one leaves cover null.
     */
    private int coverRes;
    private String name;
    private String resourceLink;
    /**
     * Never set by either constructor, so it reads 0 until setProgress.
     */
    private float progress;
    private boolean needUpdate;
    /**
     * Stored as given in the constructor's type argument; this class never interprets it.
     */
    private int effectType;

    public EffectItem(int groupId,int effectId, int coverRes, String name, String resourceLink
                         ,boolean needUpdate,int type) {
        this.groupId = groupId;
        this.effectId = effectId;
        this.coverRes = coverRes;
        this.name = name;
        this.resourceLink = resourceLink;
        this.needUpdate = needUpdate;
        this.effectType = type;
    }


    public EffectItem(int groupId,int effectId, String cover, String name, String resourceLink, boolean needUpdate,int type) {
        this.groupId = groupId;
        this.effectId = effectId;
        this.cover = cover;
        this.name = name;
        this.resourceLink = resourceLink;
        this.needUpdate = needUpdate;
        this.effectType = type;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getEffectId() {
        return effectId;
    }

    public void setEffectId(int effectId) {
        this.effectId = effectId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCoverRes() {
        return coverRes;
    }

    public void setCoverRes(int coverRes) {
        this.coverRes = coverRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResourceLink() {
        return resourceLink;
    }

    public void setResourceLink(String resourceLink) {
        this.resourceLink = resourceLink;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public boolean needUpdate() {
        return needUpdate;
    }

    /**
     * Writes needUpdate despite the parameter name; needUpdate() is the matching reader.
     */
    public void setNewUpdate(boolean hasNewUpdate) {
        this.needUpdate = hasNewUpdate;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public boolean isNone(){
        if (effectId == -1){
            return true;
        }
        return false;
    }


    /**
     * Effects with the same effectId are equal even when effectType differs, so two items with id
     * 7 but types 1 and 2 collapse to one in a HashSet.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        EffectItem animationItem = (EffectItem) o;
        if (this.effectId != animationItem.effectId)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.effectId);
    }

    @Override
    public String toString() {
        return "EffectItem{" +
                "groupId=" + this.groupId +
                "transitionId=" + this.effectId +
                ", cover='" + this.cover + '\'' +
                ", coverRes='" + this.coverRes + '\'' +
                ", name='" + this.name + '\'' +
                ", resourceLink='" + this.resourceLink + '\'' +
                ", progress='" + this.progress + '\'' +
                ", needUpdate='" + this.needUpdate + '\'' +
                '}';
    }
}
