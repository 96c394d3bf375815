/*
 * Splits events into NeuronPackage chunks no larger than the traffic policy's package size. All
 * chunks from one call share a URL derived from the event policy. Settings are read once in the
 * constructor, so each new generator picks up the current package size, https and gzip values, and
 * https is forced off in testing mode.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import com.bilibili.lib.neuron.api.NeuronConfig;
import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.traffic.HostsKt;
import com.bilibili.lib.neuron.internal.traffic.TrafficPolicy;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.List;

final class PackageGenerator {
    private final int mPackageSize;
    private final boolean mHttps;
    private final boolean mGzipEnable;

    public PackageGenerator() {
        boolean testing = NeuronManager.getInstance().isTesting();
        NeuronConfig config = NeuronRuntimeHelper.getInstance().getConfig();

        mPackageSize = TrafficPolicy.INSTANCE.getPackageSize();
        mHttps = config.https && !testing;
        mGzipEnable = NeuronRuntimeHelper.getInstance().gzip();
    }

    /**
     * Keeps the events in order. With a package size of 50, 120 events give packages of 50, 50 and
     * 20, and an empty input gives an empty list.
     */
    public List<NeuronPackage> splitPackage(int policy, List<NeuronEvent> events) {
        List<NeuronPackage> packs = new ArrayList<>();

        List<NeuronEvent> tempEvents = new ArrayList<>();
        for (NeuronEvent event : events) {
            // A full chunk is closed only when the next event arrives, so the last partial chunk
            // is added after the loop.
            if (tempEvents.size() < mPackageSize) {
                tempEvents.add(event);
            } else {
                NeuronPackage pack = buildPackage(policy, tempEvents, mGzipEnable);
                packs.add(pack);
                tempEvents = new ArrayList<>();
                tempEvents.add(event);
            }
        }
        if (tempEvents.size() > 0) {
            NeuronPackage pack = buildPackage(policy, tempEvents, mGzipEnable);
            packs.add(pack);
        }

        return packs;
    }

    private NeuronPackage buildPackage(int policy, List<NeuronEvent> events, boolean gzipEnable) {
        return new NeuronPackage(getDestination(policy), events, gzipEnable);
    }

    /**
     * Joins the scheme for the https flag with the host for the policy.
     */
    private String getDestination(int policy) {
        StringBuilder sb = new StringBuilder();
        sb.append(HostsKt.scheme(mHttps));
        sb.append(HostsKt.host(policy));
        return sb.toString();
    }
}
