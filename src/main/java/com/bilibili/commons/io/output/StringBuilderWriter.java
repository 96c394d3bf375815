/*
 * A Writer that collects its output in a StringBuilder, which the caller can supply and read back.
 */
package com.bilibili.commons.io.output;

import java.io.Writer;

/** A Writer that appends to a StringBuilder. */
public class StringBuilderWriter extends Writer {
    private final StringBuilder builder;

    public StringBuilderWriter(StringBuilder builder) {
        // A null builder is replaced by a new empty one, so builder is never null.
        this.builder = builder != null ? builder : new StringBuilder();
    }

    public StringBuilderWriter(int capacity) {
        this(new StringBuilder(capacity));
    }

    public StringBuilder getBuilder() {
        return builder;
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        // Appends the slice of cbuf from off, len chars long, directly to the builder.
        builder.append(cbuf, off, len);
    }

    @Override
    public void write(String str) {
        builder.append(str);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        // Returns all the text written so far.
        return builder.toString();
    }
}
