/*
 * Runs a list of stage executors one after another. start takes the first stage, registers the
 * queue as its listener and starts it, and each time a stage reports DONE, onStageChanged starts
 * the next one. A stage that reports FAIL or any other state starts nothing, so the queue halts
 * there. The index only grows, so each stage runs at most once per queue.
 */
package app.task.executor;

import com.alibaba.global.payment.sdk.executor.core.StageState;

import java.util.ArrayList;
import java.util.List;

public class SequentialTaskQueue<T extends StageExecutor> implements StageListener {

    public int index = 0;
    public List<T> tasks = new ArrayList<>();

    public SequentialTaskQueue addTask(T task) {
        if (task != null) {
            synchronized (this) {
                if (tasks == null) {
                    tasks = new ArrayList<>();
                }
                tasks.add(task);
            }
        }
        return this;
    }

    public void start() {
        T task = nextTask();
        if (task != null) {
            task.start();
        }
    }

    public final T nextTask() {
        T task = null;
        synchronized (this) {
            // The index advances under the lock, so two callers cannot take the same stage.
            if (tasks != null && index < tasks.size()) {
                task = tasks.get(index++);
            }
        }
        if (task != null) {
            task.setListener(this);
        }
        return task;
    }

    @Override
    public void onStageChanged(StageExecutor stage) {
        if (stage.getState() == StageState.DONE) {
            // Next
            T task = nextTask();
            if (task != null) {
                task.start();
            }
        }
    }
}
