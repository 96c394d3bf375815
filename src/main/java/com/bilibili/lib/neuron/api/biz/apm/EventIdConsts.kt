/*
 * Defines the event ids used to track infrastructure activity. Callers can use it to test whether
 * an id belongs to one of the three crash sources.
 */
package com.bilibili.lib.neuron.api.biz.apm

const val EVENT_TRACK_IMAGE     = "infra.webimage"

const val EVENT_TRACK_NET       = "infra.net"

const val EVENT_TRACK_SETUP     = "infra.setup"

const val EVENT_TRACK_CRASH_HANDLER   = "infra.crash.misaka"

const val EVENT_TRACK_CRASH_BUGLY   = "infra.crash"

const val EVENT_TRACK_CRASH_XCRASH   = "infra.xcrash"

const val EVENT_TRACK_CUSTOM = "infra.statistics.custom"

/**
 * Uses exact string comparison, so an id with any extra suffix returns false.
 */
fun isCrash(eventId: String): Boolean {
    return eventId == EVENT_TRACK_CRASH_BUGLY
            || eventId == EVENT_TRACK_CRASH_HANDLER
            || eventId == EVENT_TRACK_CRASH_XCRASH
}
