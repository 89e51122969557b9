package com.taobao.message.ripple.listener;

import com.taobao.message.common.inter.service.listener.GetResultListener;

/**
 * A send listener that is also told about the local copy: when it is ready, and whether saving
 * it worked, before the server answers.
 */
public interface LocalGetResultListener<T, D> extends GetResultListener<T, D> {
    void onLocalDataReady(T data, D context);

    void onLocalResultSuccess(T data, D context);

    void onLocalResultFailed(String errorCode, String errorMsg, D context);
}
