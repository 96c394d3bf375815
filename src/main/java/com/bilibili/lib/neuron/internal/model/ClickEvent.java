/*
 * Click event under the fixed log id 001538 and the click category; fill puts an empty
 * AppClickInfo in the message's type-specific part.
 */
package com.bilibili.lib.neuron.internal.model;

import com.bilibili.lib.neuron.internal.storage.InfoRawProto;
import com.bilibili.lib.neuron.model.ClickModel;

public class ClickEvent extends NeuronEvent {

    public ClickEvent(ClickModel model) {
        super(model.force, InfoRawProto.EventCategory.CLICK_VALUE, "001538", model.eventId, model.extra, model.eventFrom);
    }

    @Override
    protected void fill(InfoRawProto.AppEvent.Builder builder) {
        builder.setAppClickInfo(InfoRawProto.AppClickInfo.newBuilder());
    }
}
