package com.bilibili.lib.okhttp.track.tag

/** Tracking data of a request, carried as "track_tag": the address it went to. */
class TrackTag(var ip: String? = null)
