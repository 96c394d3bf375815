/*
 * Gson factory that wraps the adapter Gson would otherwise use for String and Boolean targets in
 * the FastJson-tolerant adapters, and returns null for every other type.
 */
package ixvero.fastjsonbridge

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class FastJsonCompatibleTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        return when {
            type.rawType == String::class.java -> StringTypeAdapter(
                    gson,
                    gson.getDelegateAdapter(this, type) as TypeAdapter<String>
            ) as TypeAdapter<T>

            type.rawType == Boolean::class.javaPrimitiveType || type.rawType == Boolean::class.java -> BooleanTypeAdapter(
                    gson.getDelegateAdapter(this, type) as TypeAdapter<Boolean>
            ) as TypeAdapter<T>

            else -> null
        }
    }
}
