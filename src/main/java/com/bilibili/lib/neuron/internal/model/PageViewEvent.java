package com.bilibili.lib.neuron.internal.model;

import com.bilibili.lib.neuron.internal.storage.InfoRawProto;
import com.bilibili.lib.neuron.model.PageViewModel;

/** A page view: the page's event id, the page it came from, load type, duration and start/end times. */
public class PageViewEvent extends NeuronEvent {
    private final PageViewModel model;

    public PageViewEvent(PageViewModel model) {
        super(model.force, InfoRawProto.EventCategory.PAGEVIEW_VALUE, "001538", model.eventId, model.extended, model.eventFrom);
        this.model = model;
    }

    @Override
    protected void fill(InfoRawProto.AppEvent.Builder builder) {
        builder.setAppPageViewInfo(InfoRawProto.AppPageViewInfo.newBuilder()
                .setEventIdFrom(nonNull(model.eventIdFrom))
                .setLoadType(model.loadType)
                .setDuration(model.duration)
                .setPvstart(model.start)
                .setPvend(model.end));
    }
}
