/*
 * Runs one fingerprint upload, and when doPost throws, it posts itself to HANDLER again after the
 * next backoff delay.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import tv.danmaku.android.log.BLog

internal class PostRunnable(private val accessKey: String?, private val jsonStr: String, private val cb: (String) -> Unit) : Runnable {
    private val policy = DEFAULT_POLICY
    private var retry = 0

    override fun run() {
        try {
            val buvidServer = doPost(accessKey, jsonStr)
            BLog.ifmt("biliid.httpposter", "Fingerprint buvidServer returns %s.", buvidServer)
            // Null or blank results are logged, but they are not passed to cb and not retried.
            if (!buvidServer.isNullOrBlank()) {
                cb(buvidServer)
            }
        } catch (e: Throwable) {
            BLog.efmt("biliid.httpposter", "Sync buvidServer exception, message=%s.", e.message)
            // The pre-increment allows three attempts in all: the first and second failures
            // reschedule, and the third stops.
            if (++retry < 3) {
                BLog.vfmt("biliid.httpposter", "Retry with retry=%d.", retry)
                HANDLER.postDelayed(this, policy.delay.toLong())
            }
        }
    }
}
