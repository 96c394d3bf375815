package com.bilibili.api.base.util;

import java.util.HashMap;

/** Request parameters as a map, filled from alternating names and values. */
public class ParamsMap extends HashMap<String, String> {
    public ParamsMap() {
    }

    public ParamsMap(int capacity) {
        super(capacity);
    }

    /** putParams("a", "1", "b", "2"); a trailing name without value is ignored, null values skipped. */
    public ParamsMap putParams(String... namesAndValues) {
        if (namesAndValues != null) {
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                if (namesAndValues[i] != null && namesAndValues[i + 1] != null) {
                    put(namesAndValues[i], namesAndValues[i + 1]);
                }
            }
        }
        return this;
    }
}
