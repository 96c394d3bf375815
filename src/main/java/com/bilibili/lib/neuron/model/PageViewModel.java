/*
 * Immutable input of PageViewEvent. force, eventId, extended and eventFrom go to the base event.
 * eventIdFrom, loadType, duration, start and end fill the page-view info, where start and end
 * become pvstart and pvend.
 */
package com.bilibili.lib.neuron.model;

import java.util.Map;

public final class PageViewModel {
    public final boolean force;
    public final String eventId;
    public final String eventIdFrom;
    public final int loadType;
    public final long duration;
    public final Map<String, String> extended;
    public final int eventFrom;
    public final long start;
    public final long end;

    public PageViewModel(boolean force, String eventId, String eventIdFrom, int loadType, long duration,
                         Map<String, String> extended, int eventFrom, long start, long end) {
        this.force = force;
        this.eventId = eventId;
        this.eventIdFrom = eventIdFrom;
        this.loadType = loadType;
        this.duration = duration;
        this.extended = extended;
        this.eventFrom = eventFrom;
        this.start = start;
        this.end = end;
    }
}
