package com.bilibili.lib.foundation

/** What the libraries read about the device (see DefaultDevices). */
interface Devices {
    val networkType: Int
    val imsi: String
    val networkTypeString: String
    val osVersion: Int
    val screen: String
    val brand: String
    val model: String
}
