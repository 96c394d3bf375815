/*
 * Builds one shared Gson on first access, with adapters for Unit, Uri and every EnumWithJsonValue
 * type, plus the FastJson-compatible and generated adapter factories.
 */
package com.bilibili.api.utils

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ixvero.common.GeneratedJsonAdapterFactory
import ixvero.fastjsonbridge.FastJsonAdapterFactory
import ixvero.fastjsonbridge.FastJsonCompatibleTypeAdapterFactory

object GsonInstance {
    /**
     * Exposed as a static field, so Java code reads GsonInstance.globalGson directly.
     */
    @JvmField
    val globalGson: Gson = initGson()

    private fun initGson()=
        GsonBuilder()
            .registerTypeAdapter(Unit::class.java, UnitAdapter)
            .registerTypeAdapter(Uri::class.java, UriAdapter)
            .registerTypeHierarchyAdapter(EnumWithJsonValue::class.java, EnumValueSerializerDeserializer)
            // FastJson兼容相关(用于支持现有FastJson定义)
            .registerTypeAdapterFactory(FastJsonCompatibleTypeAdapterFactory())
            .registerTypeAdapterFactory(GeneratedJsonAdapterFactory())
            .registerTypeAdapterFactory(FastJsonAdapterFactory()) // FastJson TypeAdapter
            .create()

}
