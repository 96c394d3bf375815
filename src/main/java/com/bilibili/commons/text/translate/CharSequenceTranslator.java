package com.bilibili.commons.text.translate;

import java.io.IOException;
import java.io.Writer;

/** Translates a text piece by piece: each step either translates some chars at index or copies one code point. */
public abstract class CharSequenceTranslator {

    /** Translates the chars at index into out; returns how many chars were consumed (0 = none). */
    public abstract int translate(CharSequence input, int index, Writer out) throws IOException;

    public final void translate(CharSequence input, Writer out) throws IOException {
        if (input == null) {
            return;
        }
        int pos = 0;
        int len = input.length();
        while (pos < len) {
            int consumed = translate(input, pos, out);
            if (consumed == 0) {
                char c = input.charAt(pos++);
                out.write(c);
                if (Character.isHighSurrogate(c) && pos < len && Character.isLowSurrogate(input.charAt(pos))) {
                    out.write(input.charAt(pos++));
                }
            } else {
                pos += consumed;
            }
        }
    }
}
