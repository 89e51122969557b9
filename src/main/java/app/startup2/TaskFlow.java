/*
 * Wraps the given tasks in one ParallelTaskGroup named with a -Flow suffix, listens to that group,
 * and records whether it has reported its end.
 */
package app.startup2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskFlow implements Startable, TaskListener {

    public final BootTask task;
    public AtomicBoolean finished = new AtomicBoolean(false);

    public TaskFlow(String name, List<BootTask> tasks) {
        task = new ParallelTaskGroup(name + "-Flow", tasks);
        task.setListener(this);
    }

    @Override
    public void start() {
        task.start();
    }

    @Override
    public void onTaskStart(String taskName) {

    }

    @Override
    public void onTaskEnd(String taskName) {
        // Set once and never cleared here; taskName is ignored.
        finished.set(true);
    }
}
