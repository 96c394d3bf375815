/*
 * Reads and writes a private SharedPreferences file. Here the sn is only read, with 0 when absent.
 * Mobile traffic is stored as a byte count plus the timestamp of its day; a missing timestamp
 * defaults to now, so a first read counts from today.
 */
package com.bilibili.lib.neuron.internal.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.neuron.internal.traffic.NetworkStats;

/** Neurons' own preferences: the last sequence number and the mobile traffic of the day. */
public class NeuronPrefHelper {
    private static final String NAME = "neuron_prefs";
    private static final String KEY_SN = "sn";
    private static final String KEY_MOBILE_BYTES = "mobile_bytes";
    private static final String KEY_MOBILE_TS = "mobile_ts";

    private SharedPreferences prefs() {
        return BiliContext.application().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public long getSnFromPrefs() {
        return prefs().getLong(KEY_SN, 0);
    }

    public NetworkStats getMobileStats() {
        SharedPreferences p = prefs();
        return new NetworkStats(p.getLong(KEY_MOBILE_BYTES, 0), p.getLong(KEY_MOBILE_TS, System.currentTimeMillis()));
    }

    public void saveMobileStats(NetworkStats stats) {
        // apply commits to memory at once and writes to disk in the background, so this returns
        // without waiting for the disk.
        prefs().edit().putLong(KEY_MOBILE_BYTES, stats.bytes).putLong(KEY_MOBILE_TS, stats.timestamp).apply();
    }
}
