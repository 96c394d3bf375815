package ixvero.fastjsonbridge

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Adapter for hack-ish compatibility with FastJson
 *
 * JSON objects and arrays met where a string is expected are read as their JSON text.
 * Everything else is left to the delegate.
 */
internal class StringTypeAdapter(val gson: Gson, val delegate: TypeAdapter<String>) : TypeAdapter<String>() {
    override fun write(out: JsonWriter, value: String?) {
        delegate.write(out, value)
    }

    /**
     * Looked up once, when the adapter is built, and reused for every read.
     */
    private val jsonTypeAdapter: TypeAdapter<JsonElement> = gson.getAdapter(JsonElement::class.java)

    override fun read(`in`: JsonReader): String? {
        val token = `in`.peek()
        if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
            // An object or array is read whole and returned as compact JSON text, for example
            // {"a":1} becomes the string "{\"a\":1}".
            return jsonTypeAdapter.read(`in`).toString()
        }

        return delegate.read(`in`)
    }
}
