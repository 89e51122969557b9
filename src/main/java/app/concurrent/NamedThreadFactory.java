/*
 * Creates threads named from a prefix and a counter, each setting its own process thread priority
 * when it starts.
 */
package app.concurrent;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int priority;
    public final AtomicInteger threadCounter = new AtomicInteger();
    public final String namePrefix;

    public NamedThreadFactory(String prefix, int priority) {
        this.namePrefix = prefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Names count up from 0, e.g. prefix "pool" gives pool-0, then pool-1, and the atomic
        // counter keeps concurrent calls from sharing a number.
        return new Thread(r, namePrefix + "-" + threadCounter.getAndIncrement()) {
            @Override
            public void run() {
                // Set inside run so it applies to the new thread itself, not to the caller of
                // newThread.
                Process.setThreadPriority(priority);
                super.run();
            }
        };
    }

}
