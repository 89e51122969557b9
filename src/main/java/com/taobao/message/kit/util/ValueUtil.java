/*
 * Reads typed values out of loosely typed maps. A value that already has the wanted type is used
 * as is; anything else goes through its string form and is parsed. A null map, a null key, or a
 * missing, empty or unparsable value gives the caller's default. The short overloads default to
 * null, 0, 0L or false.
 */
package com.taobao.message.kit.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * Typed reads from the string maps of the message models; a missing or unparsable value gives
 * the default.
 */
public class ValueUtil {

    public static String getString(Map<String, ?> map, String key) {
        return getString(map, key, null);
    }

    public static String getString(Map<String, ?> map, String key, String defaultValue) {
        if (map == null || key == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * The int result of the three-argument overload is boxed, so this never returns null, even for
     * a missing key.
     */
    public static Integer getInteger(Map<String, ?> map, String key) {
        return getInteger(map, key, 0);
    }

    public static int getInteger(Map<String, ?> map, String key, int defaultValue) {
        if (map == null || key == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
            return defaultValue;
        }
        try {
            // Parsing as a double also accepts decimal text. The cast truncates toward zero: "3.9"
            // gives 3 and "-3.9" gives -3. Values beyond int range clamp to Integer.MAX_VALUE or
            // Integer.MIN_VALUE.
            return (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(String value) {
        return getLong(value, 0L);
    }

    public static long getLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // An exact long parse comes first so large ids keep every digit. Only when it fails
            // does the double fallback accept text like "1.5e3" (1500), losing precision beyond
            // 2^53.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static long getLong(Map<String, ?> map, String key) {
        return getLong(map, key, 0L);
    }

    public static long getLong(Map<String, ?> map, String key, long defaultValue) {
        if (map == null || key == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Values that are not numbers, strings included, go through the string overload, so "  42
        // " gives 42 after trimming.
        return value == null ? defaultValue : getLong(String.valueOf(value), defaultValue);
    }

    public static boolean getBoolean(Map<String, ?> map, String key) {
        return getBoolean(map, key, false);
    }

    public static boolean getBoolean(Map<String, ?> map, String key, boolean defaultValue) {
        if (map == null || key == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
            return defaultValue;
        }
        String text = String.valueOf(value).trim();
        // Only "true" in any case, or exactly "1", counts as true. Other nonempty text such as
        // "yes" or "0" gives false, not the default.
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
