package com.taobao.android.searchbaseframe.util;

/**
 * A task posted to a looper or view; run() calls execute().
 */
public abstract class PostTask implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
