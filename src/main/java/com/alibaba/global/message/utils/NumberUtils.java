/*
 * Parses strings to int, long, double and float, returning a default (0 unless one is given) for
 * null or for text the parser rejects, instead of throwing. stringToInt and toInt are the same
 * operation under two names.
 */
package com.alibaba.global.message.utils;

public class NumberUtils {

    public static int stringToInt(String string) {
        return toInt(string);
    }

    public static int toInt(String string) {
        return toInt(string, 0);
    }

    public static int stringToInt(String string, int defaultValue) {
        return toInt(string, defaultValue);
    }

    /**
     * Integer.parseInt accepts only an optional sign and digits: "42" gives 42, while " 42", "4.2"
     * and "3000000000" (past int range) all fall back to defaultValue.
     */
    public static int toInt(String string, int defaultValue) {
        if(string == null) {
            return defaultValue;
        }else {
            try {
                return Integer.parseInt(string);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    public static long toLong(String string) {
        return toLong(string, 0L);
    }

    /**
     * Long range reaches about 9.2e18, so "3000000000" parses here but not in toInt.
     */
    public static long toLong(String string, long defaultValue) {
        if(string == null) {
            return defaultValue;
        }else {
            try {
                return Long.parseLong(string);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    /**
     * Double.parseDouble ignores leading and trailing whitespace and accepts forms such as "1e3"
     * and "NaN", so " 1e3 " gives 1000.0.
     */
    public static double toDouble(String string, double defaultValue) {
        if(string == null) {
            return defaultValue;
        }else {
            try {
                return Double.parseDouble(string);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    public static float toFloat(String string) {
        return toFloat(string, 0.0F);
    }

    public static float toFloat(String string, float defaultValue) {
        if(string == null) {
            return defaultValue;
        }else {
            try {
                return Float.parseFloat(string);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

    }
}
