package com.alibaba.global.message.kit.utils;

import android.text.TextUtils;

/**
 * Null-safe string checks of the message kit.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static String trimToEmpty(String s) {
        return s == null ? "" : s.trim();
    }
}
