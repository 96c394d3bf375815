/*
 * Describes an enum class for Gson: its class, an optional naming policy that takes precedence
 * over Gson's own, and per-constant key descriptors, with EnumCodec doing the conversion.
 */
package ixvero.common

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class EnumClassDescriptor(
        val clazz: Class<*>,
        val fieldNamingPolicy: FieldNamingPolicy?,
        val properties: List<EnumPropertyDescriptor>
) : ClassDescriptor() {

    override fun newSerializerDeserializer(gson: Gson, type: TypeToken<*>): Any? {

        return EnumCodec(gson, this)
    }
}
