/*
 * Runs Runnables on one shared thread pool whose queue takes the lowest queue priority first,
 * reporting each task's timing to an optional monitor. Every entry point ends at
 * PriorityThreadPool, and its execute wraps any raw Runnable in WrappedTask, so tasks submitted
 * through it reach the queue with a priority and run through runMonitored. Delayed tasks are first
 * posted to workerHandler and handed to the pool when their delay ends. Before each task the pool
 * renames the worker thread and, for NamedTask, sets a traffic stats tag that afterExecute clears;
 * runMonitored then sets the thread's OS priority, runs the task and reports wall and CPU time
 * when a monitor is set. The static initializer builds the pool, queue and threads once, on first
 * use of the class.
 */
package app.task.coord;

import android.annotation.TargetApi;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.taobao.android.task.Priority;
import com.taobao.android.task.SaturativeExecutor;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskCoordinator {
    // Thread behind workerHandler, which posts delayed tasks to the executor.
    public static final HandlerThread workerThread;
    public static final Handler workerHandler;
    
    /**
     * Called once per task from runMonitored's finally block, so failed tasks are reported too;
     * msgStart is wall-clock ms at start, msgTime elapsed wall ms, cpuTime thread CPU ms, and
     * msgPriority the queue priority, 30 when the task has none.
     */
    public static interface TaskMonitor {
        void onTaskFinished(int threadId, String taskName, long msgStart, long msgTime, long cpuTime, String clsName, int msgPriority, ThreadPoolExecutor executor);
    }
    
    public static HandlerThread queueThread = new HandlerThread("ski");
    
    // The thread pool that runs the tasks of the priority queue.
    public static final PriorityThreadPool executor;
    // Cached "this$0" field, used to name tasks that are inner classes of AsyncTask.
    public static Field outerField = null;
    // Optional monitor that receives the timing of every executed task.
    public static TaskMonitor monitor;
    /**
     * Unbounded despite the initial capacity of 100; PriorityComparator decides which queued task
     * a free worker takes next, and RejectionReporter reads this queue to describe the backlog.
     */
    public static final BlockingQueue<Runnable> taskQueue = new PriorityBlockingQueue<Runnable>(100, new PriorityComparator<Runnable>());
    
    static {
        new LinkedList<>();
        queueThread.start();
        
        // Names given here are only initial, because beforeExecute renames the thread for each
        // task it runs.
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                String name = "#" + r.getClass().getName();
                return new Thread(r, name);
            }
        };
        // Core threads may time out when idle.
        executor = new PriorityThreadPool(8, 16, 1, TimeUnit.MINUTES, taskQueue, threadFactory, new RejectionReporter());
        // With core timeout on, idle workers exit after the one-minute keep-alive, so the pool can
        // shrink to zero threads.
        executor.allowCoreThreadTimeOut(true);
        SaturativeExecutor.b(executor);
        workerThread = new HandlerThread("SKI_Worker");
        workerThread.start();
        // Bound to the worker looper, so postDelayed callbacks run on SKI_Worker rather than on
        // the thread that scheduled them.
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Queues r at priority 30, the same default WrappedTask uses; an r that is already a
     * WrappedTask keeps the priority it already reports.
     */
    public static void submit(final Runnable r) {
        executor.executeWithPriority(r, 30);
    }
    
    /**
     * Queue order comes from the task's own queuePriority, because WrappedTask defers to any
     * Prioritized task.
     */
    @Deprecated
    public static void execute2(final NamedTask công_việc) {
        executeWithPriority(công_việc, Priority.DEFAULT);
    }
    
    /**
     * Priorities below 1 are raised to 1 inside executeWithPriority, so 0 and -5 both queue as 1.
     */
    public static void submitWithPriority(final Runnable r, int priority){
        executor.executeWithPriority(r, priority);
    }
    
    /**
     * Shorthand for scheduleTask with queue priority 10, which sorts ahead of the default 30.
     */
    @Deprecated
    public static void executeDelayed(final NamedTask công_việc, final int ms) {
        scheduleTask(công_việc, 10, ms);
    }
    
    @Deprecated
    public static void executeWithPriority(final NamedTask công_việc, final Priority priority) {
        final WrappedTask wt = new WrappedTask(công_việc);
        executor.execute(wt);
    }
    
    /**
     * The clamped priority is stored on the task, not the wrapper, because
     * WrappedTask.getQueuePriority returns a Prioritized task's own value; for ms above 0 the
     * wrapper reaches the pool from workerThread after the delay, otherwise at once.
     */
    @Deprecated
    public static void scheduleTask(final NamedTask công_việc, final int priority, final int ms) {
        final WrappedTask wt = new WrappedTask(công_việc);
        công_việc.queuePriority = priority < 1 ? 1 : priority;
        
        if (ms > 0) {
            workerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    executor.execute(wt);
                }
            }, ms);
        } else {
            executor.execute(wt);
        }
    }
    
    /**
     * Reads the this$0 field javac generates for an inner class's enclosing instance; when the
     * field is missing or unreadable, the stack trace is printed and inner itself is returned.
     */
    public static Object getOuterInstance(Object inner) {
        Object result = null;
        try {
            Field field = inner.getClass().getDeclaredField("this$0");
            field.setAccessible(true);
            result = field.get(inner);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            result = inner;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            result = inner;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = inner;
        }
        
        return result;
    }
    
    public static void runMonitored(final Runnable task) {
        long msgTime = 0;
        long msgStart = 0;
        long cpuStart = 0;

        // Read once so that starting the clocks and reporting agree; the finally block checks
        // monitor again and skips the report if it has been cleared since.
        final TaskMonitor tm = monitor;
        if (tm != null) {
            msgStart = System.currentTimeMillis();
            cpuStart = Debug.threadCpuTimeNanos();
        }
        
        final Runnable inner = (task instanceof WrappedTask) ? ((WrappedTask) task).task : task;
        int priority = 10;
        // The OS priority is changed only off the main thread; tasks that are not NamedTask get
        // 10, the background level for Process.setThreadPriority, and a failure to set it is
        // ignored.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            if (inner instanceof NamedTask) priority = ((NamedTask) inner).threadPriority;
            try {
                Process.setThreadPriority(priority);
            } catch (Throwable th) {}
        }
        int tid = Process.myTid();
        try {
            inner.run();
        } catch (Throwable th) {
            Log.w("Coord", "Throwable in " + inner, th);
            throw th;
        } finally {
            if (tm != null) {
                // Both clocks end in milliseconds, e.g. 25,000,000 ns of CPU time gives 25.
                final long cpuTime = (Debug.threadCpuTimeNanos() - cpuStart) / 1000000;
                msgTime = System.currentTimeMillis() - msgStart;
                if (monitor != null) {
                    int msgPriority = (task instanceof Prioritized) ? ((Prioritized) task).getQueuePriority() : 30;
                    
                    // A wrapped NamedTask is reported by its toString, normally its name; anything
                    // else by the class name of the unwrapped runnable.
                    String taskName = (task instanceof WrappedTask) ? ((WrappedTask) task).task instanceof NamedTask ? ((WrappedTask) task).task.toString() : ((WrappedTask) task).task.getClass().getName() : task.getClass().getName();
                    // anonymous classes inside AsyncTask are reported under their enclosing instance's class
                    if (taskName != null && !(task instanceof WrappedTask && ((WrappedTask) task).task instanceof NamedTask) && taskName.contains("AsyncTask$")) {
                        // The this$0 field is cached in outerField and looked up again only when
                        // the task's class differs from the cached field's class; any reflection
                        // failure leaves taskName as the class name.
                        try {
                            if (outerField == null || outerField.getDeclaringClass() != ((task instanceof WrappedTask) ? ((WrappedTask) task).task.getClass() : task.getClass())) {
                                Field $this = ((task instanceof WrappedTask) ? ((WrappedTask) task).task.getClass() : task.getClass()).getDeclaredField("this$0");
                                $this.setAccessible(true);
                                outerField = $this;
                            }
                            taskName = outerField.get((task instanceof WrappedTask) ? ((WrappedTask) task).task : task).getClass().getName();
                        } catch (Exception e) {}
                    }
                    monitor.onTaskFinished(tid, taskName, msgStart, msgTime, cpuTime, inner.getClass().getName(), msgPriority, executor);
                }
            }
        }
    }
    
    /**
     * Wrapper every task queued through the pool's execute passes through: it gives the comparator
     * a priority and sends run through runMonitored.
     */
    public static class WrappedTask implements Runnable, Prioritized {
        public final Runnable task;
        public int queuePriority = 30;
        
        public WrappedTask(Runnable task) {
            this.task = task;
        }
        
        @Override
        public int getQueuePriority() {
            // Example: a wrapped NamedTask with queuePriority 10 reports 10 whatever the wrapper's
            // field holds; a plain Runnable reports the wrapper's field, 30 unless set.
            return task instanceof Prioritized ? ((Prioritized) task).getQueuePriority() : queuePriority;
        }
        
        public void run() {
            runMonitored(this);
        }
    }
    
    // Rejects the task with an exception that lists the queued tasks.
    public static class RejectionReporter implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(final Runnable r, final ThreadPoolExecutor e) {
            // toArray takes a snapshot, so the listing shows the queue at rejection time while
            // workers keep polling it.
            Object[] objs = taskQueue.toArray();
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (Object o : objs) {
                // Anonymous entries are shown as their enclosing instance followed by '~', others
                // as their toString followed by '>', each followed by a space.
                if (o.getClass().isAnonymousClass()) {
                    sb.append(getOuterInstance(o)).append('~').append(' ');
                } else {
                    sb.append(o).append('>').append(' ');
                }
            }
            sb.append(']');
            throw new RejectedExecutionException("Task " + r.toString() + " rejected from " + e.toString() + " in " + sb.toString());
        }
    }
    
    /**
     * statsTag becomes the thread's traffic stats tag while the task runs, threadPriority is
     * passed to Process.setThreadPriority, and queuePriority orders it in the queue, lower first.
     */
    public abstract static class NamedTask implements Runnable, Prioritized {
        public int statsTag = 0;
        public final String name;
        public int queuePriority = 30;
        public int threadPriority = 10;
        
        public NamedTask(String name) {
            this.name = name;
        }
        
        @Override
        public int getQueuePriority() {
            return queuePriority;
        }
        
        @Override
        public String toString() {
            // With a null name this falls back to a string built from the class name.
            return name != null ? name : (this.getClass().getName()) + "@" + name;
        }
    }
    
    public static class PriorityThreadPool extends ThreadPoolExecutor {
   
        public PriorityThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        }
        
        /**
         * Only a raw Runnable gets the clamped priority; a WrappedTask is queued unchanged, so the
         * priority argument is ignored for it.
         */
        public void executeWithPriority(Runnable r, int priority) {
            if (r instanceof WrappedTask) {
                super.execute(r);
            } else {
                WrappedTask wrapped = new WrappedTask(r);
                wrapped.queuePriority = priority < 1 ? 1 : priority;
                super.execute(wrapped);
            }
        }
        
        @Override
        @TargetApi(11)
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            // Clears the tag only in the case where beforeExecute set one, so one NamedTask's
            // statsTag does not carry over to the next task on the same worker.
            if (r instanceof WrappedTask && ((WrappedTask) r).task instanceof NamedTask && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TrafficStats.clearThreadStatsTag();
            }
        }
        
        @Override
        public void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);
            // The thread takes the NamedTask's name or the inner task's toString while the task
            // runs, and on API 14 and above the tag attributes the thread's network traffic to
            // statsTag.
            if (r instanceof WrappedTask) {
                final Runnable realTask = ((WrappedTask) r).task;
                if (realTask instanceof NamedTask) {
                    t.setName(realTask.toString());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        TrafficStats.setThreadStatsTag(((NamedTask) realTask).statsTag);
                    }
                } else {
                    t.setName(((WrappedTask) r).task + "");
                }
            } else {
                t.setName(r + "");
            }
        }
        
        @Override
        public void execute(Runnable r) {
            // An existing WrappedTask is not wrapped twice.
            if (r instanceof WrappedTask) {
                super.execute(r);
            } else {
                super.execute(new WrappedTask(r));
            }
        }
    }
    
    // Orders wrapped tasks by queue priority, lower values first; any other pair compares equal.
    public static class PriorityComparator<Runnable> implements Comparator<Runnable> {
        @Override
        public int compare(final Runnable lhs, final Runnable rhs) {
            if (lhs instanceof WrappedTask && rhs instanceof WrappedTask) {
                if (((WrappedTask) lhs).getQueuePriority() > ((WrappedTask) rhs).getQueuePriority()) {
                    return 1;
                } else if (((WrappedTask) lhs).getQueuePriority() < ((WrappedTask) rhs).getQueuePriority()) {
                    return -1;
                }
            }
            return 0;
        }
    }
    
    /**
     * Lower values are taken from the queue first.
     */
    public interface Prioritized {
        int getQueuePriority();
    }
}
