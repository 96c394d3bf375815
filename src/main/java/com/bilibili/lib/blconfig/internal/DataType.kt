package com.bilibili.lib.blconfig.internal

/**
 * The two kinds of remote data: A/B switches and config values. Each has its version header, its
 * CDN path, and its own store (data preferences, version keys).
 */
internal enum class DataType(
    val label: String,
    val headerName: String,
    val cdnPrefix: String,
    val dataSize: Int,
    val dataSpName: String,
    val versionNameInSp: String,
    val headerVersionNameInSp: String
) {
    AB("ab", "x-bili-ab-version", "https://app.bilibili.com/x/v2/ab", 32 * 1024,
            "ab.sp", "ab.data_version", "ab.header_version"),
    CONFIG("config", "x-bili-config-version", "https://app.bilibili.com/x/v2/config", 64 * 1024,
            "config.sp", "config.data_version", "config.header_version")
}
