// Stand-in for the prefetch library's task scheduler (here under the name the app imports, sdk.ext.prefetch.executor).
package sdk.ext.prefetch.executor;

public interface Scheduler {
    void execute(Runnable command);

    void schedule(Runnable command, int delayMillis);
}
