/*
 * Keeps one connection adapter per type in a concurrent map inside a single shared instance.
 * Callers register adapters and look them up by type. Registering the same type again replaces the
 * earlier adapter.
 */
package com.taobao.message.kit.network;

import com.taobao.message.kit.util.MessageLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The registered connections by type (1 the gateway, 2 the long connection).
 */
public class ConnectionAdapterManager {
    public final ConcurrentHashMap<Integer, IBaseConnectionAdapter> connections = new ConcurrentHashMap<>();

    public static class SingletonHolder {
        public static ConnectionAdapterManager instance = new ConnectionAdapterManager();
    }

    public static ConnectionAdapterManager instance() {
        return SingletonHolder.instance;
    }

    public void registerConnection(int type, IBaseConnectionAdapter adapter) {
        // A null adapter is ignored, since ConcurrentHashMap rejects null values, and any earlier
        // entry for the type stays in place.
        if (adapter != null) {
            connections.put(type, adapter);
        }
    }

    /**
     * Null when no connection of that type is registered.
     */
    public IBaseConnectionAdapter getConnection(int type) {
        IBaseConnectionAdapter adapter = connections.get(type);
        if (adapter == null) {
            // The miss is logged as an error, but null is still returned, so callers must check
            // for it.
            MessageLog.e("ConnectionAdapterManager", "no connection of type ", type);
        }
        return adapter;
    }
}
