/*
 * Runs tasks on one thread pool shared by all instances, created lazily on first use with
 * double-checked locking; volatile on pool makes the published pool visible to other threads.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.SaturativeExecutor;
import com.taobao.message.kit.core.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class DefaultScheduler implements Scheduler {
    public static volatile ExecutorService pool;

    @Override
    public void run(BaseMsgRunnable runnable) {
        if (pool == null) {
            synchronized (SaturativeExecutor.class) {
                if (pool == null) {
                    pool = new SaturativeExecutor(4, 8);
                    // The cast relies on SaturativeExecutor being a ThreadPoolExecutor;
                    // core-thread timeout lets idle threads end.
                    ThreadPoolExecutor t = (ThreadPoolExecutor) pool;
                    t.allowCoreThreadTimeOut(true);
                }
            }
        }
        pool.execute(runnable);
    }
}
