/*
 * Immutable input of a click event: force flag, event id, extra pairs and source. The extra map is
 * kept by reference, not copied.
 */
package com.bilibili.lib.neuron.model;

import java.util.Map;

public final class ClickModel {
    public final boolean force;
    public final String eventId;
    public final Map<String, String> extra;
    public final int eventFrom;

    public ClickModel(boolean force, String eventId, Map<String, String> extra, int eventFrom) {
        this.force = force;
        this.eventId = eventId;
        this.extra = extra;
        this.eventFrom = eventFrom;
    }
}
