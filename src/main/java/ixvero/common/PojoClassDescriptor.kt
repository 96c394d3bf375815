/*
 * Descriptor base for plain object classes whose codec is PojoCodec, built with this descriptor
 * and the requested type. Subclasses supply construction from an argument array and property reads
 * by index.
 */
package ixvero.common

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

abstract class PojoClassDescriptor(
        val clazz: Class<*>,
        val fieldNamingPolicy: FieldNamingPolicy?,
        val properties: List<PojoPropertyDescriptor>
) : ClassDescriptor() {

    override fun newSerializerDeserializer(gson: Gson, type: TypeToken<*>): Any? {
        return PojoCodec(gson, this, type)
    }

    abstract fun constructWith(args: Array<Any?>): Any?
    abstract operator fun get(thisRef: Any?, propertyIndex: Int): Any?
}
