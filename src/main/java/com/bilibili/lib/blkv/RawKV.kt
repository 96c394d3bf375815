/*
 * Declares a typed key-value store contract that can be closed. Each getter pairs a key with a
 * fallback `defVal`, which defaults to zero, false, `Char.MIN_VALUE`, an empty string or an empty
 * array, set or map when the caller omits it. Each put method, `set`, and `remove` return a
 * Boolean. Because the interface extends `Closeable`, it can be used with `use { }`, and `close`
 * should come last.
 */
package com.bilibili.lib.blkv

import java.io.Closeable

interface RawKV : Closeable {
    fun getByte(key: String, defVal: Byte = 0): Byte

    fun getBytes(key: String, defVal: ByteArray = ByteArray(0)): ByteArray

    fun getShort(key: String, defVal: Short = 0): Short

    fun getShorts(key: String, defVal: ShortArray = ShortArray(0)): ShortArray

    fun getChar(key: String, defVal: Char = Char.MIN_VALUE): Char

    fun getChars(key: String, defVal: CharArray = CharArray(0)): CharArray

    fun getInt(key: String, defVal: Int = 0): Int

    fun getInts(key: String, defVal: IntArray = IntArray(0)): IntArray

    fun getLong(key: String, defVal: Long = 0): Long

    fun getLongs(key: String, defVal: LongArray = LongArray(0)): LongArray

    fun getFloat(key: String, defVal: Float = 0f): Float

    fun getFloats(key: String, defVal: FloatArray = FloatArray(0)): FloatArray

    fun getDouble(key: String, defVal: Double = 0.0): Double

    fun getDoubles(key: String, defVal: DoubleArray = DoubleArray(0)): DoubleArray

    fun getBoolean(key: String, defVal: Boolean = false): Boolean

    fun getBooleans(key: String, defVal: BooleanArray = BooleanArray(0)): BooleanArray

    fun getString(key: String, defVal: String = ""): String

    fun getStrings(key: String, defVal: Array<String> = emptyArray()): Array<String>

    /**
     * This generic getter has no default for `defVal`, so the caller must pass one explicitly,
     * null included, and the caller chooses T.
     */
    fun <T> get(key: String, defVal: T?): T?

    fun getArray(key: String, defVal: Array<out Any?> = emptyArray()): Array<out Any?>

    /**
     * An empty `Set<Any>` is accepted as `Set<*>`, so the default fits a set of any element type;
     * `getMap` uses the same idea.
     */
    fun getSet(key: String, defVal: Set<*> = emptySet<Any>()): Set<*>

    fun getMap(key: String, defVal: Map<*, *> = emptyMap<Any, Any>()): Map<*, *>

    /**
     * This is the generic counterpart of the typed put methods, with T taken from the value
     * passed.
     */
    fun <T> set(key: String, value: T): Boolean

    fun putByte(key: String, value: Byte): Boolean

    fun putBytes(key: String, value: ByteArray): Boolean

    fun putShort(key: String, value: Short): Boolean

    fun putShorts(key: String, value: ShortArray): Boolean

    fun putChar(key: String, value: Char): Boolean

    fun putChars(key: String, value: CharArray): Boolean

    fun putInt(key: String, value: Int): Boolean

    fun putInts(key: String, value: IntArray): Boolean

    fun putLong(key: String, value: Long): Boolean

    fun putLongs(key: String, value: LongArray): Boolean

    fun putFloat(key: String, value: Float): Boolean

    fun putFloats(key: String, value: FloatArray): Boolean

    fun putDouble(key: String, value: Double): Boolean

    fun putDoubles(key: String, value: DoubleArray): Boolean

    fun putBoolean(key: String, value: Boolean): Boolean

    fun putBooleans(key: String, value: BooleanArray): Boolean

    fun putString(key: String, value: String): Boolean

    fun putStrings(key: String, value: Array<String>): Boolean

    fun putArray(key: String, value: Array<out Any?>): Boolean

    fun putSet(key: String, value: Set<*>): Boolean

    fun putMap(key: String, value: Map<*, *>): Boolean

    /**
     * The values come back as a star-projected map, so entries of different types share one map
     * and callers must cast each value.
     */
    fun getAll(): Map<String, *>

    fun remove(key: String): Boolean

    fun clear()
}
