package com.peldezo.android.ui.videoeditor.bean;

import java.util.Objects;

/**
 * One transition in the transition list: the store group and product it comes from, its cover
 * (a URL, or a drawable for the "none" entry), name and resource link, whether an update is waiting
 * to be downloaded, the download progress (0..1) and the duration chosen for it (ms).
 */
public class TransitionItem {
    private int groupId;
    private int transitionId;
    private String cover;
    private int coverRes;
    private String name;
    private String resourceLink;
    private boolean newUpdate;
    private float progress;
    private long duration;

    public TransitionItem(int groupId, int transitionId, String cover, String name, String resourceLink, boolean newUpdate) {
        this.groupId = groupId;
        this.transitionId = transitionId;
        this.cover = cover;
        this.name = name;
        this.resourceLink = resourceLink;
        this.newUpdate = newUpdate;
    }

    public TransitionItem(int groupId, int transitionId, int coverRes, String name, String resourceLink, boolean newUpdate) {
        this(groupId, transitionId, (String) null, name, resourceLink, newUpdate);
        this.coverRes = coverRes;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getTransitionId() {
        return transitionId;
    }

    public String getCover() {
        return cover;
    }

    public int getCoverRes() {
        return coverRes;
    }

    public String getName() {
        return name;
    }

    public String getResourceLink() {
        return resourceLink;
    }

    public boolean hasNewUpdate() {
        return newUpdate;
    }

    public void setNewUpdate(boolean newUpdate) {
        this.newUpdate = newUpdate;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * A transitionId of -1 marks the "none" entry.
     */
    public boolean isNone() {
        return transitionId == -1;
    }

    /**
     * Only the transition id is compared, so the list can find the current item.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return transitionId == ((TransitionItem) o).transitionId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(transitionId);
    }
}
