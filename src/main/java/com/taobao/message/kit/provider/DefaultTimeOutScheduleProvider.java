/*
 * Gives the kit a TimeScheduler whose delayed tasks wait on one daemon timer thread and then run
 * on Coordinator's background pool, so the timer thread only hands tasks over. Tasks without a
 * delay go straight to the pool.
 */
package com.taobao.message.kit.provider;

import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.TimeScheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs time-outs on one daemon timer thread; the task itself goes to the background pool.
 */
public class DefaultTimeOutScheduleProvider implements TimeOutScheduleProvider {
    /**
     * Static, so every instance shares this one thread. It is a daemon, so it does not keep the
     * JVM alive.
     */
    public static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "msg-kit-timeout");
        thread.setDaemon(true);
        return thread;
    });

    public final TimeScheduler scheduler = new TimeScheduler() {
        @Override
        public void run(BaseMsgRunnable runnable, long delayMillis) {
            // The task is submitted once delayMillis pass; a zero or negative delay submits it as
            // soon as possible.
            TIMER.schedule(() -> Coordinator.doBackGroundTask(runnable), delayMillis, TimeUnit.MILLISECONDS);
        }

        @Override
        public void run(BaseMsgRunnable runnable) {
            Coordinator.doBackGroundTask(runnable);
        }
    };

    @Override
    public TimeScheduler getTimeOutScheduler() {
        return scheduler;
    }
}
