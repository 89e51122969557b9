package com.taobao.android.searchbaseframe.net;

import java.util.ArrayList;
import java.util.List;

/**
 * The network adapter of a CoreContext, and who is told of each response body.
 */
public class NetworkRegistry {

    /** Told of every response body an adapter got. */
    public interface ResponseListener {
        void onResponse(NetRequest request, byte[] body, String alias);
    }

    private NetAdapter adapter;
    private final List<ResponseListener> listeners = new ArrayList<>();

    public void register(NetAdapter adapter) {
        this.adapter = adapter;
    }

    public NetAdapter get() {
        return adapter;
    }

    public void addResponseListener(ResponseListener listener) {
        listeners.add(listener);
    }

    public void onResponse(NetRequest request, byte[] body, String alias) {
        for (ResponseListener listener : listeners) {
            listener.onResponse(request, body, alias);
        }
    }
}
