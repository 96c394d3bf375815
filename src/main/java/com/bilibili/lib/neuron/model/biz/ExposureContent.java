package com.bilibili.lib.neuron.model.biz;

import java.util.Map;

/** One shown item of an exposure event. */
public final class ExposureContent {
    public final String eventId;
    public final Map<String, String> extra;

    public ExposureContent(String eventId, Map<String, String> extra) {
        this.eventId = eventId;
        this.extra = extra;
    }
}
