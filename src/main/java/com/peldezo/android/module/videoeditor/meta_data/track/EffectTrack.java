/*
 * Holds a list of EffectNode entries in a TimeTrack created with type 5.
 */
package com.peldezo.android.module.videoeditor.meta_data.track;

import com.peldezo.android.module.videoeditor.meta_data.TimeTrack;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;

import java.util.List;

public class EffectTrack extends TimeTrack {

    private List<EffectNode> nodes;

    public EffectTrack() {
        super(5);
    }

    public List<EffectNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<EffectNode> nodes) {
        this.nodes = nodes;
    }

    @Override
    public String toString() {
        // Prints only the node list, without the start time, end time and type that the audio and
        // video tracks include.
        return "EffectTrack{" +
                "nodes=" + nodes +
                '}';
    }
}
