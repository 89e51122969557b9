package com.alibaba.global.message.platform.data;

import com.alibaba.global.message.ripple.executor.DataResult;

public interface DataCallback<T> {
    /**
     * 从缓存中得到的数据
     *
     * @param dataResult
     */
    void onCache(DataResult<T> dataResult);

    /**
     * 得到的是从db或者是远程的数据
     *
     * @param dataResult
     */
    void onSuccess(DataResult<T> dataResult);

    /**
     * 错误调用
     *
     * @param errorCode
     * @param errorMsg
     */
    void onError(String errorCode, String errorMsg);
}
