package com.taobao.message.kit.monitor;

import com.taobao.message.kit.util.TimeStamp;

/**
 * Time stamps for the kit's cost measures.
 */
public class MsgKitTimeUtil {
    public static long getCurrentTimeStamp() {
        return TimeStamp.getCurrentTimeStamp();
    }
}
