package com.taobao.message.platform.eventlistener;

import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Scheduler;

/**
 * Runs the tree work of message sync one task at a time, in arrival order.
 */
public class MessageSyncScheduler implements Scheduler {
    @Override
    public void run(BaseMsgRunnable runnable) {
        MessageSyncCoordinate.doBackGroundTask(runnable);
    }
}
