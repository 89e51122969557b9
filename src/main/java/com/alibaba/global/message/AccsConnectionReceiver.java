/*
 * Turns a connection payload into a sync call. The raw bytes under "data" are decoded with the
 * platform default charset and passed as a string to the message sync facade.
 */
package com.alibaba.global.message;

import com.taobao.message.kit.network.IConnectionReceiver;
import com.taobao.message.sync.MessageSyncFacade;

import app.log.Logger;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Desc: 接收Acccs的监听反馈，通知到同步服务
 */
public class AccsConnectionReceiver implements IConnectionReceiver {
    @Override
    public void onReceive(String serviceId, Map<String, Object> objectMap) {
        if (objectMap != null) {
            try {
                // A missing entry, or one that is not a byte array, throws here and is logged
                // below, so no sync runs for that payload. A null map is ignored.
                byte[] data = (byte[]) objectMap.get("data");
                String dataStr = new String(data, Charset.defaultCharset());
                MessageSyncFacade.getInstance().sync(dataStr);
            } catch (Exception e) {
                Logger.errorWithCause("Message", "MessageSyncInit", "Failed to sync", e);
            }
        }
    }
}
