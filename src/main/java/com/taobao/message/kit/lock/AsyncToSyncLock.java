package com.taobao.message.kit.lock;

/**
 * Lets a thread wait for an asynchronous callback: tryWait blocks until tryNotify is called (or
 * the time-out passes); a notify that comes first is not lost.
 */
public class AsyncToSyncLock {
    public boolean notified;

    public synchronized void tryWait() {
        while (!notified) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public synchronized void tryWait(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!notified) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public synchronized void tryNotify() {
        notified = true;
        notifyAll();
    }
}
