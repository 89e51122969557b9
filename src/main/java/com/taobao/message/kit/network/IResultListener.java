package com.taobao.message.kit.network;

import java.util.Map;

/**
 * Answer of a request sent through a connection: the code (200 success) and the reply map.
 */
public interface IResultListener {
    void onResult(int code, Map<String, Object> result);
}
