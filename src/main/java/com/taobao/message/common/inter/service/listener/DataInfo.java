package com.taobao.message.common.inter.service.listener;

/**
 * Where a batch of data came from: 0 the local store, 1 the server, 2 an older page.
 */
public class DataInfo {
    public static final int SOURCE_LOCAL = 0;
    public static final int SOURCE_REMOTE = 1;
    public static final int SOURCE_OLD = 2;

    public int source;

    public DataInfo() {
    }

    public DataInfo(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "DataInfo{source=" + source + "}";
    }
}
