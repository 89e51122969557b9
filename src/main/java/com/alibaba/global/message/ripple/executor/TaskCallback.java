package com.alibaba.global.message.ripple.executor;

/**
 * 处理任务的回调，一系列任务以一个callback回调，
 * 任务的输出跟callback类型有关系， 如第一个任务返回String,第二个任务返回List，最后的callback声明上就会是List
 *
 */
public interface TaskCallback<T> {

    /**
     * error callback
     * @param errorCode errorCode:错误码
     * @param errorResult errorResult
     * @param args arbitrary arguments
     * @return void
     */
    void onError(String errorCode, String errorResult, Object args);

    /**
     * 数据回调
     * @param items data
     * @return void
     */
    void onData(DataResult<T> items);

    /**
     * task completed
     * @return void
     */
    void onCompleted();
}
