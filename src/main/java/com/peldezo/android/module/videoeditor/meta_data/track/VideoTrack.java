/*
 * Holds the VideoNode list of a TimeTrack created with type 0, and prints that list along with the
 * inherited start time, end time and type.
 */
package com.peldezo.android.module.videoeditor.meta_data.track;

import com.peldezo.android.module.videoeditor.meta_data.TimeTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;

import java.util.List;

public class VideoTrack extends TimeTrack {

    private List<VideoNode> nodes;

    public VideoTrack() {
        // Unlike AudioTrack, this class does not override getStartTime or getEndTime, so those
        // values come from TimeTrack and not from the nodes.
        super(0);
    }

    public List<VideoNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<VideoNode> nodes) {
        this.nodes = nodes;
    }

    @Override
    public String toString() {
        return "[" +
                "VideoTrack " +
                "nodes=" + nodes +
                ",startTime=" + getStartTime() +
                ",endTime=" + getEndTime() +
                ",type=" + getType() +
                "  ]";
    }
}
