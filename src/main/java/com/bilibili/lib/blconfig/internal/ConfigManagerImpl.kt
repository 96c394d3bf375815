package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blconfig.Contract
import com.bilibili.lib.foundation.env.Env

/** Keeps one A/B and one config contract per env, made by the factory on first use. */
internal class ConfigManagerImpl(private val factory: Factory) : ConfigManager() {
    private val abs = HashMap<Env, TypedContract<Boolean>>()
    private val configs = HashMap<Env, TypedContract<String?>>()

    /** Sent with API requests so the server can answer with the current data versions. */
    override val requestHeader: Pair<String, String>
        get() = "x-bili-blconfig-versions" to "ab=${ab.version};config=${config.version}"

    override fun onLoggingStateChanged(uid: Long?) {
        CommonContext.uid = uid
    }

    @Synchronized
    override fun clear() {
        abs.values.forEach { it.clear() }
        configs.values.forEach { it.clear() }
    }

    @Synchronized
    override fun abOf(env: Env): Contract<Boolean> = abs.getOrPut(env) { factory.createAB(env) }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    override fun configOf(env: Env): Contract<String> = configs.getOrPut(env) { factory.createConfig(env) } as Contract<String>
}
