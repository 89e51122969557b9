/*
 * Lets a stage executor report each change of its state, for example to a sequential queue.
 */
package app.task.executor;

public interface StageListener {
    void onStageChanged(StageExecutor executor);
}
