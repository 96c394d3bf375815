package com.bilibili.lib.neuron.util;

import java.util.HashMap;
import java.util.Map;

public final class CommonHelper {
    private CommonHelper() {
    }

    /** Alternating keys and values to a map; a trailing key without value is dropped. */
    public static Map<String, String> valuesToMap(String[] values) {
        Map<String, String> map = new HashMap<>();
        if (values != null) {
            for (int i = 0; i + 1 < values.length; i += 2) {
                map.put(values[i], values[i + 1]);
            }
        }
        return map;
    }
}
