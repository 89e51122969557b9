/*
 * Static, lazily created executors for accs data work: one shared pool and one single-thread pool,
 * both SaturativeExecutor instances whose core threads may time out when idle. Creation uses
 * double-checked locking on SaturativeExecutor.class over volatile fields, so concurrent first
 * calls build each pool once.
 */
package com.taobao.message.sync.sdk.pushandpull;

import android.os.Handler;
import android.os.Looper;

import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.SaturativeExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class AccsDataThreadPool {
    public static volatile ExecutorService pool;
    public static Coordinator.ExceptionListener exceptionListener;
    public static volatile ExecutorService singlePool;


    /**
     * Core and max are both 1, so tasks submitted here never run at the same time.
     */
    public static void doBackGroundSerialTask(BaseMsgRunnable runnable) {
        if (singlePool == null) {
            synchronized (SaturativeExecutor.class) {
                if (singlePool == null) {
                    int core = 1;
                    int max = 1;
                    singlePool = new SaturativeExecutor(core, max);
                    ((ThreadPoolExecutor) singlePool).allowCoreThreadTimeOut(true);
                }
            }
        }
        singlePool.execute(runnable);
    }

    /**
     * The pool's size depends on which overload runs first: this one creates core 4 and max 16,
     * the delayed one core 4 and max 8; after that, both reuse the same pool.
     */
    public static void doBackGroundTask(BaseMsgRunnable runnable) {
        if (pool == null) {
            synchronized (SaturativeExecutor.class) {
                if (pool == null) {
                    int core = 4;
                    int max = 16;
                    pool = new SaturativeExecutor(core, max);
                    ((ThreadPoolExecutor) pool).allowCoreThreadTimeOut(true);
                }
            }
        }
        pool.execute(runnable);
    }

    /**
     * delayTime is in milliseconds, as postDelayed expects; the pool is created before posting, so
     * the posted runnable always finds it set.
     */
    public static void doBackGroundTask(final BaseMsgRunnable runnable, long delayTime) {
        if (pool == null) {
            synchronized (SaturativeExecutor.class) {
                if (pool == null) {
                    int core = 4;
                    int max = 8;
                    pool = new SaturativeExecutor(core, max);
                    ((ThreadPoolExecutor) pool).allowCoreThreadTimeOut(true);
                }
            }
        }
        // The wait is on the main looper; the task itself still runs on the pool.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                pool.execute(runnable);
            }
        }, delayTime);
    }

    public static Coordinator.ExceptionListener getExceptionListener() {
        return exceptionListener;
    }

    public static void setExceptionListener(Coordinator.ExceptionListener exceptionListener) {
        AccsDataThreadPool.exceptionListener = exceptionListener;
    }


    public interface ExceptionListener {
        public void onException(Throwable e);
    }

}
