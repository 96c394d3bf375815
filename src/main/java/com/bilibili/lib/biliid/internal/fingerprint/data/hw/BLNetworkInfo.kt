/*
 * Holds a network entry that prints as one quoted, comma-joined string.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

class BLNetworkInfo(val name: String, val add: String, val hwadd: String) {
    override fun toString(): String {
        return "\"$name,$add,$hwadd\""
    }
}
