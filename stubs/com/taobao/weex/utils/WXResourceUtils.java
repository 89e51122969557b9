// Stand-in for the Weex colour parser (com.taobao.weex.utils).
package com.taobao.weex.utils;

import android.graphics.Color;

public final class WXResourceUtils {
    private WXResourceUtils() {
    }

    public static int getColor(String color) {
        return getColor(color, Integer.MIN_VALUE);
    }

    public static int getColor(String color, int def) {
        if (color == null || color.trim().isEmpty()) {
            return def;
        }
        try {
            // Unlike Weex, #RGB and rgb() forms give def here.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return def;
        }
    }
}
