/*
 * Converts values both ways between FastJson's JSONObject/JSONArray trees and Gson's JsonElement
 * trees. It recurses through objects and arrays and maps each leaf to a primitive. Null becomes
 * JsonNull, and JsonNull becomes null. A leaf that is not a string, number, boolean or char, or a
 * Gson primitive of none of the expected kinds, throws IllegalArgumentException.
 */
@file:JvmName("FastJsonAdapterKt")

package ixvero.fastjsonbridge

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

fun Any?.toGson(): JsonElement {
    if (this == null) {
        return JsonNull.INSTANCE
    }

    return when (this) {
        is JSONObject -> this.toGsonObject()
        is JSONArray -> this.toGsonArray()
        else -> this.toGsonPrimitive()
    }
}

internal fun JSONObject.toGsonObject(): JsonObject {
    val obj = JsonObject()
    // Each value is converted recursively, so nested FastJson objects and arrays become nested
    // Gson elements.
    this.entries.forEach { (key, value) -> obj.add(key, value.toGson()) }

    return obj
}

private fun JSONArray.toGsonArray(): JsonArray {
    val array = JsonArray(this.size)
    this.forEach { array.add(it.toGson()) }

    return array
}

private fun Any?.toGsonPrimitive(): JsonPrimitive {
    return when (this) {
        is String -> JsonPrimitive(this)
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        is Char -> JsonPrimitive(this)
        else -> throw IllegalArgumentException()
    }
}

fun JsonElement?.toFastJson(): Any? {
    if (this == null || this is JsonNull) {
        return null
    }

    return when (this) {
        is JsonObject -> toFastJsonObject()
        is JsonArray -> toFastJsonArray()
        is JsonPrimitive -> this.extractObject()
        else -> throw IllegalArgumentException()
    }
}

private fun JsonObject.toFastJsonObject(): JSONObject {
    val obj = JSONObject(this.size())
    // Each key's element goes through toFastJson, so a JsonNull member is stored as a null value
    // under its key rather than dropped.
    this.keySet().forEach { obj[it] = this[it].toFastJson() }

    return obj
}

private fun JsonArray.toFastJsonArray(): JSONArray {
    val collection = JSONArray(this.size())
    this.forEach { collection.add(it.toFastJson()) }

    return collection
}

private fun JsonPrimitive.extractObject(): Any {
    return when {
        this.isBoolean -> this.asBoolean
        // The number is passed on as whatever Number the primitive holds, with no narrowing to a
        // specific boxed type.
        this.isNumber -> this.asNumber
        this.isString -> this.asString
        else -> throw IllegalArgumentException()
    }
}
