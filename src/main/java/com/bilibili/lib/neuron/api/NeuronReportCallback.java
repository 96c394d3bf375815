package com.bilibili.lib.neuron.api;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

/** Sees every event the app reports, before it is scheduled. */
public interface NeuronReportCallback {
    void handleEvent(NeuronEvent event);
}
