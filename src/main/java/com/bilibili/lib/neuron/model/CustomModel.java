/*
 * Immutable value for one custom event: force flag, category, log id, event id, extension map and
 * page type. The shorter constructor delegates with a fixed default logId, so every caller that
 * omits it shares that value. The extension map is kept by reference as passed.
 */
package com.bilibili.lib.neuron.model;

import java.util.Map;

public final class CustomModel {
    public final boolean force;
    public final int eventCategory;
    public final String logId;
    public final String eventId;
    public final Map<String, String> extension;
    public final int pageType;

    public CustomModel(boolean force, int eventCategory, String eventId, Map<String,
            String> extension,int pageType) {
        this(force, eventCategory, "001538", eventId, extension, pageType);
    }

    public CustomModel(boolean force, int eventCategory, String logId, String eventId, Map<String,
            String> extension,int pageType) {
        this.force = force;
        this.eventCategory = eventCategory;
        this.logId = logId;
        this.eventId = eventId;
        this.extension = extension;
        this.pageType = pageType;

    }
}
