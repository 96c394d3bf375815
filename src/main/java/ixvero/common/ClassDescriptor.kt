/*
 * Base descriptor that produces a Gson adapter or serializer/deserializer for a type.
 */
package ixvero.common

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

abstract class ClassDescriptor {
    abstract fun newSerializerDeserializer(gson: Gson, type: TypeToken<*>): Any?
}
