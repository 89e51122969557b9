package com.taobao.message.kit.core;

import com.taobao.message.kit.util.MessageLog;

/**
 * A task for the message kit's pools. run() calls execute() and hands a throwable to the
 * Coordinator's exception listener (when one is set) instead of letting it end the pool thread.
 */
public abstract class BaseMsgRunnable implements Runnable {

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable e) {
            MessageLog.e("BaseMsgRunnable", e, "task failed");
            Coordinator.ExceptionListener listener = Coordinator.getExceptionListener();
            if (listener != null) {
                listener.onException(e);
            }
        }
    }

    public abstract void execute();
}
