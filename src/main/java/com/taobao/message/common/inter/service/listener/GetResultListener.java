package com.taobao.message.common.inter.service.listener;

/**
 * Answer of an asynchronous call of the message data layer.
 */
public interface GetResultListener<T, D> {
    void onSuccess(T result, D data);

    void onError(String errorCode, String errorMsg, D data);
}
