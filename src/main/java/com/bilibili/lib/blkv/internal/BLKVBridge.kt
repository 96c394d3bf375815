/*
 * Wraps the memory-mapping calls mmap, munmap, msync and posix_fallocate behind one set of
 * functions. The lazily computed `useOsCalls` picks a route once per process: `android.system.Os`,
 * or `NativeBridge`. On the Os route, an `ErrnoException` is rethrown as `IOException`, and any
 * other exception passes through unchanged, so callers need only catch `IOException` for errno
 * failures. `wrapBridge` applies the same choice and conversion to any pair of blocks.
 */
package com.bilibili.lib.blkv.internal

import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants

import java.io.FileDescriptor
import java.io.IOException

@Suppress("MemberVisibilityCanBePrivate", "FunctionName")
@Throws(IOException::class)
internal fun _mmap(fd: FileDescriptor, offset: Int, byteCount: Int, readOnly: Boolean, shared: Boolean): Long {
    // The result is the mapped address. Passing 0 as the address lets the kernel choose where to
    // map. `PROT_WRITE` is added only when `readOnly` is false, and `shared` chooses between
    // `MAP_SHARED` and `MAP_PRIVATE`.
    return if (useOsCalls) {
        try {
            Os.mmap(0, byteCount.toLong(),
                    if (readOnly) OsConstants.PROT_READ else OsConstants.PROT_READ or OsConstants.PROT_WRITE,
                    if (shared) OsConstants.MAP_SHARED else OsConstants.MAP_PRIVATE, fd, offset.toLong())
        } catch (e: Exception) {
            // This keeps the declared failure type at `IOException` whichever route runs.
            if (e is ErrnoException) {
                throw IOException(e)
            }
            throw e
        }
    } else {
        NativeBridge.mmap(fd, offset, byteCount, readOnly, shared)
    }
}

@Suppress("FunctionName")
@Throws(IOException::class)
internal fun _munmap(address: Long, byteCount: Int) {
    if (useOsCalls) {
        try {
            // On the Os route, an address of 0 is skipped as "nothing mapped"; the native route
            // receives it unchanged.
            if (address != 0L) {
                Os.munmap(address, byteCount.toLong())
            }
        } catch (e: Exception) {
            if (e is ErrnoException) {
                throw IOException(e)
            }
            throw e
        }
    } else {
        NativeBridge.munmap(address, byteCount)
    }
}

@Suppress("FunctionName")
@Throws(IOException::class)
internal fun _msync(ptr: Long, size: Int, async: Boolean) {
    if (useOsCalls) {
        try {
            if (ptr != 0L) {
                // `async` selects `MS_ASYNC`, which only schedules the write-back, or `MS_SYNC`,
                // which waits for it to finish.
                Os.msync(ptr, size.toLong(), if (async) OsConstants.MS_ASYNC else OsConstants.MS_SYNC)
            }
        } catch (e: Exception) {
            if (e is ErrnoException) {
                throw IOException(e)
            }
            throw e
        }
    } else {
        NativeBridge.msync(ptr, size, async)
    }
}

@Suppress("FunctionName")
@Throws(IOException::class)
internal fun _posix_fallocate(fd: FileDescriptor, offset: Int, len: Int, use21API: Boolean) {
    // When `use21API` is false, the native call runs even where Os calls are available.
    if (use21API) {
        if (useOsCalls) {
            try {
                Os.posix_fallocate(fd, offset.toLong(), len.toLong())
            } catch (e: Exception) {
                if (e is ErrnoException) {
                    throw IOException(e)
                }
                throw e
            }
        } else {
            NativeBridge.posix_fallocate(fd, offset, len)
        }
    } else {
        NativeBridge.posix_fallocate(fd, offset, len)
    }
}

// Runs the system implementation on API 21+, the native one otherwise.
internal inline fun <T> wrapBridge(blockSystem: () -> T, blockBLKV: () -> T): T =
        if (useOsCalls) {
            try {
                blockSystem()
            } catch (e: Exception) {
                if (e is ErrnoException) {
                    throw IOException(e)
                }
                throw e
            }
        } else {
            blockBLKV()
        }

/**
 * The system's memory calls (android.system.Os) exist from API 21 on an Android runtime; on a JVM
 * host, whose Os maps nothing, the native library makes the same calls.
 */
internal val useOsCalls: Boolean by lazy {
    // Both conditions must hold; any VM whose name is not exactly "Dalvik" falls back to
    // `NativeBridge`.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && System.getProperty("java.vm.name") == "Dalvik"
}
