/*
 * Lets Gson handle Kotlin Unit: any JSON reads back as the Unit singleton, and any value writes as
 * an empty JSON object.
 */
package com.bilibili.api.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object UnitAdapter : JsonDeserializer<Any> , JsonSerializer<Any>{
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any {
        // The input is ignored, so objects, arrays and primitives all give Unit.
        return Unit
    }

    override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        // Writes {} even for a null src.
        return JsonObject()
    }
}
