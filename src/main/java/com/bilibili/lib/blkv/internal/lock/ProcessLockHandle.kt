/*
 * A closable handle on an acquired process lock. STUB does nothing on close, while
 * createByFileLock releases the wrapped FileLock.
 */
package com.bilibili.lib.blkv.internal.lock

import java.io.Closeable
import java.nio.channels.FileLock

internal interface ProcessLockHandle : Closeable {

    override fun close()

    companion object {
        val STUB = object : ProcessLockHandle {
            override fun close() {
            }
        }

        fun createByFileLock(fileLock: FileLock): ProcessLockHandle {
            return object : ProcessLockHandle {
                override fun close() {
                    fileLock.release()
                }
            }
        }
    }
}
