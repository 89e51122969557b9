package com.taobao.message.kit.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Background work of the message kit. The shared pool is built lazily (MessageAsyncInit may set
 * it beforehand to the app's IO pool); the serial pool runs its tasks one after another.
 */
public class Coordinator {
    public static volatile ExecutorService pool;
    public static volatile ExecutorService singlePool;
    public static ExceptionListener exceptionListener;

    public static void doBackGroundTask(BaseMsgRunnable runnable) {
        if (pool == null) {
            synchronized (SaturativeExecutor.class) {
                if (pool == null) {
                    pool = new SaturativeExecutor(4, 16);
                    ((ThreadPoolExecutor) pool).allowCoreThreadTimeOut(true);
                }
            }
        }
        pool.execute(runnable);
    }

    public static void doBackGroundSerialTask(BaseMsgRunnable runnable) {
        if (singlePool == null) {
            synchronized (SaturativeExecutor.class) {
                if (singlePool == null) {
                    singlePool = new SaturativeExecutor(1, 1);
                    ((ThreadPoolExecutor) singlePool).allowCoreThreadTimeOut(true);
                }
            }
        }
        singlePool.execute(runnable);
    }

    public static ExceptionListener getExceptionListener() {
        return exceptionListener;
    }

    public static void setExceptionListener(ExceptionListener listener) {
        exceptionListener = listener;
    }

    public interface ExceptionListener {
        void onException(Throwable e);
    }
}
