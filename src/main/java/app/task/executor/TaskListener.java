/*
 * Lets a task report each change of its state, for example to a stage executor.
 */
package app.task.executor;

public interface TaskListener {
    void onTaskStateChanged(Task2 task);
}
