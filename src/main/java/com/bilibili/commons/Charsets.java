/*
 * Holds one shared UTF-8 Charset so callers need not look it up by name.
 */
package com.bilibili.commons;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private Charsets() {
    }
}
