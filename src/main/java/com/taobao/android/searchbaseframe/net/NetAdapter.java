package com.taobao.android.searchbaseframe.net;

import com.taobao.android.searchbaseframe.CoreContext;

/**
 * Sends requests over a network stack; request() blocks and reports failures in the result.
 */
public abstract class NetAdapter {

    protected final CoreContext core;

    public NetAdapter(CoreContext core) {
        this.core = core;
    }

    public abstract NetResult request(NetRequest request);
}
