/*
 * Builds a zero-argument predicate from a serialized chain of conditions. Each node tests one
 * property (app version, channel, brand, OS version, network type or a hashed bucket); if the test
 * passes, the result is decided by its child, so a chain acts as an AND of its nodes. Most tests
 * run once, when asFunc is read, and yield a constant function. Only the network test is re-run on
 * every call. A RuntimeException thrown while asFunc is being read turns the whole predicate into
 * always false.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.bilibili.lib.blconfig.internal

import android.os.Build
import com.bilibili.lib.foundation.fapps
import com.bilibili.lib.foundation.fdevices
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okio.ByteString

@Serializable
internal data class DecisionTree(
    val prop: String,
    val op: String? = null,
    @SerialName("val")
    val value: String? = null,
    @SerialName("son")
    val child: DecisionTree? = null,
    @SerialName("s")
    val salt: String? = null,
    @SerialName("l")
    val logic: String? = null,
    @SerialName("b")
    val bucket: String? = null,
    @SerialName("bc")
    val bucketMode: Int = 0
) {
    companion object {
        /**
         * For "in", value is a comma list of single numbers or inclusive a~b ranges. With "1~5,9",
         * a toCheck of 3 or 9 matches and 7 does not. Non-numeric text throws
         * NumberFormatException, which asFunc catches.
         */
        val opInt: (Int, String, String) -> Boolean = { toCheck: Int, value: String, op: String ->
            when (op) {
                "eq" -> toCheck == value.toInt()
                "ex" -> toCheck != value.toInt()
                "gt" -> toCheck > value.toInt()
                "lt" -> toCheck < value.toInt()
                "in" -> value.split(',')
                    .any { range ->
                        val split = range.split('~')
                        when (split.size) {
                            1 -> toCheck == split[0].toInt()
                            2 -> toCheck >= split[0].toInt() && toCheck <= split[1].toInt()
                            else -> error("Illegal range: $value")
                        }
                    }
                else -> error("Illegal op: $op")
            }
        }
        /**
         * Matches against a case-insensitive comma list. Entries are not trimmed, so "wifi, 4g"
         * does not match "4g".
         */
        val opString: (String, String, String) -> Boolean = { toCheck: String, value: String, op: String ->
            when (op) {
                "in" -> value.toLowerCase().split(',').contains(toCheck.toLowerCase())
                else -> throw IllegalArgumentException("Illegal op: $op")
            }
        }
        val ALWAYS_TRUE: () -> Boolean = { true }
        val ALWAYS_FALSE: () -> Boolean = { false }
    }

    /**
     * A node with no child ends the chain successfully.
     */
    private val childFunc
        get() = child?.asFunc ?: ALWAYS_TRUE

    val asFunc: () -> Boolean
        get() = try {
            if (prop == "nt") {
                // The network type can change at runtime, so it is checked on every invocation.
                val nextFunc = childFunc
                // Exceptions raised here occur at call time, outside asFunc's catch.
                val predicate: () -> Boolean = {
                    opString(
                        CommonContext.networkStringProvider(),
                        requireNotNull(value),
                        requireNotNull(op)
                    ) && nextFunc()
                }
                predicate
            } else {
                val result = when (prop) {
                    "av" ->
                        opInt(fapps.versionCode, requireNotNull(value), requireNotNull(op))

                    "ch" ->
                        opString(fapps.channel, requireNotNull(value), requireNotNull(op))

                    "brand" ->
                        opString(Build.BRAND, requireNotNull(value), requireNotNull(op))

                    "sv" ->
                        opInt(fdevices.osVersion, requireNotNull(value), requireNotNull(op))

                    "bucket" -> {
                        // A failed check throws IllegalArgumentException, so a bucket node missing
                        // any of these fields evaluates to false.
                        require(
                            salt != null &&
                                    bucketMode > 0 &&
                                    bucket != null &&
                                    logic != null
                        )
                        // hit is null when uid is absent, and the node then fails. hashCode can be
                        // negative. For example, with bucketMode 100, a remainder of -37 becomes
                        // (-37 + 100) % 100 = 63.
                        val hit: Int? = when (logic) {
                            "u" -> CommonContext.uid?.rem(other = bucketMode)?.toInt()
                            "dm" -> {
                                ByteString.encodeUtf8(CommonContext.deviceId + salt)
                                    .md5()
                                    .hex()
                                    .toUpperCase()
                                    .hashCode() % bucketMode
                            }
                            "um" -> {
                                CommonContext.uid?.let {
                                    ByteString.encodeUtf8("$it$salt")
                                        .md5()
                                        .hex()
                                        .toUpperCase()
                                        .hashCode() % bucketMode
                                }
                            }
                            else -> error("Illegal logic: $logic")
                        }
                        // Shift negative remainders into the range [0, bucketMode).
                        hit != null && opInt((hit + bucketMode) % bucketMode, bucket!!, "in")
                    }

                    else ->
                        true
                }

                // Reading childFunc here builds the child's function now, so the child's constant
                // tests are also evaluated eagerly.
                if (result) childFunc
                else ALWAYS_FALSE
            }
        } catch (e: RuntimeException) {
            LOGGER.w(e, "Illegal")
            ALWAYS_FALSE
        }
}
