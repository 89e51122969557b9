/*
 * Runs submitted tasks on the main thread, inline when already there and queued otherwise, while
 * submitFirst always hands tasks to the computation pool.
 */
package app.init;

import app.threads.Threads;
import app.startup2.TaskExecutor2;

public class ThreadDispatcher implements TaskExecutor2 {
    public ThreadDispatcher() {
    }

    @Override
    public void submit(Runnable runnable) {
        if (Threads.isMainThread()) {
            runnable.run();
        } else {
            Threads.mainExecutor().execute(runnable);
        }
    }

    @Override
    public void submitFirst(Runnable runnable) {
        Threads.computationPool().execute(runnable);
    }
}
