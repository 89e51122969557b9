package app.download.thread;

/**
 * Where the downloader runs its work: now (execute) or after a delay in milliseconds (schedule).
 */
public interface ThreadExecutor {
    void execute(Runnable runnable, boolean flag);

    void schedule(Runnable runnable, long delayMillis);
}
