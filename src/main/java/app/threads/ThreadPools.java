/*
 * Builds the executors that Threads exposes: a bounded pool, a scheduled pool, and an executor
 * that posts to the main looper. Pool sizes derive from the processor count, and idle core threads
 * are allowed to end, so an unused pool holds no threads.
 */
package app.threads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {

    public final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public final static int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * 创建带边界的线程池
     */
    public static ExecutorService newBoundedPool(ThreadFactory factory) {
        // The core size is the CPU count minus one, clamped to 2..8, so with 4 processors the core
        // is 3 and the maximum is 9. Threads beyond the core are added only once the 128-slot
        // queue is full, and tasks are rejected when both the queue and the maximum are full.
        final int corePoolSize = Math.max(2, Math.min(CPU_COUNT - 1, 8));
        final int maxPoolSize = MAX_POOL_SIZE;
        final long keepAliveSeconds = 1;
        final int queueSize = 128;
        final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(queueSize);
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds,
                TimeUnit.SECONDS, sPoolWorkQueue, factory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    /**
     * 创建无边界的定时线程池
     */
    public static ScheduledExecutorService newScheduledPool(ThreadFactory factory) {
        // The core size is clamped to 2..4, and because the scheduled executor's queue is
        // unbounded, the pool never grows past it.
        final int corePoolSize = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        final ScheduledThreadPoolExecutor threadPoolExecutor = new ScheduledThreadPoolExecutor(corePoolSize, factory);
        // allowCoreThreadTimeOut(true) throws IllegalArgumentException when the keep-alive time is
        // zero, so a positive value is set first.
        if (threadPoolExecutor.getKeepAliveTime(TimeUnit.MILLISECONDS) <= 0) {
            threadPoolExecutor.setKeepAliveTime(10, TimeUnit.MILLISECONDS);
        }
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    /**
     * 创建主线程执行器
     */
    public static MainThreadExecutor newMainThreadExecutor() {
        return new MainThreadExecutor();
    }

    public static class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
             // Always posts, even on the main thread, so the command runs after the current
             // message rather than inline.
             handler.post(command);
        }

        public void executeDelayed(Runnable runnable, int delayMS) {
            handler.postDelayed(runnable, delayMS);
        }
    }
}
