package com.bilibili.lib.neuron.internal.traffic;

import java.util.Calendar;

/** Bytes sent over mobile networks on the day of timestamp. */
public final class NetworkStats {
    public long bytes;
    public long timestamp;

    public NetworkStats(long bytes, long timestamp) {
        this.bytes = bytes;
        this.timestamp = timestamp;
    }

    /** Adds size; on a new day the count starts again from size. */
    public void updateWDateCheck(int size) {
        long now = System.currentTimeMillis();
        if (!sameDay(timestamp, now)) {
            bytes = 0;
        }
        bytes += size;
        timestamp = now;
    }

    private static boolean sameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
