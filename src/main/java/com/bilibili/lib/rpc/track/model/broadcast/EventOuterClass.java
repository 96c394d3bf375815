/*
 * Non-instantiable holder class whose extension registration method leaves the given registry
 * unchanged.
 */
package com.bilibili.lib.rpc.track.model.broadcast;

import com.google.protobuf.ExtensionRegistryLite;

public final class EventOuterClass {

    private EventOuterClass() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
