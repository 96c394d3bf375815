package ixvero.common

/** A type that can be built from a JSON string (its empty form is ""). */
interface BuildableFromJsonString

/** A type that can be built from a JSON array (its empty form is []). */
interface BuildableFromJsonArray

/** A type that can be built from a JSON number (its empty form is 0). */
interface BuildableFromJsonNumber
