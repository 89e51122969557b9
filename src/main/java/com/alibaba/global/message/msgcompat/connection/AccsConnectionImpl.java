/*
 * Connection adapter whose synchronous request returns null for any input map.
 */
package com.alibaba.global.message.msgcompat.connection;

import com.taobao.message.kit.network.AccsConnectionAdapter;

import java.util.Map;

public class AccsConnectionImpl extends AccsConnectionAdapter {

    @Override
    public Map<String, Object> syncRequest(Map<String, Object> map) {
        return null;
    }
}
