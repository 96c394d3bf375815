package com.bilibili.lib.neuron.internal;

/** The Neurons service in the app's own process. */
public class NeuronLocalService extends NeuronService {
}
