package com.bilibili.lib.neuron.internal.model

/** Readable name of a send policy, for logs. */
fun policyString(policy: Int): String = when (policy) {
    1 -> "realtime"
    2 -> "timed"
    else -> "batch"
}
