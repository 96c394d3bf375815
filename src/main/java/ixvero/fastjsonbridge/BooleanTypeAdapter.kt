package ixvero.fastjsonbridge

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Adapter for hack-ish compatibility with FastJson
 *
 * FastJson tolerates boolean as number - any number other than 1 will parse to false
 */
internal class BooleanTypeAdapter(val delegate: TypeAdapter<Boolean>) : TypeAdapter<Boolean>() {
    override fun write(out: JsonWriter, value: Boolean?) {
        delegate.write(out, value)
    }

    override fun read(`in`: JsonReader): Boolean? {
        // Compared as a double, so 1, 1.0 and 1e0 all read as true, while 2, 0 and -1 read as
        // false.
        return if (`in`.peek() == JsonToken.NUMBER) {
            1.0 == `in`.nextDouble()
        } else {
            delegate.read(`in`)
        }
    }
}
