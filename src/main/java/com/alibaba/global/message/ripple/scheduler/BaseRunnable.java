package com.alibaba.global.message.ripple.scheduler;

import android.util.Log;

/**
 * A background task of the notice side; a throw is logged and ends only this task.
 */
public abstract class BaseRunnable implements Runnable {

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable e) {
            Log.e("BaseRunnable", "task failed", e);
        }
    }

    public abstract void execute();
}
