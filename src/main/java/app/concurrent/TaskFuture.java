package app.concurrent;

/**
 * Handle to a submitted task. In FutureTask, get blocks until the task has run.
 */
public interface TaskFuture<T> {
    /**
     * 获取任务结果
     *
     * @return 任务结果
     */
    T get();

    /**
     * 取消任务
     */
    void cancel();
}
