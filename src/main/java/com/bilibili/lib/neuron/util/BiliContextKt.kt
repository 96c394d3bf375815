/*
 * Resolves the package name from the Application, then from ActivityThread on the main thread, and
 * otherwise returns an empty string.
 */
@file:JvmName("BiliContextKt")

package com.bilibili.lib.neuron.util

import android.app.ActivityThread

val BiliContext.packageName: String
    get() {
        BiliContext.application()?.packageName?.let {
            return it
        }

        return blockOnMainThread {
            ActivityThread.currentPackageName() ?: ""
        }
    }
