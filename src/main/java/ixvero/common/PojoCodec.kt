/*
 * Converts objects to and from JSON objects with Gson, using a PojoClassDescriptor's ordered
 * property list. Writing emits one key per property, in descriptor order. Reading collects values
 * into an array indexed by property position and passes it to constructWith. For each property,
 * the value adapter comes from its annotated adapter class if it has one; otherwise Gson supplies
 * an adapter for the property type, resolved against this codec's type token. The companion caches
 * an adapter factory per annotated adapter class, shared by all codecs.
 */
package ixvero.common

import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.lang.reflect.Type

class PojoCodec(val gson: Gson,
                val pojoClassDescriptor: PojoClassDescriptor,
                val type: TypeToken<*>) : TypeAdapter<Any?>() {

    /**
     * Caches each JSON key's property index for every read on this codec, including -1 for unknown
     * keys, so each key's linear search runs only once. Access is synchronized on the map itself.
     */
    private val keyToIndex = HashMap<String, Int>()

    @Suppress("Unchecked_cast")
    override fun write(out: JsonWriter, value: Any?) {
        if (value == null) {
            out.nullValue()
            return
        }

        val gson = gson
        val pojoClassDescriptor = pojoClassDescriptor

        out.beginObject()
        // The loop index is what get uses to fetch the value, so key order and value retrieval
        // both follow the descriptor's property order.
        for ((index, prop) in pojoClassDescriptor.properties.withIndex()) {
            out.name(prop.calculateKeyName(gson, pojoClassDescriptor))
            // Resolving prop.type against the codec's type turns type variables into concrete
            // types; for example, a property typed T inside Box<String> is written with the String
            // adapter.
            val objectAdapter =
                    adapterFromAnnotation(
                            gson,
                            prop.type,
                            prop.annotatedAdapterClass,
                            prop.annotatedAdapterNullSafe)
                            ?: gson.getAdapter(
                                    TypeToken.get(
                                            `$Gson$Types`.resolve(type.type, type.rawType, prop.type))) as TypeAdapter<Any?>

            val propValue = pojoClassDescriptor.get(value, index)
            // Null property values are still handed to the adapter, which decides how a null is
            // written.
            objectAdapter.write(out, propValue)
        }
        out.endObject()
    }

    override fun read(`in`: JsonReader): Any? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }

        // Any non-null token other than an object, such as an array, string or number, is
        // rejected.
        if (`in`.peek() != JsonToken.BEGIN_OBJECT) {
            throw JsonParseException("Expecting a JsonObject!")
        }

        val gson = gson
        val pojoClassDescriptor = pojoClassDescriptor
        // Slots for keys absent from the JSON stay null when passed to constructWith. A repeated
        // key overwrites the earlier value.
        val constructorArgs = arrayOfNulls<Any>(pojoClassDescriptor.properties.size)

        `in`.beginObject()
        while (`in`.hasNext()) {
            val name = `in`.nextName()

            // indexOfFirst takes the first property whose computed key or alternate key matches; a
            // miss yields -1, and that -1 is cached as well.
            val index = synchronized(keyToIndex) {
                keyToIndex.getOrPut(name) {
                    pojoClassDescriptor.properties.indexOfFirst {
                        it.calculateKeyName(gson, pojoClassDescriptor) == name
                                || it.keyNameAlternates?.contains(name) == true
                    }
                }
            }

            // Key matches no property: skip its value
            if (index == -1) {
                `in`.skipValue()
                continue
            }

            val property = pojoClassDescriptor.properties[index]

            // targetType is used both to look up Gson's adapter and to build the replacement value
            // if a null must be fixed.
            @Suppress("Unchecked_cast")
            val targetType = `$Gson$Types`.resolve(type.type, type.rawType, property.type)

            val annotatedAdapter = adapterFromAnnotation(
                    gson,
                    property.type,
                    property.annotatedAdapterClass,
                    property.annotatedAdapterNullSafe)
            val objectAdapter: TypeAdapter<Any?> = annotatedAdapter
                        ?: gson.getAdapter(TypeToken.get(targetType)) as TypeAdapter<Any?>

            var value = objectAdapter.read(`in`)
            // Only keys present in the JSON reach this check. A JSON null, or an adapter returning
            // null, for a non-null property without a default is replaced.
            if (property.nonNull && !property.hasDefaultValue && value == null) {
                value = tryFixNullResult(targetType, annotatedAdapter)
            }
            constructorArgs[index] = value
        }
        `in`.endObject()

        return pojoClassDescriptor.constructWith(constructorArgs)
    }

    @Suppress("UseWhenInsteadOfIf", "ReplaceCallWithBinaryOperator", "Unchecked_cast")
    private fun tryFixNullResult(type: Type, annotatedAdapter: TypeAdapter<Any?>?): Any? {
        // 1. Try with default primitive prototypical value:
        return when {
            // In Kotlin, Boolean::class.java is the primitive boolean class, so each pair of
            // checks covers both the primitive and the boxed type; an int property, for example,
            // gets Integer(0).
            type == java.lang.Boolean::class.java || type == Boolean::class.java -> {
                java.lang.Boolean.FALSE
            }
            type == java.lang.Byte::class.java || type == Byte::class.java -> {
                java.lang.Byte(0)
            }
            type == java.lang.Character::class.java || type == Char::class.java -> {
                java.lang.Character(0.toChar())
            }
            type == java.lang.Short::class.java || type == Short::class.java -> {
                java.lang.Short(0)
            }
            type == java.lang.Integer::class.java || type == Int::class.java -> {
                java.lang.Integer(0)
            }
            type == java.lang.Long::class.java || type == Long::class.java -> {
                java.lang.Long(0)
            }
            type == java.lang.Float::class.java || type == Float::class.java -> {
                java.lang.Float(0f)
            }
            type == java.lang.Double::class.java || type == Double::class.java -> {
                java.lang.Double(0.0)
            }
            type == String::class.java -> {
                ""
            }
            else -> null
        }.let { primitiveDefaultValue ->
            if (primitiveDefaultValue != null) {
                return primitiveDefaultValue
            }
        }

        // 2. Otherwise try to build an empty instance of the type
        val rawType = `$Gson$Types`.getRawType(type)

        // 2.1. Try with no argument constructor:
        try {
            // Only concrete classes are tried, and only their public no-arg constructor. A missing
            // constructor falls through to step 2.2. An exception thrown inside the constructor is
            // rethrown unwrapped; other reflective failures are not caught.
            if (!rawType.isInterface && (rawType.modifiers and Modifier.ABSTRACT) == 0) {
                return rawType.getConstructor().newInstance()
            }
        } catch (e: NoSuchMethodException) {
            // Ignored and go further
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

        // 2.2. Otherwise read an empty json value matching the type: "", [], 0 or {}
        val emptyJsonRepresentation =
                when {
                    // Branch order decides overlaps: a class that is both a CharSequence and a
                    // Collection gets the empty string form.
                    CharSequence::class.java.isAssignableFrom(rawType)
                            || BuildableFromJsonString::class.java.isAssignableFrom(rawType) -> {
                        emptyJsonString
                    }
                    rawType.isArray
                            || Collection::class.java.isAssignableFrom(rawType)
                            || BuildableFromJsonArray::class.java.isAssignableFrom(rawType) -> {
                        emptyJsonArray
                    }
                    Number::class.java.isAssignableFrom(rawType)
                            || BuildableFromJsonNumber::class.java.isAssignableFrom(rawType) -> {
                        emptyJsonNumber
                    }
                    else -> {
                        emptyJsonObject
                    }
                }

        // The annotated adapter, when present, parses the empty tree so that both read paths use
        // the same adapter.
        return if (annotatedAdapter != null) {
            annotatedAdapter.fromJsonTree(emptyJsonRepresentation)
        } else {
            gson.fromJson(emptyJsonRepresentation, type)
        }
    }

    companion object {
        /**
         * Keyed by adapter class and shared by all codecs. It is read and filled only under the
         * companion lock in adapterFromClass.
         */
        private val jsonAdapterInstances = HashMap<Class<*>, TypeAdapterFactory>()
        /**
         * Constructs adapter classes with no instance creators registered.
         */
        private val constructorConstructor = ConstructorConstructor(emptyMap())

        @Suppress("Unchecked_cast")
        internal fun adapterFromAnnotation(
                gson: Gson,
                type: Type,
                clazz: Class<*>?,
                nullSafe: Boolean): TypeAdapter<Any?>? {
            // nullSafe wraps the adapter so that nulls pass through in both directions without
            // reaching it. A factory's create is called on each use, so only the factory is
            // cached.
            if (clazz != null) {
                val adapter = adapterFromClass(clazz).create(gson, TypeToken.get(type)) as TypeAdapter<Any?>
                return if (nullSafe) adapter.nullSafe() else adapter
            }
            return null
        }

        internal fun adapterFromClass(adapterClass: Class<*>): TypeAdapterFactory {
            synchronized(this@Companion) {
                @Suppress(
                        "Unchecked_cast"
                ) return jsonAdapterInstances.getOrPut(
                        adapterClass,
                        adapterFromClassUncached@{ adapterFromClassUncached(adapterClass) })
            }
        }

        private fun adapterFromClassUncached(adapterClass: Class<*>): TypeAdapterFactory {
            val instance =
                    constructorConstructor[TypeToken.get(adapterClass)].construct()

            if (instance is TypeAdapterFactory) {
                return instance
            } else if (instance is TypeAdapter<*>) {
                @Suppress(
                    "Unchecked_cast"
                )
                // A plain TypeAdapter instance is returned as-is for every type requested from
                // this factory.
                return object : TypeAdapterFactory {
                    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
                        return instance as TypeAdapter<T>
                    }
                }
            } else {
                val serializer = instance as? JsonSerializer<*>
                val deserializer =  instance as? JsonDeserializer<*>

                if (serializer != null || deserializer != null) {
                    @Suppress(
                        "Unchecked_cast",
                        "DuplicatedCode"
                    )
                    return object : TypeAdapterFactory {
                        override fun <T> create(
                                gson: Gson,
                                type: TypeToken<T>): TypeAdapter<T> {
                            // Either the serializer or the deserializer may be null.
                            // TreeTypeAdapter then handles the missing direction through the
                            // delegate Gson finds after this factory, which is why this factory is
                            // passed as the one to skip.
                            return TreeTypeAdapter(
                                    serializer as JsonSerializer<T>?,
                                    deserializer as JsonDeserializer<T>?,
                                    gson,
                                    type,
                                    this) as TypeAdapter<T>
                        }
                    }
                }

                // Reached when the constructed instance is none of TypeAdapterFactory,
                // TypeAdapter, JsonSerializer or JsonDeserializer.
                throw RuntimeException(
                        ("Class "
                                + adapterClass
                                + " is not a valid argument for JsonAdapter annotation."))
            }
        }
    }
}
