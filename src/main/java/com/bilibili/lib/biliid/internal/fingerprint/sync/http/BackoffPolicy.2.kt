package com.bilibili.lib.biliid.internal.fingerprint.sync.http

/**
 * Delays are given in seconds. Every PostRunnable shares this one instance, so its current delay
 * carries over between requests.
 */
internal val DEFAULT_POLICY = BackOffPolicy(
        initialDelay = 3,
        maxDelay = 120,
        factor = 1.6f,
        jitter = 0.2f
)
