/*
 * Receives the package-wide key-change broadcast, reports it to VdsAgent, and then hands it to
 * BLPrefManager, which routes it to the matching shared-preferences instance.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.growingio.android.sdk.autoburry.VdsAgent

internal class BLSPReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent)
        BLPrefManager.dispatchKeysChangedIntent(context, intent)
    }
}
