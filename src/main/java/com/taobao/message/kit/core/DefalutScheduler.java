package com.taobao.message.kit.core;

/**
 * Runs each task on the Coordinator's shared background pool.
 */
public class DefalutScheduler implements Scheduler {
    @Override
    public void run(BaseMsgRunnable runnable) {
        Coordinator.doBackGroundTask(runnable);
    }
}
