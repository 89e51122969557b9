package com.taobao.message.kit.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool that grows to its maximum before it queues: a task that finds every thread busy starts
 * a new thread while fewer than max run, and waits in the queue only after that.
 */
public class SaturativeExecutor extends ThreadPoolExecutor {
    public static final long KEEP_ALIVE_SECONDS = 30;
    public static final AtomicInteger THREAD_NUMBER = new AtomicInteger(1);

    public SaturativeExecutor(int core, int max) {
        super(core, Math.max(core, max), KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new SaturativeQueue(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "msg-kit-" + THREAD_NUMBER.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        });
        ((SaturativeQueue) getQueue()).executor = this;
    }

    public static class SaturativeQueue extends LinkedBlockingQueue<Runnable> {
        public ThreadPoolExecutor executor;

        @Override
        public boolean offer(Runnable runnable) {
            // Refusing the offer while the pool can grow makes the executor add a thread.
            if (executor != null && executor.getPoolSize() < executor.getMaximumPoolSize()
                    && executor.getActiveCount() >= executor.getPoolSize()) {
                return false;
            }
            return super.offer(runnable);
        }
    }

    @Override
    public void execute(Runnable command) {
        try {
            super.execute(command);
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // Every thread is taken and the pool is at its maximum: queue the task.
            getQueue().add(command);
        }
    }
}
