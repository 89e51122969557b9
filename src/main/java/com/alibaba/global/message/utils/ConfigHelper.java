/*
 * setAdjustPushToken only writes a fixed error-level log line and sets nothing.
 */
package com.alibaba.global.message.utils;

import android.util.Log;

public class ConfigHelper {

    public static void setAdjustPushToken() {
        Log.e("ConfigHelper", "shopapp test");
    }
}
