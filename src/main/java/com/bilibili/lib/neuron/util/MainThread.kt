@file:JvmName("MainThread")

package com.bilibili.lib.neuron.util

import android.os.Looper
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

/**
 * Runs the specified action on the main thread.
 */
fun runOnMainThread(action: Runnable) {
    if (isMainThread()) {
        // On the main thread this runs at once; elsewhere it is queued and this returns before it
        // runs.
        action.run()
    } else BiliContext.mainHandler.post(action)
}

/**
 * Runs the specified action on the main thread.
 */
fun runOnMainThread(action: () -> Unit) {
    if (isMainThread()) {
        action()
    } else BiliContext.mainHandler.post { action() }
}

/**
 * Acquires the result from the specified action on the main thread.
 */
fun <T> blockOnMainThread(block: () -> T): T {
    // Running directly here avoids waiting on a queue that only this thread drains.
    if (isMainThread()) return block()

    val future = FutureTask<T>(block)
    BiliContext.mainHandler.post(future)
    // The caller blocks until the main thread has run the block.
    return future.getOrThrow()
}

/*
 * Check if the main thread is the thread in runtime.
 */
fun isMainThread(): Boolean {
    return Looper.getMainLooper() == Looper.myLooper()
}

private fun <T> FutureTask<T>.getOrThrow(): T {
    return try {
        get()
    } catch (e: ExecutionException) {
        // Rethrows the block's own exception instead of the wrapper.
        throw e.cause ?: e
    } catch (e: InterruptedException) {
        // Interruption is reported as an unchecked IllegalStateException.
        throw IllegalStateException(e)
    }
}
