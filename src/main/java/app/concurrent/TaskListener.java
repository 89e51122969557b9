package app.concurrent;

/**
 * When callbacks are posted, both run later on the main thread. Otherwise they run on the worker
 * thread.
 */
public interface TaskListener<T> {
    /**
     * 任务开始时的回调
     *
     * @param future 任务委托
     */
    void onStart(TaskFuture<T> future);

    /**
     * 任务完成时的回调
     *
     * @param future 任务委托
     */
    void onComplete(TaskFuture<T> future);
}
