package com.taobao.message.common.inter.service.listener;

/**
 * A result listener that first gets what the local store holds, then the fresh result.
 */
public interface GetResultCacheListener<T, D> extends GetResultListener<T, D> {
    void onCache(T result, D data);
}
