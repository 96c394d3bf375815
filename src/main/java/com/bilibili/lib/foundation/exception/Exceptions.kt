/*
 * Helpers that turn checked exceptions into unchecked ones and rethrow JVM errors treated as
 * fatal.
 */
@file:JvmName("Exceptions")

package com.bilibili.lib.foundation.exception

fun Exception.wrapAsRuntime(): RuntimeException {
    // Unchecked exceptions are returned as they are; others become the cause.
    return if (this is RuntimeException) this else RuntimeException(this)
}

fun Exception.rethrowAsRuntime(): Nothing {
    throw this.wrapAsRuntime()
}

fun Throwable.propagate() {
    if (this is Error) {
        throw this
    }
    (this as Exception).rethrowAsRuntime()
}

fun Throwable.throwIfFatal(): Throwable {
    if (this is VirtualMachineError) {
        throw this
    }
    if (this is ThreadDeath) {
        throw this
    }
    if (this is LinkageError) {
        throw this
    }
    return this
}
