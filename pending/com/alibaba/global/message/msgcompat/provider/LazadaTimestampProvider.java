/*
 * Supplies the message kit's current timestamp by delegating each call to the shared
 * LazadaTimeStampManager singleton.
 */
package com.alibaba.global.message.msgcompat.provider;

import com.zalnotra.msg.ui.util.LazadaTimeStampManager;
import com.taobao.message.kit.provider.TimeProvider;

public class LazadaTimestampProvider implements TimeProvider {
    @Override
    public long getCurrentTimeStamp() {
        return LazadaTimeStampManager.getInstance().getCurrentTimeStamp();
    }
}
