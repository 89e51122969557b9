package com.alibaba.global.message.ripple.scheduler;

/**
 * Runs a notice task somewhere.
 */
public interface Scheduler {
    void run(BaseRunnable runnable);
}
