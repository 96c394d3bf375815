package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import java.net.InetAddress

/** The address as text ("192.168.1.2", "fe80::1"), without the host name or scope. */
internal fun InetAddress.toStringDefault(): String = (hostAddress ?: "").substringBefore('%')
