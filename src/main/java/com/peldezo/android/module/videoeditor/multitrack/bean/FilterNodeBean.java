/*
 * Holds a filter segment on the filter track: a filter id and name over a timeline span and level.
 * Nodes are built by createFilterNode, since the constructor is package-private, and copy
 * recreates them by reflection with every base field, both filter fields and the level.
 */
package com.peldezo.android.module.videoeditor.multitrack.bean;

import com.peldezo.android.module.videoeditor.meta_data.ICopy;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;

public class FilterNodeBean extends TrackNodeBean {
    private String name;
    private String filterId;

    /**
     * Fixes the track type to FILTER.
     */
    FilterNodeBean() {
        super(TrackType.FILTER);
    }

    public static FilterNodeBean createFilterNode(String id, String name, long startTime, long endTime, int level) {
        // Note the argument order: id comes before name here, unlike the other node factories.
        FilterNodeBean filter = new FilterNodeBean();
        filter.setFilterId(id);
        filter.setName(name);
        filter.setStartTime(startTime);
        filter.setEndTime(endTime);
        filter.setLevel(level);
        return filter;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public ICopy copy() {
        FilterNodeBean filterNodeBean = null;
        try {
            // Any failure while creating or filling the instance is printed and null is returned.
            filterNodeBean = this.getClass().newInstance();
            filterNodeBean.setClipEndTime(clipEndTime);
            filterNodeBean.setClipStartTime(clipStartTime);
            filterNodeBean.setStartTime(startTime);
            filterNodeBean.setEndTime(endTime);
            filterNodeBean.setMime(mime);
            filterNodeBean.setMinWidth(minWidth);
            filterNodeBean.setPath(path);
            filterNodeBean.setResourceDuration(duration);
            filterNodeBean.setScale(scale);
            filterNodeBean.setSourcePath(sourcePath);
            filterNodeBean.setState(state);

            filterNodeBean.setName(name);
            filterNodeBean.setFilterId(filterId);
            // Level is copied through its getter, after the base and filter fields.
            filterNodeBean.setLevel(getLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterNodeBean;
    }


    @Override
    public String toString() {
        // Also prints state and hashCode() in hex, which helps tell apart nodes with equal fields
        // in logs.
        return "FilterNodeBean{" +
                "name='" + name + '\'' +
                ", filterId='" + filterId + '\'' +
                ", level=" + level +
                ", start=" + getStartTime() +
                ", end=" + getEndTime() +
                "，state=" + getState() +
                "，class=" + Integer.toHexString(hashCode()) +
                '}';
    }

}
