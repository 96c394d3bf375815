package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.foundation.env.Env
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Builds the per-env contracts: A/B switches come from the decision trees (ABSource, saved by
 * ABSaver); config values from the downloaded map, else the values that ship with the app.
 */
internal class DefaultFactory : Factory {

    override fun createAB(env: Env): TypedContract<Boolean> {
        val context = TypedContext(DataType.AB, EnvContext(env))
        return TypedContract(ABSource(context), TypedWorker(ABSaver(), context), context)
    }

    override fun createConfig(env: Env): TypedContract<String?> {
        val context = TypedContext(DataType.CONFIG, EnvContext(env))
        val source = { key: String, defVal: String? ->
            if (context.useLocalData) context.dataSp.getString(key, defVal)
            else context.envContext.preBuiltConfig[key] ?: defVal
        }
        val saver = { source: okio.BufferedSource, ctx: TypedContext ->
            val map = Json { ignoreUnknownKeys = true; isLenient = true }
                    .decodeFromString(MapSerializer(String.serializer(), String.serializer()), source.readUtf8())
            ctx.dataSp.edit().clear().apply { map.forEach { (k, v) -> putString(k, v) } }.apply()
        }
        return TypedContract(source, TypedWorker(saver, context), context)
    }
}
