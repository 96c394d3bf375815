/*
 * Top-level helpers that move work onto the main looper through BiliContext.mainHandler. The post
 * variants always enqueue the work. The run variants call it inline when already on the main
 * thread and enqueue it otherwise. The block variants do the same, but off the main thread they
 * wrap the work in a FutureTask, wait for its result, and rethrow the task's own failure.
 */
@file:JvmName("MainThread")

package com.bilibili.base

import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

fun postOnMainThread (action: () -> Unit) {
    BiliContext.mainHandler.post {
        action()
    }
}

fun postOnMainThread (action: Runnable) {
    BiliContext.mainHandler.post(action)
}


fun runOnMainThread (action: () -> Unit) {
    if (isMainThread()) {
        action()
    } else {
        BiliContext.mainHandler.post {
            action()
        }
    }
}

fun runOnMainThread (action: Runnable) {
    if (isMainThread()) {
        action.run()
    } else {
        BiliContext.mainHandler.post(action)
    }
}

fun blockOnMainThread (action: Runnable) {
    if (isMainThread()) {
        action.run()
    } else {
        // The calling thread waits in getOrThrow until the main looper runs the posted task, so
        // the main thread must be free to process its queue.
        FutureTask<Unit>(action, Unit).run {
            BiliContext.mainHandler.post(this)
            getOrThrow()
        }
    }
}

fun <T> blockOnMainThread (block: () -> T): T {
    return if (isMainThread()) {
        block()
    } else {
        val callable = Callable<T> { block() }
        val future = FutureTask<T>(callable)
        BiliContext.mainHandler.post(future)
        future.getOrThrow()
    }
}

fun <T> blockOnMainThread (call: Callable<T>): T {
    return if (isMainThread()) {
        call.call()
    } else {
        val future = java.util.concurrent.FutureTask(call)
        BiliContext.mainHandler.post(future)
        future.getOrThrow()
    }
}

/**
 * A thread with no looper gets null from myLooper, so it never counts as the main thread.
 */
fun isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()

// Rethrows the task's original failure instead of the ExecutionException wrapper.
private inline fun <T> FutureTask<T>.getOrThrow(): T {
    return try {
        get()
    } catch (ee: ExecutionException) {
        // Falls back to the wrapper itself when it carries no cause.
        throw (ee.cause ?: ee)
    } catch (ignored: InterruptedException) {
        // An interrupted wait surfaces as IllegalStateException, with the InterruptedException as
        // its cause.
        throw IllegalStateException(ignored)
    }
}
