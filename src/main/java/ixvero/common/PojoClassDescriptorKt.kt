/*
 * Shared internal empty JSON values: object, array, empty string and zero. JvmName fixes the
 * facade class name.
 */
@file:JvmName("PojoClassDescriptorKt")

package ixvero.common

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal val emptyJsonObject = JsonObject()
internal val emptyJsonArray = JsonArray()
internal val emptyJsonString = JsonPrimitive("")
internal val emptyJsonNumber = JsonPrimitive(0)
