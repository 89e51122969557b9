package com.taobao.message.kit.network;

import java.util.Map;

/**
 * Takes the data a connection receives for one data id.
 */
public interface IConnectionReceiver {
    void onReceive(String dataId, Map<String, Object> data);
}
