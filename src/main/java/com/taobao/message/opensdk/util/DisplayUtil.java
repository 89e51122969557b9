/*
 * Converts dip to pixels and reads the screen width.
 */
package com.taobao.message.opensdk.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes of the chat UI.
 */
public class DisplayUtil {

    /**
     * Uses the system resources, so no context is needed; the added 0.5 rounds, so 5 dip at
     * density 1.5 gives 7.5 and then 8.
     */
    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
