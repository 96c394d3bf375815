/*
 * Holds a list of ColorMixNode entries in a TimeTrack created with type 4. The list is null until
 * setNodes is called.
 */
package com.peldezo.android.module.videoeditor.meta_data.track;

import com.peldezo.android.module.videoeditor.meta_data.TimeTrack;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;

import java.util.List;

public class ColorMixTrack extends TimeTrack {

    private List<ColorMixNode> nodes;

    public List<ColorMixNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<ColorMixNode> nodes) {
        this.nodes = nodes;
    }

    public ColorMixTrack() {
        super(4);
    }
}
