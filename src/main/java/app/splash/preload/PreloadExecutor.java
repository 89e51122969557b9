/*
 * Runs the download library's work on the app's shared pools: immediate tasks go to the IO pool
 * and delayed ones to the computation pool. The boolean flag is ignored.
 */
package app.splash.preload;

import app.download.thread.ThreadExecutor;

import app.threads.Threads;

import java.util.concurrent.TimeUnit;

public class PreloadExecutor implements ThreadExecutor {
    @Override
    public void execute(Runnable runnable, boolean flag) {
        Threads.ioPool().execute(runnable);
    }

    @Override
    public void schedule(Runnable runnable, long delayMillis) {
        Threads.computationPool().schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
