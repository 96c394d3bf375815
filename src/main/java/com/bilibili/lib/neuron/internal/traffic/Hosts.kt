package com.bilibili.lib.neuron.internal.traffic

import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

private const val HOST_FORCE = "dataflow.biliapi.com/log/pbmobile/realtime?android"

private const val HOST_BATCH = "dataflow.biliapi.com/log/pbmobile/unrealtime?android"

private const val HOST_TIMED = "dataflow.biliapi.com/log/pbmobile/unrealtime?android"

fun timedHost() = NeuronRuntimeHelper.getInstance().timedHost() ?: HOST_TIMED

/**
 * Policy 1 posts to the realtime endpoint, 2 to the configurable timed one, anything else to
 * batch.
 */
fun host(policy: Int): String {
    return when (policy) {
        1 -> HOST_FORCE
        2 -> timedHost()
        else -> HOST_BATCH
    }
}
