package com.taobao.message.kit.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Map helpers.
 */
public class CollectionUtil {
    /**
     * A new map with the entries of from, overlaid by those of to.
     */
    public static <K, V> Map<K, V> mapMerge(Map<K, V> from, Map<K, V> to) {
        Map<K, V> result = new HashMap<>();
        if (from != null) {
            result.putAll(from);
        }
        if (to != null) {
            result.putAll(to);
        }
        return result;
    }
}
