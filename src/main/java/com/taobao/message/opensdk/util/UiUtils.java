package com.taobao.message.opensdk.util;

import android.os.SystemClock;

/**
 * UI helpers of the chat's input panels: the height the emoji and tool panels take (that of the
 * soft keyboard they stand in for) and a guard against double taps.
 */
public class UiUtils {
    private static final long DOUBLE_CLICK_WINDOW_MS = 500;
    private static long lastClickTime;

    public static int getKeyBoardHeight() {
        return DisplayUtil.dip2px(260);
    }

    /**
     * True for a tap that follows the previous one within half a second.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_WINDOW_MS;
        lastClickTime = now;
        return fast;
    }
}
