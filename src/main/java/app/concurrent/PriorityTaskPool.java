/*
 * Orders tasks with a priority queue. Each task is wrapped in a QueuedTask that carries a queue
 * priority, a FIFO flag and a global sequence number. The executor takes the highest priority
 * first and breaks ties by submission order. The default pool has CPU count plus one threads.
 */
package app.concurrent;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityTaskPool extends BaseThreadPool {

    // 任务优先级
    public static class PriorityLevel {
        public final int priority;
        public final boolean fifo;

        /**
         * Used whenever a caller passes no level: queue priority 0, oldest first.
         */
        public final static PriorityLevel DEFAULT = new PriorityLevel(0, true);

        public PriorityLevel(int priority, boolean fifo) {
            this.priority = priority;
            this.fifo = fifo;
        }
    }

    public PriorityTaskPool() {
        this("priority-thread-pool", CPU_COUNT + 1, CPU_COUNT + 1);
    }

    public PriorityTaskPool(String prefix, int corePoolSize, int maxPoolSize) {
        super(prefix, corePoolSize, maxPoolSize, new PriorityBlockingQueue<Runnable>());
    }

    @Override
    public <T> TaskFuture<T> execute(PoolTask<T> task, TaskListener<T> listener, boolean postMainThread) {
        // Routes the base entry point through the wrapper so every future in this pool's queue
        // compares through QueuedTask.
        return submitTask(task, listener, PriorityLevel.DEFAULT, postMainThread);
    }

    public <T> TaskFuture<T> submit(PoolTask<T> task) {
        return submitWithPriority(task, null, null);
    }

    public <T> TaskFuture<T> submitWithPriority(PoolTask<T> task, TaskListener<T> listener, PriorityLevel priority) {
        return submitTask(task, listener, priority, false);
    }

    public <T> TaskFuture<T> submitTask(PoolTask<T> task, TaskListener<T> listener, PriorityLevel priority, boolean postMainThread) {
        if (priority == null) {
            priority = PriorityLevel.DEFAULT;
        }
        // The PriorityLevel only orders the queue; the slot level comes from the wrapped task
        // through QueuedTask.getPriority.
        return super.execute(new QueuedTask<T>(task, priority.priority, priority.fifo), listener, postMainThread);
    }

    public static class QueuedTask<T> implements PriorityTask<T>, Comparable<QueuedTask> {
        public final PoolTask<T> task;
        public final int priority;
        public final boolean fifo;
        public final long sequenceNumber;

        /**
         * Shared by all instances, so numbers rise across every pool in submission order.
         */
        public static final AtomicLong sequence = new AtomicLong(0);

        public QueuedTask(PoolTask<T> task, int priority, boolean fifo) {
            this.task = task;
            this.priority = priority;
            this.fifo = fifo;
            this.sequenceNumber = sequence.getAndIncrement();
        }

        @Override
        public int getPriority() {
            // A task without its own priority gets slot level 1, the core slot pool, whatever its
            // queue priority.
            if (task instanceof PriorityTask) {
                return ((PriorityTask) task).getPriority();
            } else {
                return 1;
            }
        }

        @Override
        public T call(TaskContext2 context2) {
            return task.call(context2);
        }

        @Override
        public int compareTo(QueuedTask older) {
            // Higher priority sorts first: priority 5 against 3 gives -1, so the 5 leaves the
            // queue earlier.
            return (priority > older.priority) ? -1 : (priority < older.priority) ? 1 : compareSequence(older);
        }

        public final int compareSequence(QueuedTask older) {
            int r;
            if (sequenceNumber < older.sequenceNumber) {
                r = -1;
            } else if (sequenceNumber > older.sequenceNumber) {
                r = 1;
            } else {
                r = 0;
            }
            // Only this task's flag is used. For sequence 7 against 9 the result is -1 with fifo
            // (older first) and 1 without (newest first).
            return fifo ? r : -r;
        }
    }

}
