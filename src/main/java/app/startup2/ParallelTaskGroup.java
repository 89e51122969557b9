/*
 * A composite boot task that starts all child tasks back to back, registering itself as each
 * child's listener. It finishes when an atomic pending count, which starts at the child count,
 * reaches zero.
 */
package app.startup2;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ParallelTaskGroup extends BootTask implements TaskListener {

    private final List<BootTask> tasks;

    private final AtomicInteger pendingCount;

    public ParallelTaskGroup(String name, List<BootTask> tasks) {
        super(name);
        this.tasks = tasks;
        pendingCount = new AtomicInteger(tasks.size());
    }

    @Override
    public void start() {
        begin();
        for (BootTask task : tasks) {
            task.setListener(this);
            task.start();
        }
    }

    @Override
    public void onTaskStart(String taskName) {

    }

    @Override
    public void onTaskEnd(String taskName) {
        // With three children the count goes 3, 2, 1, 0, and only the third end calls finish, even
        // when children end on different threads.
        if (pendingCount.decrementAndGet() == 0) {
            finish();
        }
    }
}
