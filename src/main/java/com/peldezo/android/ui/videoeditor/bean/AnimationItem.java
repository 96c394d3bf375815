/*
 * Holds one selectable animation entry for a picker: its group, numeric id, a cover given either
 * as a string or as an int resource, a display name, a resource link, a float progress and a flag
 * for a newer version. Identity rests on the id alone: equals and hashCode read only animationId,
 * and isNone treats id -1 as the empty choice.
 */
package com.peldezo.android.ui.videoeditor.bean;

import java.util.Objects;

public class AnimationItem {
    private int groupId;
    private int animationId;
    private String cover;
    /**
     * Set only by the first constructor, which leaves cover null; the second constructor sets
     * cover and leaves this at 0, so readers should check whichever form the item was built with.
     */
    private int coverRes;
    private String name;
    private String resourceLink;
    /**
     * Neither constructor sets this, so it reads 0 until setProgress is called.
     */
    private float progress;
    private boolean hasNewUpdate;


    public AnimationItem(int groupId,int animationId, int coverRes, String name, String resourceLink
                         ,boolean hasNewUpdate) {
        this.groupId = groupId;
        this.animationId = animationId;
        this.coverRes = coverRes;
        this.name = name;
        this.resourceLink = resourceLink;
        this.hasNewUpdate = hasNewUpdate;
    }


    public AnimationItem(int groupId,int animationId, String cover, String name, String resourceLink, boolean hasNewUpdate) {
        this.groupId = groupId;
        this.animationId = animationId;
        this.cover = cover;
        this.name = name;
        this.resourceLink = resourceLink;
        this.hasNewUpdate = hasNewUpdate;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getAnimationId() {
        return animationId;
    }

    public void setAnimationId(int animationId) {
        this.animationId = animationId;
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

    public boolean hasNewUpdate() {
        return hasNewUpdate;
    }

    public void setNewUpdate(boolean hasNewUpdate) {
        this.hasNewUpdate = hasNewUpdate;
    }

    /**
     * True only for animationId -1; groupId and the other fields play no part, so an item with id
     * -1 in any group counts as none.
     */
    public boolean isNone(){
        if (animationId == -1){
            return true;
        }
        return false;
    }


    /**
     * Two items with the same animationId are equal even if name, group or cover differ, so adding
     * two items with id 5 to a HashSet keeps one; a subclass instance never equals a base instance
     * because getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        AnimationItem animationItem = (AnimationItem) o;
        if (this.animationId != animationItem.animationId)
            return false;
        return true;
    }

    /**
     * Hashes just the id, matching equals so equal items always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.animationId);
    }

    @Override
    public String toString() {
        return "AnimationItem{" +
                "groupId=" + this.groupId +
                "animationId=" + this.animationId +
                ", cover='" + this.cover + '\'' +
                ", coverRes='" + this.coverRes + '\'' +
                ", name='" + this.name + '\'' +
                ", resourceLink='" + this.resourceLink + '\'' +
                ", progress='" + this.progress + '\'' +
                ", hasNewUpdate='" + this.hasNewUpdate + '\'' +
                '}';
    }
}
