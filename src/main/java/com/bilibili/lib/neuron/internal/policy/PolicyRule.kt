/*
 * Compiles a config's two patterns once. A rule applies only when each id matches its whole
 * pattern, so an empty pattern matches only an empty id.
 */
package com.bilibili.lib.neuron.internal.policy

internal class PolicyRule(config: PolicyConfig) {

    private val logIdRegex = Regex(config.logId)

    private val eventIdRegex = Regex(config.eventId)

    val policy = config.policy

    fun matches(logId: String, eventId: String): Boolean {
        return logIdRegex.matches(logId) && eventIdRegex.matches(eventId)
    }

}
