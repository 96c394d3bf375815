/*
 * Converts android.net.Uri to and from a JSON string. Reading parses string primitives with
 * Uri.parse and yields null for anything else; writing uses toString, or JSON null for a null
 * value.
 */
package com.bilibili.api.utils

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object UriAdapter : JsonDeserializer<Any>, JsonSerializer<Any> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any? {
        // Objects, arrays and JsonNull give null.
        val src = json as? JsonPrimitive ?: return null
        return if (src.isString) {
            // JSON "12" becomes a Uri, while the number 12 falls to the else branch and gives
            // null.
            src.asString.let { Uri.parse(it) }
        } else {
            null
        }
    }

    override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        // The string form is whatever toString returns for the Uri.
        return src?.let { JsonPrimitive(it.toString()) } ?: JsonNull.INSTANCE
    }

}
