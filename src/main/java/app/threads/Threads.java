/*
 * Exposes shared executors, each held in its own nested holder class, so a pool is created the
 * first time its accessor is called. Class initialization makes that creation happen once even
 * with concurrent callers. Threads are named and prioritised by NamedThreadFactory.
 */
package app.threads;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理线程，请使用此类获取线程池提交任务
 */
public class Threads {

    /**
     * 获取IO线程池：包括磁盘或者网络IO
     */
    public static ExecutorService ioPool() {
        return IoHolder.ioPool;
    }

    /**
     * 获取CPU计算线程池
     */
    public static ScheduledExecutorService computationPool() {
        return ComputationHolder.computationPool;
    }

    /**
     * 单线程任务可以放在此线程池
     */
    public static ScheduledExecutorService singleThreadPool() {
        return SingleThreadHolder.singleThreadPool;
    }

    public static ThreadPools.MainThreadExecutor mainExecutor() {
        return MainExecutorHolder.mainExecutor;
    }

    public static boolean isMainThread() {
        Looper looper = Looper.myLooper();
        return looper == Looper.getMainLooper();
    }

    public static class IoHolder {
        /**
         * Priority 3 is below Thread.NORM_PRIORITY (5) and 7 is above it, and setPriority throws
         * IllegalArgumentException outside 1..10.
         */
        public static final ExecutorService ioPool = ThreadPools.newBoundedPool(new NamedThreadFactory("io-threadPool", 3));
    }

    public static class ComputationHolder {
        public static final ScheduledExecutorService computationPool = ThreadPools.newScheduledPool(new NamedThreadFactory("computation-threadPool", 7));
    }

    public static class SingleThreadHolder {
        /**
         * Has one worker thread, so tasks run one at a time in submission order.
         */
        public static final ScheduledExecutorService singleThreadPool = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("single-threadPool", 7));
    }
    public static class MainExecutorHolder {
        public static final ThreadPools.MainThreadExecutor mainExecutor = ThreadPools.newMainThreadExecutor();
    }

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * This counter belongs to each factory and starts at 1, giving names such as
         * "io-threadPool #1" and "io-threadPool #2".
         */
        public final AtomicInteger counter = new AtomicInteger(1);
        public final String threadName;
        public final int priority;

        public NamedThreadFactory(String threadName, int priority) {
            this.threadName = threadName;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            final Thread thread = new Thread(r, threadName + " #" + counter.getAndIncrement());
            thread.setPriority(priority);
            return thread;
        }
    }
}
