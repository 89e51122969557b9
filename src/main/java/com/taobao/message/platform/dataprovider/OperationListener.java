package com.taobao.message.platform.dataprovider;

/**
 * Outcome of an operation on a data provider's items.
 */
public interface OperationListener<T, D> {
    void onSuccess(T result, D data);

    void onError(String errorCode, String errorMsg, D data);
}
