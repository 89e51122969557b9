/*
 * Wraps a payload passed to TaskCallback.onData with a source code: local 0, remote 1 or rebase 2.
 * For example, obtain(SOURCE_REMOTE, list) yields source 1 with data list.
 */
package com.alibaba.global.message.ripple.executor;

/**
 * 对数据的包装
 *
 */
public class DataResult<T> {

    /**
     * 本地数据的SOURCE
     */
    public static final int SOURCE_LOCAL = 0;
    /**
     * 远程数据的SOURCE
     */
    public static final int SOURCE_REMOTE = 1;

    /**
     * 本地重试数据的SOURCE
     */
    public static final int SOURCE_REBASE = 2;

    /**
     * 数据的类型
     */
    public int source = SOURCE_LOCAL;

    /**
     * 具体的数据
     */
    public T data;

    /**
     * Leaves source at its default SOURCE_LOCAL, so obtain(x) always reports local data.
     */
    public static <T> DataResult<T> obtain(T data) {
        DataResult dataResult = new DataResult();
        dataResult.data = data;
        return dataResult;
    }

    public T getData() {
        return data;
    }

    public int getSource() {
        return source;
    }

    public static <T> DataResult<T> obtain(int source, T data) {
        DataResult dataResult = new DataResult();
        dataResult.data = data;
        dataResult.source = source;
        return dataResult;
    }
}
