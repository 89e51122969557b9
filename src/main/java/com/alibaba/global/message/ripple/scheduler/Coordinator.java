package com.alibaba.global.message.ripple.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the notice side: a shared pool (built lazily; MessageAsyncInit may set it to
 * the app's IO pool) and a serial pool that runs its tasks one after another.
 */
public class Coordinator {
    public static volatile ExecutorService pool;
    public static volatile ExecutorService serialPool;

    public static void doBackGroundTask(BaseRunnable runnable) {
        if (pool == null) {
            synchronized (Coordinator.class) {
                if (pool == null) {
                    pool = Executors.newCachedThreadPool();
                }
            }
        }
        pool.execute(runnable);
    }

    public static void doBackGroundSerialTask(BaseRunnable runnable) {
        if (serialPool == null) {
            synchronized (Coordinator.class) {
                if (serialPool == null) {
                    serialPool = Executors.newSingleThreadExecutor();
                }
            }
        }
        serialPool.execute(runnable);
    }
}
