// Stand-in for the Weex size helpers (com.taobao.weex.utils): page sizes are given for a 750-wide screen.
package com.taobao.weex.utils;

import com.taobao.weex.WXEnvironment;

public final class WXViewUtils {
    private WXViewUtils() {
    }

    public static float getRealPxByWidth(float value, int viewportWidth) {
        android.app.Application app = WXEnvironment.getApplication();
        int screen = app == null ? 750 : app.getResources().getDisplayMetrics().widthPixels;
        return value * screen / (viewportWidth <= 0 ? 750 : viewportWidth);
    }
}
