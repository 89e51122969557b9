// Stand-in for the web container's thread pool (android.taobao.windvane.thread): runs its tasks
// on the executor the app hands it, else on a new thread.
package android.taobao.windvane.thread;

import java.util.concurrent.Executor;

public final class WVThreadPool {
    private static final WVThreadPool INSTANCE = new WVThreadPool();
    private volatile Executor executor;

    private WVThreadPool() {
    }

    public static WVThreadPool getInstance() {
        return INSTANCE;
    }

    public void setClientExecutor(Executor executor) {
        this.executor = executor;
    }

    public void execute(Runnable task) {
        Executor e = executor;
        if (e != null) {
            e.execute(task);
        } else {
            new Thread(task, "WVThreadPool").start();
        }
    }
}
