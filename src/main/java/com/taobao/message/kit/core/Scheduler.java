package com.taobao.message.kit.core;

/**
 * Where a task of the message kit runs.
 */
public interface Scheduler {
    void run(BaseMsgRunnable runnable);
}
