package com.alibaba.global.message.ripple.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the notice task chains on its pool (MessageAsyncInit may set it to the app's IO pool).
 */
public class ChainScheduler implements Scheduler {

    public static final ChainScheduler INSTANCE = new ChainScheduler();

    public ExecutorService chainPool = Executors.newCachedThreadPool();

    public static ChainScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public void run(BaseRunnable runnable) {
        chainPool.execute(runnable);
    }
}
