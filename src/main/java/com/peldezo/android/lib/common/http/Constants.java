/*
 * Connect, read and write timeouts, in seconds, for the shared HTTP client.
 */
package com.peldezo.android.lib.common.http;

public class Constants {
    public static final int CONN_TIMEOUT = 20;
    public static final int READ_TIMEOUT = 20;
    public static final int WRITE_TIMEOUT = 20;
}
