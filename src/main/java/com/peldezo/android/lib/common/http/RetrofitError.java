/*
 * Exception handed to RespCallback.onError, optionally carrying how long the network exchange took
 * in milliseconds.
 */
package com.peldezo.android.lib.common.http;

public class RetrofitError extends Exception {
    /**
     * Stays 0 unless setNetworkTimeMs, callable only within this package, sets it.
     */
    public long networkTimeMs;

    public RetrofitError() {
    }

    public RetrofitError(String message) {
        super(message);
    }

    public RetrofitError(String message, Throwable cause) {
        super(message, cause);
    }

    public RetrofitError(Throwable cause) {
        super(cause);
    }

    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}
