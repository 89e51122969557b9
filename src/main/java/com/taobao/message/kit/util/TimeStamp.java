package com.taobao.message.kit.util;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.TimeProvider;

/**
 * The current time of the message kit: the host's TimeProvider, else the device clock.
 */
public class TimeStamp {
    public static long getCurrentTimeStamp() {
        TimeProvider provider = ConfigManager.getInstance().getTimeProvider();
        return provider == null ? System.currentTimeMillis() : provider.getCurrentTimeStamp();
    }
}
