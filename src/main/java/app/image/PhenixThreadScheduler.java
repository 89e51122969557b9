/*
 * Runs g_2 tasks on the shared IO pool from Threads.ioPool. The pool is held as a
 * ThreadPoolExecutor so that f and getStatus can read its queue and counters.
 */
package app.image;

import java.util.concurrent.ThreadPoolExecutor;

import app.threads.Threads;
import g.r.v.e.g_2;
import g.r.v.e.j_2;

public class PhenixThreadScheduler implements j_2 {
    public final ThreadPoolExecutor executor;

    public PhenixThreadScheduler() {
        // The cast throws ClassCastException if ioPool returns a different executor type.
        this.executor = (ThreadPoolExecutor) Threads.ioPool();
    }

    @Override
    public void a(g_2 task) {
        executor.execute(task);
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public int f() {
        return executor.getQueue().size();
    }

    @Override
    public String getStatus() {
        // Example output: PhenixScheduler[queue=0,active=2,pool=4,largest=4,tasks=10,completes=8].
        // Each number is read separately, not as one atomic snapshot.
        return "PhenixScheduler" +
                "[queue=" + f() +
                ",active=" + executor.getActiveCount() +
                ",pool=" + executor.getPoolSize() +
                ",largest=" + executor.getLargestPoolSize() +
                ",tasks=" + executor.getTaskCount() +
                ",completes=" + executor.getCompletedTaskCount() +
                "]";
    }
}
