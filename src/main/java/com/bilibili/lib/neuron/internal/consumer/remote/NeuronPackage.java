/*
 * Holds one chunk of events bound for a single destination URL, plus a flag that makes the poster
 * add gzip Content-Encoding. The event list is stored as passed in.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.List;

public class NeuronPackage {
    private final String mDestination;
    private final List<NeuronEvent> mEvents;
    private final boolean mGzipEnable;

    public NeuronPackage(String destination, List<NeuronEvent> events, boolean gzipEnable) {
        mDestination = destination;
        mEvents = events;
        mGzipEnable = gzipEnable;
    }

    public String getDestination() {
        return mDestination;
    }

    public List<NeuronEvent> getEvents() {
        return mEvents;
    }

    public boolean isGzipEnable() {
        return mGzipEnable;
    }

    /**
     * Builds a log string of event serial numbers: events with sn 3, 4 and 5 give "[3, 4, 5]", and
     * an empty list gives "[]".
     */
    public String getSnList() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        int length = mEvents.size();
        for (int i = 0; i < length; i++) {
            builder.append(mEvents.get(i).getSn());
            if (i != length - 1) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
