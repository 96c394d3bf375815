/*
 * Gson factory that, for classes annotated AutoJsonAdapter, loads a companion descriptor class by
 * naming convention and turns what it builds into a TypeAdapter. Other types get null, so Gson
 * keeps searching other factories.
 */
package ixvero.common

import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.reflect.TypeToken

class GeneratedJsonAdapterFactory : TypeAdapterFactory {
    override fun <T> create(
            gson: Gson,
            type: TypeToken<T>
    ): TypeAdapter<T>? {
        val clazz = type.rawType
        return if (clazz.getAnnotation(AutoJsonAdapter::class.java) != null) {
            val descriptorClassName = findDescriptorForClass(clazz.name)
            // The named class needs a public no-argument constructor and must extend
            // ClassDescriptor.
            val descriptor = Class.forName(descriptorClassName).getConstructor().newInstance() as ClassDescriptor
            val serdes = descriptor.newSerializerDeserializer(gson, type)
            // A ready TypeAdapter is used as is; otherwise the object must implement both
            // JsonSerializer and JsonDeserializer for TreeTypeAdapter.
            if (serdes is TypeAdapter<*>)
                @Suppress("UNCHECKED_CAST")
                serdes as TypeAdapter<T>
            else
                TreeTypeAdapter(serdes as JsonSerializer<T>, serdes as JsonDeserializer<T>, gson, type, this)
        } else null
    }

    companion object {
        /**
         * For a nested class, "a.Outer$Inner" maps to "a.Outer_Inner_JsonDescriptor".
         */
        fun findDescriptorForClass(className: String): String =
            className.replace('$', '_') + "_JsonDescriptor"
    }
}
