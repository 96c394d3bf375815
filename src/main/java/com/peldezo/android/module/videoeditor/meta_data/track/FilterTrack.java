/*
 * The filter track of a project, holding its FilterNode items. It reuses TimeTrack's type code and
 * time range.
 */
package com.peldezo.android.module.videoeditor.meta_data.track;

import com.peldezo.android.module.videoeditor.meta_data.TimeTrack;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;

import java.util.List;

public class FilterTrack extends TimeTrack {

    /**
     * Null until setNodes is called; the list is stored as given.
     */
    private List<FilterNode> nodes;

    public FilterTrack() {
        // 3 is the filter code in TimeTrack's type table.
        super(3);
    }

    public List<FilterNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<FilterNode> nodes) {
        this.nodes = nodes;
    }

    @Override
    public String toString() {
        return "FilterTrack{" +
                "nodes=" + nodes +
                '}';
    }
}
