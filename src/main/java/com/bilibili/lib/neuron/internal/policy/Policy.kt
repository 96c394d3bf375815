/*
 * Chooses an upload policy for each event. Rules are parsed once from a runtime JSON string, or
 * from the built-in default if there is none. They are tried in list order, and the first rule
 * whose log-id and event-id patterns both match decides. Forced events get 1, unmatched events get
 * 0, and nonBatch is true for 1 and 2.
 */
package com.bilibili.lib.neuron.internal.policy

import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

const val DEF_POLICY = "[{\"logId\":\"002980\",\"eventId\":\".*\",\"policy\":2}]"

/**
 * Built once, when the file is first loaded, so a later change to the runtime policy string has no
 * effect.
 */
private val sPolicy = policyConfig().map { PolicyRule(it) }

fun policy(force: Boolean, event: NeuronEvent): Int {
    if (force) {
        return 1
    }
    val rule = sPolicy.firstOrNull { matches(event.mLogId, event.mEventId, it) }
    return rule?.policy ?: 0
}

private fun matches(logId: String, eventId: String, rule: PolicyRule): Boolean {
    return rule.matches(logId, eventId)
}

/**
 * 上报策略
 * <p>
 * 解析配置的策略列表，解析失败时返回空列表
 * {"logId":"001234","eventId":":code","policy":1}
 */
private fun policyConfig(): List<PolicyConfig> {
    val str = policy()
    return try {
        NeuronRuntimeHelper.getInstance().parseArray(str, PolicyConfig::class.java)
                ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }
}

fun policy(): String {
    return NeuronRuntimeHelper.getInstance().policy() ?: DEF_POLICY
}

fun nonBatch(policy: Int): Boolean {
    return policy == 1 || policy == 2
}
