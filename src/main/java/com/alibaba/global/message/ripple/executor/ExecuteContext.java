package com.alibaba.global.message.ripple.executor;

/**
 * 包装引擎的数据
 *
 */
public interface ExecuteContext<PARAM, T> extends TaskCallback {

    /**
     * 进入下一个任务
     * @param param param
     * @return void
     */
    void next(PARAM param);
}
