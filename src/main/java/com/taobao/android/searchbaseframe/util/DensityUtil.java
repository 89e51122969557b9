package com.taobao.android.searchbaseframe.util;

import android.content.res.Resources;

/**
 * Converts between dp and pixels with the display density of the running app.
 */
public class DensityUtil {

    public static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / density() + 0.5f);
    }
}
