/*
 * Declares native functions whose bodies are in the biliid native library. The library is loaded
 * once, when the object is first used.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data

object Bridge {
    init {
        System.loadLibrary("biliid")
    }

    external fun checkFileExist(path: String): Boolean
    external fun emulator(): String?
    external fun exec(cmd: String?): ByteArray?
    external fun property(map: MutableMap<String, String>?): Boolean
    external fun read(path: String): ByteArray?
    external fun root(): Boolean
}
