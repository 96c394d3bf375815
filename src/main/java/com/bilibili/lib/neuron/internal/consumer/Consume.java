/*
 * Contract for a sink that takes batches of events under a send policy and can be redirected by
 * config.
 */
package com.bilibili.lib.neuron.internal.consumer;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.config.RedirectConfig;

import java.util.List;

public interface Consume {
    boolean shouldContinue(int policy, int events);

    void consume(int policy, List<NeuronEvent> events);

    void redirect(RedirectConfig config);
}
