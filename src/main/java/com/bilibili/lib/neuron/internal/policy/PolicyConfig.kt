package com.bilibili.lib.neuron.internal.policy

/**
 * One parsed rule; both string fields are regex patterns, and policy defaults to 0.
 */
data class PolicyConfig(var logId: String = "",
                        var eventId: String = "",
                        var policy: Int = 0)
