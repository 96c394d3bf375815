/*
 * Maps enums that implement EnumWithJsonValue to and from the JSON form of their value property.
 * Serializing hands the value to the Gson context. Deserializing reads the type argument T from
 * the EnumWithJsonValue<T> interface declared on the target class, decodes the JSON as T, and
 * returns the enum constant whose value equals the decoded result.
 */
package com.bilibili.api.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Serializer / Deserializer to support [EnumWithJsonValue]
 */
internal object EnumValueSerializerDeserializer : JsonSerializer<EnumWithJsonValue<*>>,
    JsonDeserializer<EnumWithJsonValue<*>> {
    override fun serialize(
        src: EnumWithJsonValue<*>?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // A null src passes null on, which the context writes as JSON null.
        return context.serialize(src?.value)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): EnumWithJsonValue<*>? {
        val c: Class<*> = EnumWithJsonValue::class.java
        val rawType: Class<*> = `$Gson$Types`.getRawType(typeOfT)
        // Any target type that is not an EnumWithJsonValue is rejected with
        // IllegalArgumentException.
        if (!c.isAssignableFrom(rawType)) {
            throw IllegalArgumentException("EnumValueSerializerDeserializer should only be used on classes implementing EnumWithJsonValue")
        }

        // get the generic type of EnumWithJsonValue
        val genericType = rawType.genericInterfaces.firstOrNull {
            `$Gson$Types`.getRawType(it) == EnumWithJsonValue::class.java
        }
        val realType =
            (genericType as ParameterizedType).actualTypeArguments[0]
        val value = context.deserialize<Any>(json, realType)
        // With constants whose values are 1 and 2, JSON 2 gives the second constant and JSON 3
        // gives null; a non-enum type, whose enumConstants is null, also gives null.
        return rawType.enumConstants?.firstOrNull { (it as EnumWithJsonValue<*>).value == value } as? EnumWithJsonValue<*>
    }
}
