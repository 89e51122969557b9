package com.taobao.message.uicommon.listener;

import com.taobao.message.uicommon.model.OperationResultModel;

/**
 * Outcome of an operation chosen on a message.
 */
public interface OperationResultListener<T, D> {
    void onOperationSuccess(OperationResultModel<T, D> result);

    void onOperationFailed(int code, String msg, OperationResultModel<T, D> result);
}
