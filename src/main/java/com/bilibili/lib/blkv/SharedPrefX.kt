package com.bilibili.lib.blkv

import android.content.SharedPreferences

/** SharedPreferences kept in a BLKV store, with a typed read and a one-time import of an Android one. */
interface SharedPrefX : SharedPreferences {
    /** Copies the Android SharedPreferences of that name in once (the first time), then returns this. */
    fun compatAndroidSp(name: String): SharedPrefX

    /** The stored value of key, or defVal when there is none. */
    fun <T> get(key: String?, defVal: T): T
}
