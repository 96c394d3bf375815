/*
 * Monitored task that also carries its executor's id, sequence number and priority flag.
 */
package com.bilibili.droid.thread

class BThreadTask(
    val poolId: Int,
    poolName: String,
    private val taskNum: Int,
    runnable: Runnable,
    val isHighPriority: Boolean
) : MonitorThreadTask(runnable, poolName) {

    /**
     * For example, pool "net", id 3, task 7 gives "net(3)-thread-7".
     */
    val threadName: String
        get() = "$poolName($poolId)-thread-$taskNum"
}
