// Stand-in for the Weex value helpers (com.taobao.weex.utils).
package com.taobao.weex.utils;

public final class WXUtils {
    private WXUtils() {
    }

    public static Boolean getBoolean(Object value, Boolean def) {
        if (value == null) {
            return def;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String s = value.toString().trim();
        if ("true".equalsIgnoreCase(s)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(s)) {
            return Boolean.FALSE;
        }
        return def;
    }

    public static String getString(Object value, String def) {
        return value == null ? def : value.toString();
    }

    public static Integer getInteger(Object value, Integer def) {
        if (value == null) {
            return def;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // A unit-suffixed value such as "12px" fails to parse here and gives def, whereas Weex's
        // own helper strips the px or wx suffix before parsing.
        try {
            return (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
