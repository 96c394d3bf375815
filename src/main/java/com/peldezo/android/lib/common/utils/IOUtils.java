/*
 * Closes, copies and reads streams in fixed-size buffers; readFileAsString builds on readString
 * and closeQuietly so that a failed read yields null instead of an exception.
 */
package com.peldezo.android.lib.common.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers.
 */
public class IOUtils {

    /**
     * A failing close is swallowed, so this fits finally blocks where an earlier exception must
     * not be hidden.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Copies all of in to out; returns the number of bytes copied.
     */
    public static long copyLarge(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long count = 0;
        int n;
        // read returns -1 only at the end of the stream; n may be less than the buffer size, so
        // only the first n bytes are written.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            count += n;
        }
        // Neither stream is closed here; closing stays with the caller.
        out.flush();
        return count;
    }

    public static String readString(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, n);
        }
        return sb.toString();
    }

    /**
     * The file's text as UTF-8, or null when it cannot be read.
     */
    public static String readFileAsString(String path) {
        Reader reader = null;
        try {
            // If the file cannot be opened, reader stays null and closeQuietly in finally does
            // nothing.
            reader = new InputStreamReader(new FileInputStream(new File(path)), StandardCharsets.UTF_8);
            return readString(reader);
        } catch (IOException e) {
            // A missing file and a read error both end here with null.
            return null;
        } finally {
            closeQuietly(reader);
        }
    }
}
