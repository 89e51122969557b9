package com.taobao.android.searchbaseframe.util;

/**
 * Number parsing for template values.
 */
public class NumberUtils {

    /** The number in value, or 0 when it is not a number. */
    public static double d(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The number in value, or defaultValue when it is not one. */
    public static float toFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The whole number in value, or defaultValue when it is not one. */
    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
