/*
 * Runnable wrapper holding the wrapped work plus the timing and reporting state the monitor reads.
 */
package com.bilibili.droid.thread

open class MonitorThreadTask(val runnable: Runnable, val poolName: String) : Runnable {
    var startTime: Long = 0
    var currentThread: Thread? = null
    var hasReported: Boolean = false
    override fun run() {
        runnable.run()
    }
}
