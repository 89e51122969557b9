/*
 * Implements TimeScheduler by posting each runnable to a Handler bound to the main Looper, so
 * every task runs on the UI thread, either as soon as it is queued or after a delay.
 */
package com.alibaba.global.message.utils;

import android.os.Handler;
import android.os.Looper;

import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.TimeScheduler;

public class AndroidScheduler implements TimeScheduler {
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public AndroidScheduler() {
    }

    @Override
    public void run(BaseMsgRunnable runnable) {
        this.mHandler.post(runnable);
    }

    @Override
    public void run(BaseMsgRunnable runnable, long delayMillis) {
        // The delay is in milliseconds from the moment of posting, measured on the uptime clock
        // the Handler uses.
        this.mHandler.postDelayed(runnable, delayMillis);
    }
}
