/*
 * Stream helpers: closing without throwing, reading a stream fully into memory, and writing a byte
 * array that may be null.
 */
package com.bilibili.commons.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOUtils {
    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only an IOException from close is swallowed; other exceptions still reach the
                // caller.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // The stream is read in 4 KiB chunks until its end and is not closed here.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void write(byte[] data, OutputStream out) throws IOException {
        // A null array writes nothing instead of failing.
        if (data != null) {
            out.write(data);
        }
    }
}
