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
}
