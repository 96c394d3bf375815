/*
 * FastJson deserializer and serializer that hands a type's conversion over to a Gson instance,
 * passing values between the libraries as trees. Reading parses the current object into a
 * JSONObject and binds its Gson form. Writing converts Gson's tree for FastJson to write.
 */
package ixvero.fastjsonbridge

import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.DefaultJSONParser
import com.alibaba.fastjson.parser.JSONLexer
import com.alibaba.fastjson.parser.JSONToken
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer
import com.alibaba.fastjson.serializer.JSONSerializer
import com.alibaba.fastjson.serializer.ObjectSerializer
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class GsonParser(val gson: Gson) : ObjectDeserializer, ObjectSerializer {
    override fun <T : Any?> deserialze(parser: DefaultJSONParser, type: Type, fieldName: Any?): T? {
        val lexer: JSONLexer = parser.lexer

        if (lexer.token() == JSONToken.NULL) {
            // A JSON null consumes its token, with the lexer expecting a comma next, and returns
            // null without calling Gson.
            lexer.nextToken(JSONToken.COMMA)
            return null
        }

        val obj = JSONObject()
        parser.parseObject(obj, fieldName)

        try {
            return gson.fromJson(obj.toGsonObject(), type)
        } catch (e: JsonParseException) {
            // Gson failures are rethrown as FastJson's JSONException, so FastJson callers see
            // their own exception type.
            throw JSONException("Error parsing with gson.", e)
        }
    }

    override fun write(serializer: JSONSerializer, `object`: Any?, fieldName: Any?, fieldType: Type?) {
        val out = serializer.out
        if (`object` == null) {
            out.writeNull()
            return
        }


        serializer.write(gson.toJsonTree(`object`).toFastJson())
    }
}
