package com.alibaba.global.message.ripple.executor;

import com.alibaba.global.message.ripple.scheduler.Scheduler;

/**
 * chain executor
 *
 */
public interface ChainExecutor {
    /**
     * Run the chain task
     * @param task task
     * @param callback callback
     * @param scheduler scheduler
     * @return void
     */
    <IN,OUT> void execute(final Task<IN> task, final TaskCallback<OUT> callback, Scheduler scheduler);

}
