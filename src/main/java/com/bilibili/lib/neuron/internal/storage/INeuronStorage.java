package com.bilibili.lib.neuron.internal.storage;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.List;

public interface INeuronStorage {
    void init();

    void save(List<NeuronEvent> events);

    /** Up to count stored events of the policy. */
    List<NeuronEvent> retrieve(int policy, int count);

    /** After a post: delete the events (sent) or count one more retry. */
    void update(List<NeuronEvent> events, boolean delete);

    boolean saveSn(long sn);

    long retriveSn();
}
