package com.taobao.android.searchbaseframe.net;

/**
 * What a network adapter got: the body, or the error, or both.
 */
public class NetResult {

    private byte[] data;
    private NetError error;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public NetError getError() {
        return error;
    }

    public void setError(NetError error) {
        this.error = error;
    }

    public boolean isFailed() {
        return error != null;
    }
}
