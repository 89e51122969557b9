/*
 * Runs BaseMsgRunnables on a lazily created SaturativeExecutor(1, 1) held in a static field, so
 * every caller shares the same pool.
 */
package com.taobao.message.platform.eventlistener;

import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.SaturativeExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class MessageSyncCoordinate {
    public static volatile ExecutorService singlePool = null;

    public MessageSyncCoordinate() {
    }

    public static void doBackGroundTask(BaseMsgRunnable runnable) {
        // Double-checked locking on the volatile field builds the pool once. The lock object is
        // SaturativeExecutor.class, which SessionSyncCoordinate also locks, though each class
        // keeps its own pool.
        if(singlePool == null) {
            synchronized(SaturativeExecutor.class) {
                if(singlePool == null) {
                    singlePool = new SaturativeExecutor(1, 1);
                    ((ThreadPoolExecutor)singlePool).allowCoreThreadTimeOut(true);
                }
            }
        }

        singlePool.execute(runnable);
    }
}
