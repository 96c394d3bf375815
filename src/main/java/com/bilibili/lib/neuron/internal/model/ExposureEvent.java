/*
 * Builds exposure events from an ExposureModel under the fixed log id 001538. It keeps the model
 * so that fill can turn each shown content into an AppExposureContentInfo when the message is
 * built.
 */
package com.bilibili.lib.neuron.internal.model;

import com.bilibili.lib.neuron.internal.storage.InfoRawProto;
import com.bilibili.lib.neuron.model.ExposureModel;
import com.bilibili.lib.neuron.model.biz.ExposureContent;

/** An exposure: the shown contents, each with its own event id and fields. */
public class ExposureEvent extends NeuronEvent {
    private final ExposureModel model;

    public ExposureEvent(ExposureModel model) {
        super(model.force, InfoRawProto.EventCategory.EXPOSURE_VALUE, "001538", model.eventId, model.extra, model.eventFrom);
        this.model = model;
    }

    @Override
    protected void fill(InfoRawProto.AppEvent.Builder builder) {
        InfoRawProto.AppExposureInfo.Builder info = InfoRawProto.AppExposureInfo.newBuilder();
        // A null content list still gets an empty AppExposureInfo. Null event ids are written as
        // empty strings, and extra is copied without null keys or null values.
        if (model.content != null) {
            for (ExposureContent c : model.content) {
                info.addContentInfos(InfoRawProto.AppExposureInfo.AppExposureContentInfo.newBuilder()
                        .setEventId(nonNull(c.eventId))
                        .putAllExtendedFields(withoutNulls(c.extra)));
            }
        }
        builder.setAppExposureInfo(info);
    }
}
