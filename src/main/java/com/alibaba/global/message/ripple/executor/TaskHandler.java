package com.alibaba.global.message.ripple.executor;

/**
 * 任务的处理handler，同一个paramType PARAM才能被一起执行，及前一个的outType OUT需要是后一个的inType PARAM
 *
 */
public interface TaskHandler<PARAM, IN, OUT> {

    /**
     * A handler must finish by calling next, onError or onCompleted, or the chain stalls.
     */
    String TAG = "TaskHandler";
    /**
     * handle the task
     * @param param param
     * @param task task
     * @param executeContext executeContext
     * @return void
     */
    void handle(PARAM param, Task<IN> task, ExecuteContext<PARAM, OUT> executeContext);
}
