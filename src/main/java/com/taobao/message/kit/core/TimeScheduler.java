package com.taobao.message.kit.core;

/**
 * A scheduler that can also run a task after a delay.
 */
public interface TimeScheduler extends Scheduler {
    void run(BaseMsgRunnable runnable, long delayMillis);
}
