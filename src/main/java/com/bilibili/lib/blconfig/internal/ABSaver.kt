/*
 * Parses the whole source as lenient JSON into an ABBean, then clears the data preferences and
 * writes the bean in one edit.
 */
package com.bilibili.lib.blconfig.internal

import okio.BufferedSource
import kotlinx.serialization.json.Json

internal class ABSaver : (BufferedSource, TypedContext) -> Unit {
    override fun invoke(source: BufferedSource, context: TypedContext) {
        val str = source.readUtf8()
        val ab = Json { ignoreUnknownKeys = true; isLenient = true }.decodeFromString(ABBean.serializer(), str)
        context.dataSp.edit().clear().also { ab.writeTo(it) }.apply()
    }
}
