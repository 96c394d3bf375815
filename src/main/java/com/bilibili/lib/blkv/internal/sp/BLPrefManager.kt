/*
 * Keeps one BatchedSpImpl per package and absolute file path, held through weak references, so
 * repeated lookups share an instance while it is alive. Multi-process instances broadcast their
 * changed keys under a package-specific action and permission. One BLSPReceiver is registered per
 * package to pass such broadcasts back into dispatchKeysChangedIntent, which forwards them to the
 * cached instance for that path. A process only reacts to a broadcast if it has already created
 * the instance for that path.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.blkv.toKvs
import com.bilibili.lib.foundation.internal.util.processName
import java.io.File
import java.lang.ref.WeakReference

internal object BLPrefManager {

    private const val EXTRA_NAME = "extra:name"
    private const val EXTRA_KEYS = "extra:keys"
    private const val EXTRA_PROCESS = "extra:process"

    internal val MAIN = Handler(Looper.getMainLooper())

    /**
     * Outer key is the package name and inner key is the absolute file path; a cleared reference
     * is treated as absent and recreated on the next lookup.
     */
    private val prefs = HashMap<String, MutableMap<String, WeakReference<BatchedSpImpl>>>()
    /**
     * Holds true for each package whose receiver has been registered; a missing entry means not
     * yet registered.
     */
    private val counter = HashMap<String, Boolean>()
    private val receiver = BLSPReceiver()

    /**
     * The same string serves as the intent action and as the permission required to send and to
     * receive, so both ends must agree on it.
     */
    internal fun actionOrPermission(context: Context): String {
        return "${context.packageName}.permission.BLKV"
    }

    fun getBLSharedPreferences(
        context: Context,
        file: File,
        multiProcess: Boolean
    ): SharedPrefX {
        val absolutePath = file.absolutePath
        // The cached instance outlives the caller, so it keeps the application context when one
        // exists.
        val ctx = context.applicationContext ?: context
        return getOrCreateSp(ctx, absolutePath) {
            if (multiProcess) {
                val action = actionOrPermission(ctx)
                // Built inside the per-package map lock in getOrCreateSp, so at most one live
                // instance exists per path at a time.
                object : BatchedSpImpl(ctx, file.toKvs(multiProcess) as Batchable) {
                    init {
                        // The receiver is registered once per package
                        synchronized(counter) {
                            if (counter[ctx.packageName] != true) {
                                counter[ctx.packageName] = true
                                ctx.registerReceiver(
                                    receiver, IntentFilter(action), action, null
                                )
                            }
                        }
                    }

                    // Local listeners are notified first through super, then other processes are
                    // told which path and keys changed and which process sent the broadcast.
                    override fun dispatchKeysChanged(keys: ArrayList<String>, post: Boolean) {
                        super.dispatchKeysChanged(keys, post)
                        ctx.sendBroadcast(
                            Intent(action)
                                .putExtra(EXTRA_NAME, absolutePath)
                                .putExtra(EXTRA_PROCESS, ctx.processName)
                                .putStringArrayListExtra(EXTRA_KEYS, keys),
                            action
                        )
                    }
                }
            } else {
                BatchedSpImpl(ctx, file.toKvs(multiProcess) as Batchable)
            }
        }
    }

    private fun getOrCreateSp(
        context: Context,
        name: String,
        creator: () -> BatchedSpImpl
    ): BatchedSpImpl {
        // The outer lock is held only to find or add the per-package map, and the get-or-create
        // step then locks just that map.
        val map = synchronized(prefs) {
            prefs.getOrPut(context.packageName) { HashMap() }
        }
        return synchronized(map) {
            // For example, if the earlier instance for a path was collected, get() returns null,
            // so the creator builds a new one and replaces the entry.
            map[name]?.get() ?: creator().also { map[name] = WeakReference(it) }
        }
    }

    internal fun dispatchKeysChangedIntent(context: Context, intent: Intent) {
        // Skips broadcasts sent from this same process, whose listeners were already notified
        // before sending.
        if (intent.getStringExtra(EXTRA_PROCESS) == context.processName) return
        val name = intent.getStringExtra(EXTRA_NAME) ?: return
        val keys = intent.getStringArrayListExtra(EXTRA_KEYS) ?: return
        // Passes post as false; if no live instance exists for the path in this process, the
        // broadcast is dropped.
        getSp(context, name)?.onKeysChanged(keys, false)
    }

    private fun getSp(context: Context, name: String): BatchedSpImpl? {
        val map = synchronized(prefs) {
            prefs[context.packageName]
        } ?: return null
        return synchronized(map) {
            map[name]?.get()
        }
    }
}
