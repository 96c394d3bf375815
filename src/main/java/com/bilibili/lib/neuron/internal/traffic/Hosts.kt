package com.bilibili.lib.neuron.internal.traffic

import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

/**
 * Where events are posted is a setting: the system property neuron.collector.url (for example
 * "http://127.0.0.1:8081"). Unset, events go to the production collector over the configured scheme.
 */
private fun collectorUrl(): String? = System.getProperty("neuron.collector.url")?.trimEnd('/')

private fun collector(): String = collectorUrl()?.substringAfter("://") ?: "dataflow.biliapi.com"

fun scheme(https: Boolean): String =
    collectorUrl()?.let { it.substringBefore("://") + "://" } ?: if (https) "https://" else "http://"

private val HOST_FORCE get() = collector() + "/log/pbmobile/realtime?android"

private val HOST_BATCH get() = collector() + "/log/pbmobile/unrealtime?android"

private val HOST_TIMED get() = collector() + "/log/pbmobile/unrealtime?android"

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
