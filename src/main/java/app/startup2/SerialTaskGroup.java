/*
 * A composite boot task that runs its children one at a time in list order. Each child starts only
 * after the previous one reports its end, and the group finishes after the last.
 */
package app.startup2;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class SerialTaskGroup extends BootTask implements TaskListener {

    private final Deque<BootTask> pendingTasks;

    public SerialTaskGroup(String name, List<BootTask> tasks) {
        super(name);
        this.pendingTasks = new LinkedList<>(tasks);
    }

    @Override
    public void start() {
        begin();
        runNext();
    }

    @Override
    public void onTaskStart(String taskName) {

    }

    @Override
    public void onTaskEnd(String taskName) {
        // A task of the group has finished.
        runNext();
    }

    /**
     * The list is copied into a deque at construction and consumed from the front. An empty list
     * therefore finishes as soon as the group starts.
     */
    private void runNext() {
        BootTask nextTask = pendingTasks.pollFirst();
        if (nextTask != null) {
            nextTask.setListener(this);
            nextTask.start();
        } else {
            finish();
        }
    }
}
