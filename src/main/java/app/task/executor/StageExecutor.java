/*
 * Runs its tasks one at a time and turns their progress into a stage state for a single listener.
 * start runs the first task, and each task is given this executor as its listener. When a task
 * reports DONE, the next task runs and the stage moves to PART_EXECUTEING, or to DONE once no task
 * is left. A task that reports FAIL moves the stage to FAIL, and no further task runs. With no
 * tasks, start does nothing and the state stays INIT.
 */
package app.task.executor;

import com.alibaba.global.payment.sdk.executor.core.StageState;
import com.alibaba.global.payment.sdk.executor.core.TaskState;

import app.payment.util.PaymentLog;

import java.util.ArrayList;
import java.util.List;

public class StageExecutor<T extends Task2> implements TaskListener {

    public List<T> tasks = new ArrayList<T>();
    public int taskIndex = 0;
    public StageListener listener;
    public StageState state = StageState.INIT;

    public StageExecutor addTask(T task) {
        if (task != null) {
            synchronized (this) {
                if (tasks == null) {
                    tasks = new ArrayList<T>();
                }
                tasks.add(task);
            }
        }
        return this;
    }

    public void start() {
        PaymentLog.logInfo("Executor", this + " execute");
        Task2 task = nextTask();
        if (task != null) {
            task.execute();
        }
    }

    public StageState getState() {
        return state;
    }

    public final Task2 nextTask() {
        Task2 task = null;
        synchronized (this) {
            if (tasks != null && taskIndex < tasks.size()) {
                task = tasks.get(taskIndex++);
            }
        }
        if (task != null) {
            task.setListener(this);
        }
        return task;
    }

    @Override
    public void onTaskStateChanged(Task2 task) {
        // Other task states, such as the EXECUTEING set when a task starts, are ignored here.
        if (task.getState() == TaskState.DONE) {
            Task2 nextTask = nextTask();
            if (nextTask != null) {
                setState(StageState.PART_EXECUTEING);
                nextTask.execute();
            } else {
                setState(StageState.DONE);
            }
        } else if (task.getState() == TaskState.FAIL) {
            setState(StageState.FAIL);
        }
    }

    public void setState(StageState newState) {
        // Setting the same state again notifies nobody, so the listener hears PART_EXECUTEING only
        // once, however many tasks follow.
        if (state != newState) {
            state = newState;
            StageListener l = listener;
            if (l != null) {
                l.onStageChanged(this);
            }
        }
    }

    public void setListener(StageListener listener) {
        this.listener = listener;
    }

}
