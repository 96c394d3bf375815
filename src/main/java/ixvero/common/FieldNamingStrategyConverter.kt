/*
 * Reproduces Gson's built-in FieldNamingPolicy renamings from a plain field name, so keys can be
 * computed without a Field. Any other strategy returns null, and EnumPropertyDescriptor then falls
 * back to translateName on the reflected field.
 */
package ixvero.common

import com.google.gson.FieldNamingPolicy
import com.google.gson.FieldNamingStrategy

import java.util.Locale

fun convertJsonFieldName(fieldName:String, strategy: FieldNamingStrategy): String? {
  if (strategy == FieldNamingPolicy.IDENTITY)
    return fieldName
  return when (strategy) {
    FieldNamingPolicy.UPPER_CAMEL_CASE ->
      upperCaseFirstLetter(fieldName)
    FieldNamingPolicy.UPPER_CAMEL_CASE_WITH_SPACES ->
      upperCaseFirstLetter(separateCamelCase(fieldName, " "))
    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES ->
      separateCamelCase(fieldName, "_").toLowerCase(Locale.ENGLISH)
    FieldNamingPolicy.LOWER_CASE_WITH_DASHES ->
      separateCamelCase(fieldName, "-").toLowerCase(Locale.ENGLISH)
    FieldNamingPolicy.LOWER_CASE_WITH_DOTS ->
      separateCamelCase(fieldName, ".").toLowerCase(Locale.ENGLISH)
    else ->
      null // can't help
  }
}
/**
 * Inserts the separator before each uppercase char except one that would come first, e.g.
 * "fooBarBaz" with "_" gives "foo_Bar_Baz", which the caller lowercases to "foo_bar_baz".
 */
private fun separateCamelCase(name: String, separator: String): String {
  val builder = StringBuilder()
  for (c in name) {
    if (c.isUpperCase() && builder.isNotEmpty()) {
      builder.append(separator)
    }
    builder.append(c)
  }
  return builder.toString()
}
/**
 * Uppercases the first letter after any leading non-letters, e.g. "_foo" becomes "_Foo". If there
 * is no letter, the scan stops at the last char, and a name whose found char is already uppercase
 * is returned unchanged.
 */
private fun upperCaseFirstLetter(name: String): String {
  val last = name.length - 1
  var i = 0
  while (!name[i].isLetter() && i<last) ++i
  val c = name[i]
  if (c.isUpperCase())
    return name
  val up = c.toUpperCase()
  return if (i == 0) up + name.substring(1)
         else name.substring(0, i) + up + name.substring(i+1)
}
