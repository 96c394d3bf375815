/*
 * Provides string helpers: a deep string form that prints array contents, and JSON parsing and
 * serialization through Gson.
 */
@file:JvmName("Objects")

package com.bilibili.lib.foundation.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Reader
import java.util.Arrays

fun Any?.toDeepString(): String {
    if (this == null) return "null"

    // Anything that is not an array uses its own toString.
    if (!javaClass.isArray) return toString()

    // Each primitive array needs its own Arrays.toString overload, while object arrays use
    // contentDeepToString so that nested arrays print their contents too.
    return when (this) {
        is ByteArray -> Arrays.toString(this)
        is ShortArray -> Arrays.toString(this)
        is IntArray -> Arrays.toString(this)
        is LongArray -> Arrays.toString(this)
        is CharArray -> Arrays.toString(this)
        is FloatArray -> Arrays.toString(this)
        is DoubleArray -> Arrays.toString(this)
        is BooleanArray -> Arrays.toString(this)
        is Array<*> -> contentDeepToString()
        else -> toString()
    }
}

/**
 * The anonymous TypeToken captures the reified type with its generic arguments, so a List<Foo>
 * parses into Foo elements.
 */
inline fun <reified T> Gson.parseJson(json: Reader): T =
    fromJson(json, object : TypeToken<T>() {}.type)

inline fun <reified T> Gson.parseJson(json: String): T =
    fromJson(json, object : TypeToken<T>() {}.type)

/**
 * This shared instance with default settings is used by toJsonString.
 */
val sGlobalGson: Gson = Gson()

fun Any.toJsonString(): String = sGlobalGson.toJson(this)
