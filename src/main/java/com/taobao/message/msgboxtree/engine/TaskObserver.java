package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.listener.DataInfo;

/**
 * Gets what a task produces: any number of onData, then onCompleted or onError.
 */
public interface TaskObserver<T> {
    void onData(T data, DataInfo dataInfo);

    void onCompleted();

    void onError(String errorCode, String errorMsg, Object obj);
}
