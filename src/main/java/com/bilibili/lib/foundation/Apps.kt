package com.bilibili.lib.foundation

import android.os.Bundle

/** What the libraries read about the running app (see DefaultApps). */
interface Apps {
    val sessionId: String
    val appId: String
    val channel: String
    val processName: String
    val versionName: String
    val versionCode: Int
    val metaData: Bundle
    val fawkesAppKey: String
    val fawkesBuildSN: String
    val internalVersionCode: Int
    val mobiApp: String
}
