/*
 * Builds and checks a 64-character local fingerprint. calculateV2 joins three parts: the hex MD5
 * of the legacy id with the collected model and band values, a 14-digit timestamp, and 8 random
 * salt bytes in hex. It then appends the two check digits from check. fingerprintV2Style tests
 * only the length, and fingerprintV2Valid also compares the current URI-encoded brand and model
 * with the environment manager's values.
 */
package com.bilibili.lib.biliid.internal.fingerprint.algorithm

import android.net.Uri
import android.os.Build

import com.bilibili.commons.RandomUtils
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.biliid.internal.fingerprint.model.Data
import com.bilibili.lib.biliid.utils.asHex

import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

const val MD5_BYTES = 16
const val SALT_BYTES = 8
const val CHECK_MASK = 0x100

const val LOCAL_FINGERPRINT_V2_LEN = 64
/**
 * The entity has 62 characters: 32 hex digits of MD5, 14 timestamp digits and 16 hex digits of
 * salt. The two check digits bring the total to 64.
 */
const val LOCAL_FINGERPRINT_V2_ENTITY = 62

private val SDF = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())

fun calculateV2(buvidLegacy: String, data: Data): String {
    // The timestamp digits are decimal, so check can still read them as hex pairs.
    val body = "${md5(buvidLegacy, data).asHex()}${ts()}${salt().asHex()}"
    return body + check(body)
}

// Sum of the hex byte pairs of the entity, reduced to one byte and written as two hex digits.
fun check(fpEntity: String): String {
    var sum = 0
    // The bound length-1 keeps i+2 inside the string when the length is odd. The bound 62 limits
    // the sum to 31 pairs, even when a full 64-character value is passed.
    for (i in 0 until min(fpEntity.length - 1, LOCAL_FINGERPRINT_V2_ENTITY) step 2) {
        val block = fpEntity.substring(i, i + 2)
        sum += block.toInt(16)
    }
    // Pairs 0a and ff sum to 265, and 265 % 256 = 9, which is written as 09.
    val check = sum % CHECK_MASK
    return "%02x".format(check)
}

private fun ts(): String {
    return SDF.format(Date(System.currentTimeMillis()))
}

private fun md5(buvidLegacy: String, data: Data): ByteArray {
    val main = data.main
    // A missing key becomes the text null in the template, so hashing still goes ahead.
    return md5("${buvidLegacy}${main["model"]}${main["band"]}")
}

private fun md5(input: String): ByteArray {
    return try {
        val algorithm = MessageDigest.getInstance("MD5")
        algorithm.digest(input.toByteArray(Charset.forName("UTF-8")))
    } catch (e: Exception) {
        // On failure the digest is 16 zero bytes, so the hex part stays 32 characters long.
        ByteArray(MD5_BYTES)
    }
}

private fun salt(): ByteArray {
    return RandomUtils.nextBytes(SALT_BYTES)
}

fun fingerprintV2Style(localValue: String?): Boolean {
    // A null value counts as not V2.
    return localValue?.let { it.length == LOCAL_FINGERPRINT_V2_LEN } ?: false
}

fun fingerprintV2Valid(em: EnvironmentManager): Boolean {
    if (!fingerprintV2Style(em.buvidLocal)) {
        return false
    }
    // Both values are URI-encoded first, so they match only stored values kept in that encoded
    // form.
    val brand = Uri.encode(Build.BRAND)
    val model = Uri.encode(Build.MODEL)
    return brand == em.getValue("brand") && model == em.getValue("model")
}
