/*
 * Immutable input of an exposure event: force flag, event id, the shown items, extra pairs and
 * source. Both the list and the map are kept by reference.
 */
package com.bilibili.lib.neuron.model;

import com.bilibili.lib.neuron.model.biz.ExposureContent;

import java.util.List;
import java.util.Map;

public final class ExposureModel {
    public final boolean force;
    public final String eventId;
    public final List<ExposureContent> content;
    public final Map<String, String> extra;
    public final int eventFrom;

    public ExposureModel(boolean force, String eventId, List<ExposureContent> content, Map<String, String> extra, int eventFrom) {
        this.force = force;
        this.eventId = eventId;
        this.content = content;
        this.extra = extra;
        this.eventFrom = eventFrom;
    }
}
