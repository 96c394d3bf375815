/*
 * Bridges one value between Gson and FastJson. Serializing turns the value into FastJson's JSON
 * tree and then into a Gson tree. Deserializing writes the Gson element back to text and hands it
 * to FastJson's bean deserializer for the requested type.
 */
package ixvero.fastjsonbridge

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.DefaultJSONParser
import com.alibaba.fastjson.parser.JavaBeanDeserializer
import com.alibaba.fastjson.parser.ParserConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class FastJsonAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {

    override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JSON.toJSON(src).toGson()
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext?): Any? {
        try {
            val parserConfig = ParserConfig.getGlobalInstance()
            val deserializer = parserConfig.getDeserializer(typeOfT)
            // The cast needs the type's FastJson deserializer to be a bean deserializer. A failed
            // cast, like any parse error, ends in the JsonParseException below.
            return (deserializer as JavaBeanDeserializer).deserialze(DefaultJSONParser(json.toString(), parserConfig), typeOfT, "DelegatedFromGson")
        } catch (e: Exception) {
            throw JsonParseException("Parsing with fastjson failed.", e)
        }
    }
}
