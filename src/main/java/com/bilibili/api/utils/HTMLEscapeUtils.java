/*
 * Replaces the entities &quot;, &apos;, &nbsp;, &amp;, &lt; and &gt;, in all-upper or all-lower
 * case, with their characters, and has a variant that turns &quot; into \" for text inside JSON
 * strings. Each public method returns its input untouched when it is null, holds no '&', exceeds 1
 * MiB of chars or throws. Otherwise it translates into a per-thread StringBuilderWriter, copies
 * the result out and clears the builder for that thread's next call.
 */
package com.bilibili.api.utils;

import com.bilibili.api.base.util.DebugLog;
import com.bilibili.commons.io.output.StringBuilderWriter;
import com.bilibili.commons.text.translate.CharSequenceTranslator;
import com.bilibili.commons.text.translate.LookupTranslator;

import java.util.Locale;

public class HTMLEscapeUtils {
    /**
     * Lookup table of 12 rows. Rows 0–5 map the upper-case entity (e.g. "&QUOT;") to its
     * character; rows 6–11 map the lower-case one. Mixed case such as "&Amp;" is left as is, and
     * so are numeric entities.
     */
    private static String[][] BASIC_UNESCAPE() {
        String[][] escapes = {
                {"\"", "&quot;"}, // " 34 22
                {"'", "&apos;"}, // XML 4 and 5 only ' - apostrophe
                {" ", "&nbsp;"}, // non-breaking space
                {"&", "&amp;"}, // & 38 26
                {"<", "&lt;"}, // < 60 3C
                {">", "&gt;"}, // > 62 3E
        };
        String[][] table = new String[12][2];
        for (int i = 0; i < 6; i++) {
            // Column 0 is the text to find and column 1 its replacement, the reverse of the
            // escapes rows.
            table[i][0] = escapes[i][1];
            // Locale.ENGLISH keeps the upper-casing free of locale-specific rules.
            table[i][0] = table[i][0].toUpperCase(Locale.ENGLISH);
            table[i][1] = escapes[i][0];
            table[i+6][1] = escapes[i][0];
            table[i+6][0] = escapes[i][1];
        }
        return table;
    }
    /**
     * Same table, except &quot; becomes a backslash-escaped quote so the output stays valid inside
     * a JSON string literal: a&quot;b becomes a\"b.
     */
    private static String[][] BASIC_UNESCAPE_FOR_JSON() {
        String[][] escapes = {
                {"\\\"", "&quot;"}, // " 34 22
                {"'", "&apos;"}, // XML 4 and 5 only ' - apostrophe
                {" ", "&nbsp;"}, // non-breaking space
                {"&", "&amp;"}, // & 38 26
                {"<", "&lt;"}, // < 60 3C
                {">", "&gt;"}, // > 62 3E
        };
        String[][] table = new String[12][2];
        for (int i = 0; i < 6; i++) {
            table[i][0] = escapes[i][1];
            table[i][0] = table[i][0].toUpperCase(Locale.ENGLISH);
            table[i][1] = escapes[i][0];
            table[i+6][1] = escapes[i][0];
            table[i+6][0] = escapes[i][1];
        }
        return table;
    }
    private static final CharSequenceTranslator UNESCAPE_HTML = new LookupTranslator(BASIC_UNESCAPE());

    private static final CharSequenceTranslator UNESCAPE_HTML_IN_JSON = new LookupTranslator(BASIC_UNESCAPE_FOR_JSON());

    public static String unescapeHtml(String input) {
        if (input == null) {
            return null;
        }
        // No '&' means no entity, so the same string object comes back without any copy.
        if (input.indexOf('&') < 0) {
            return input;
        }
        // TOO_LARGE_STRING is 1 << 20 = 1,048,576 chars; longer input is logged at WARN and
        // returned as is.
        if (input.length() > TOO_LARGE_STRING) {
            DebugLog.wfmt("HTMLEscape", "too large string: %d, skip!", input.length());
            return input;
        }
        try {
            StringBuilderWriter sw = getStringBuilderWriter(input);
            // For example, a &lt;b&gt; becomes a <b>, and &AMP; becomes &.
            UNESCAPE_HTML.translate(input, sw);
            StringBuilder builder = sw.getBuilder();
            try {
                return builder.toString();
            } finally {
                // toString() has already copied the text when the finally block clears the
                // builder, so the reused builder starts empty next time.
                builder.setLength(0);
            }
        } catch (Exception e) {
            return input;
        }
    }

    /**
     * Mirrors unescapeHtml step for step and differs only in the translator, so guard changes
     * belong in both.
     */
    public static String unescapeHtml4InJsonString(String input) {
        if (input == null) {
            return null;
        }
        if (input.indexOf('&') < 0) {
            return input;
        }
        if (input.length() > TOO_LARGE_STRING) {
            DebugLog.wfmt("HTMLEscape", "too large string: %d, skip!", input.length());
            return input;
        }
        try {
            StringBuilderWriter sw = getStringBuilderWriter(input);
            UNESCAPE_HTML_IN_JSON.translate(input, sw);
            StringBuilder builder = sw.getBuilder();
            try {
                return builder.toString();
            } finally {
                builder.setLength(0);
            }
        } catch (Exception e) {
            return input;
        }
    }

    private static final int TOO_LARGE_STRING = 1 << 20;

    private static ThreadLocal<StringBuilderWriter> sLocalWriter = new ThreadLocal<StringBuilderWriter>() {
        @Override
        protected StringBuilderWriter initialValue() {
            // Each thread gets its own writer starting at 1024 chars; setLength(0) does not shrink
            // it, so a thread keeps the largest capacity it has needed.
            return new StringBuilderWriter(new StringBuilder(1024));
        }
    };
    private static StringBuilderWriter getStringBuilderWriter(String input) {
        StringBuilderWriter sw = sLocalWriter.get();
        // Every entity is longer than its replacement, \" included, so the output never exceeds
        // the input length and this presizing avoids regrowth.
        sw.getBuilder().ensureCapacity(input.length());
        return sw;
    }
}
