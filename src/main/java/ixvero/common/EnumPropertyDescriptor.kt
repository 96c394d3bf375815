package ixvero.common

import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson

class EnumPropertyDescriptor(
          /** Name of the field, AKA member, AKA property */
          val fieldName: String,
          /** Explicitly stated JSON key name, null if not stated */
          val keyName: String?,
          /** Alternate JSON key names, if stated */
          val keyNameAlternates: List<String>,
          val enumObject: Enum<*>
) {
    /**
     * Precedence: explicit keyName, then the class policy or else Gson's strategy, then fieldName.
     * Custom strategies reflect on the declared field, so fieldName must name one.
     */
    fun calculateKeyName(gson: Gson, classDescriptor: EnumClassDescriptor): String =
            keyName ?:
            (classDescriptor.fieldNamingPolicy ?: gson.fieldNamingStrategy())?.let {
              convertJsonFieldName(fieldName, it) ?: it.translateName(classDescriptor.clazz.getDeclaredField(fieldName))
            } ?: fieldName
}
