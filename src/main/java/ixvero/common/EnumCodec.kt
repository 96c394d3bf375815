/*
 * Converts enum constants to and from JSON strings through an EnumClassDescriptor. Each constant's
 * key comes from its property descriptor, resolved against the descriptor's or Gson's naming
 * settings. Reading also accepts the listed alternate keys.
 */
package ixvero.common

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class EnumCodec(
        val gson: Gson,
        val enumClassDescriptor: EnumClassDescriptor
) : JsonSerializer<Enum<*>>, JsonDeserializer<Enum<*>> {

    /**
     * Null becomes JSON null; first throws NoSuchElementException when no descriptor holds src, so
     * the properties must cover every constant that is written.
     */
    override fun serialize(
            src: Enum<*>?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
    ): JsonElement =
        if (src == null) JsonNull.INSTANCE
        else enumClassDescriptor.properties
                .first { it.enumObject == src }.let {
                    JsonPrimitive(it.calculateKeyName(gson, enumClassDescriptor))
                }

    /**
     * Null JSON gives null. Descriptors are checked in list order, and the first whose computed
     * key or alternate equals the string wins. An unknown key yields null.
     */
    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): Enum<*>? =
        json?.let { it.asString?.let { key ->
            enumClassDescriptor.properties.firstOrNull { prop ->
                (prop.calculateKeyName(gson, enumClassDescriptor) == key ||
                        prop.keyNameAlternates.contains(key))
            }?.enumObject
        } }
}
