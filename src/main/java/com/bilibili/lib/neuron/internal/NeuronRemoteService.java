package com.bilibili.lib.neuron.internal;

/** The Neurons service in its own process (used when the host declares one). */
public class NeuronRemoteService extends NeuronService {
}
