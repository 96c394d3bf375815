/*
 * Stores the table in a hash map and records its shortest and longest key lengths, so each step
 * tries only substrings within that range, longest first. The base class calls translate at each
 * position and copies the char itself when 0 is returned.
 */
package com.bilibili.commons.text.translate;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

/** Replaces each key of the table ({key, value} pairs) found in the text by its value; longest key wins. */
public class LookupTranslator extends CharSequenceTranslator {
    private final HashMap<String, String> lookup = new HashMap<>();
    private final int shortest;
    private final int longest;

    public LookupTranslator(CharSequence[]... table) {
        int min = Integer.MAX_VALUE;
        int max = 0;
        if (table != null) {
            for (CharSequence[] seq : table) {
                // A later pair with the same key overwrites the earlier value.
                lookup.put(seq[0].toString(), seq[1].toString());
                min = Math.min(min, seq[0].length());
                max = Math.max(max, seq[0].length());
            }
        }
        // With a null or empty table, shortest stays Integer.MAX_VALUE and longest stays 0, so
        // translate tries no length and always returns 0.
        shortest = min;
        longest = max;
    }

    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        // Limiting the length to what remains of the input keeps subSequence inside the input.
        int max = Math.min(longest, input.length() - index);
        // Example: with keys "&" and "&amp;", at the start of "&amp;x" length 5 is tried first,
        // matches, and 5 chars are consumed.
        for (int i = max; i >= shortest; i--) {
            String result = lookup.get(input.subSequence(index, index + i).toString());
            if (result != null) {
                out.write(result);
                return i;
            }
        }
        return 0;
    }
}
