/*
 * Describes one filter choice: group, filter id, cover as string or resource, name, resource link
 * and a float strength kept in progress. As with the other item beans, equality and hashing use
 * filterId alone and id -1 marks the none entry; unlike them there is no update flag.
 */
package com.peldezo.android.ui.videoeditor.bean;

import java.util.Objects;

public class FilterItem {
    private int groupId; // 滤镜分组
    private int filterId; // 滤镜id
    private String cover; // 封面
    private int coverRes; // 封面资源
    private String name; // 滤镜名称
    private String resourceLink; // 资源地址
    /**
     * Neither constructor sets the strength, so a new item starts at 0 until setProgress.
     */
    private float progress; // 当前滤镜强度

    /**
     * String-cover form; coverRes stays 0.
     */
    public FilterItem(int groupId, int filterId, String cover, String name, String resourceLink) {
        this.groupId = groupId;
        this.filterId = filterId;
        this.cover = cover;
        this.name = name;
        this.resourceLink = resourceLink;
    }
    /**
     * Resource-cover form; cover stays null.
     */
    public FilterItem(int groupId, int filterId, int coverRes, String name, String resourceLink) {
        this.groupId = groupId;
        this.filterId = filterId;
        this.coverRes = coverRes;
        this.name = name;
        this.resourceLink = resourceLink;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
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

    public boolean isNone(){
        if (filterId == -1){
            return true;
        }
        return false;
    }


    /**
     * Only filterId is compared, so items with id 3 in groups 1 and 2 are equal and hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        FilterItem filterItem = (FilterItem) o;
        if (this.filterId != filterItem.filterId)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.filterId);
    }

    @Override
    public String toString() {
        return "FilterItem{" +
                "groupId=" + groupId +
                ", filterId=" + filterId +
                ", cover='" + cover + '\'' +
                ", coverRes='" + coverRes + '\'' +
                ", name='" + name + '\'' +
                ", resourceLink='" + resourceLink + '\'' +
                ", progress='" + progress + '\'' +
                '}';
    }


}
