/*
 * Gson factory that sends FastJson's own JSON types, and any type Gson would otherwise bind by
 * reflection, through one shared FastJsonAdapter wrapped in a tree adapter. It returns null for
 * other types so Gson keeps looking.
 */
package ixvero.fastjsonbridge

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.reflect.TypeToken

class FastJsonAdapterFactory : TypeAdapterFactory {
    val adapter = FastJsonAdapter()
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (shouldUseFastJson(gson, type)) {
            return TreeTypeAdapter(
                    adapter as JsonSerializer<T>,
                    adapter as JsonDeserializer<T>,
                    gson, type, this
            )
        }

        return null
    }

    private fun shouldUseFastJson(gson: Gson, type: TypeToken<*>): Boolean {
        if (JSON::class.java.isAssignableFrom(type.rawType)) {
            return true
        }

        // The delegate lookup skips this factory, so this sees the adapter Gson would pick without
        // it. Only a reflective adapter is replaced; built-in and registered adapters stay.
        if (gson.getDelegateAdapter(this, type) is ReflectiveTypeAdapterFactory.Adapter) {
            return true
        }

        return false
    }
}
