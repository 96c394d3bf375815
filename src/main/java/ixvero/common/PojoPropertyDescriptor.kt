/*
 * Describes one property of a PojoClassDescriptor: its field name, explicit and alternate JSON
 * keys, nullability and default flags, declared type, and optional annotated adapter. PojoCodec
 * reads these fields when writing and reading.
 */
package ixvero.common

import com.google.gson.Gson

import java.lang.reflect.Type

class PojoPropertyDescriptor(val fieldName: String,
                             val keyName: String?,
                             val keyNameAlternates: List<String>?,
                             val nonNull: Boolean,
                             val hasDefaultValue: Boolean,
                             val type: Type,
                             val annotatedAdapterClass: Class<*>?,
                             val annotatedAdapterNullSafe: Boolean) {
    /**
     * An explicit keyName wins. Otherwise the class's own naming policy applies, or failing that
     * Gson's. convertJsonFieldName is tried first; if it returns null, translateName gets the
     * reflected field, and getDeclaredField throws if the field is not declared directly on clazz.
     */
    fun calculateKeyName(gson: Gson, classDescriptor: PojoClassDescriptor): String {
        keyName?.let { return it }

        val fieldNamingStrategy =
                classDescriptor.fieldNamingPolicy ?: gson.fieldNamingStrategy()
        if (fieldNamingStrategy != null) {
            return convertJsonFieldName(
                            fieldName,
                            fieldNamingStrategy)
                            ?: fieldNamingStrategy.translateName(
                                    classDescriptor.clazz.getDeclaredField(fieldName))
        }

        return fieldName
    }

}
