/*
 * Runs tasks on a ThreadPoolExecutor, each wrapped in a FutureTask that holds the result, can be
 * cancelled and calls a listener at start and end. Before calling the task, each FutureTask takes
 * a permit from a counting slot pool chosen by the task's priority. Level 1 uses the core-sized
 * pool, level 2 the max-sized pool, and any other level runs without a permit. The two slot pools
 * belong to this instance and are shared by all its futures. Callers block in get until run has
 * stored the result.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BaseThreadPool {

    public final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Shared by every pool to post listener callbacks onto the main thread when a future asks for
     * it.
     */
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public final Executor executor;

    public BaseThreadPool(String prefix, int corePoolSize, int maxPoolSize, BlockingQueue<Runnable> taskQueue) {
        // Sizes are clamped: a core size of 0 or less becomes 1, and a max size not above core
        // becomes core, e.g. core 4 with max 2 gives 4 and 4.
        corePoolSize = (corePoolSize <= 0) ? 1 : corePoolSize;
        maxPoolSize = (maxPoolSize <= corePoolSize) ? corePoolSize : maxPoolSize;
        // Idle threads above the core count stop after 10 seconds, and every thread runs at
        // background priority through NamedThreadFactory.
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                10L, TimeUnit.SECONDS,
                taskQueue,
                new NamedThreadFactory(prefix, Process.THREAD_PRIORITY_BACKGROUND));

        // Permit counts equal the clamped sizes, so at most that many level-1 or level-2 tasks are
        // inside their call at once.
        corePool = new SlotPool(corePoolSize);
        maxPool = new SlotPool(maxPoolSize);
    }

    /**
     * The returned future is the same object the executor runs; postMainThread decides whether
     * listener callbacks go through the main handler.
     */
    public <T> TaskFuture<T> execute(PoolTask<T> task, TaskListener<T> listener, boolean postMainThread) {
        FutureTask<T> future = new FutureTask<T>(task, listener, postMainThread);
        executor.execute(future);
        return future;
    }

    /************************** 带执行结果的任务 *****************************/

    /**
     * 任务执行上下文
     */
    public interface TaskContext2 {

    }

    /**
     * 取消监听
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * 任务接口，同{@link Callable}
     *
     * @param <T> 任务执行结果类型
     */
    public interface PoolTask<T> {
        T call(TaskContext2 context);
    }

    public interface PriorityTask<T> extends PoolTask<T> {
        int getPriority();
    }


    /**
     * 并发信号量
     */
    public static class SlotPool {

        /**
         * Free permits, changed only while holding this object's monitor, which is also what
         * waiting tasks block on.
         */
        public int available;

        public SlotPool(int size) {
            available = size;
        }
    }

    public SlotPool corePool = null;
    public SlotPool maxPool = null;


    /**
     * 任务结果Future
     *
     * @param <T> 任务结果
     */
    public class FutureTask<T> implements Runnable, TaskFuture<T>, TaskContext2, Comparable<FutureTask> {

        public final PoolTask<T> task;
        public final TaskListener<T> listener;
        public boolean done;
        public boolean postCallbacks;
        public T result;
        /**
         * Volatile so the check made just before waiting on a slot sees a cancel from another
         * thread.
         */
        public volatile boolean cancelled;
        public CancelListener cancelListener;

        // for priority
        public int priority;
        /**
         * Level whose permit this task holds; 0 means none.
         */
        public int currentLevel;
        /**
         * Pool this task is waiting on, kept so cancel knows which monitor to wake; null when not
         * acquiring.
         */
        public SlotPool slot;

        public FutureTask(PoolTask<T> task, TaskListener<T> listener, boolean postCallbacks) {
            this.task = task;
            this.listener = listener;
            this.postCallbacks = postCallbacks;
            // Defaults to level 1, the core slot pool, unless the task reports its own priority.
            this.priority = 1;

            if (task instanceof PriorityTask) {
                priority = ((PriorityTask) task).getPriority();
            }
        }

        @Override
        public synchronized T get() {
            // Loops because wait can return early or on an interrupt; only done, set in run under
            // this monitor, ends it. A task cancelled before getting a permit yields null.
            while (!done) {
                try {
                    this.wait();
                } catch (Exception e) {
                }
            }
            return result;
        }

        @Override
        public synchronized void cancel() {
            if (!cancelled) {
                cancelled = true;

                if (slot != null) {
                    synchronized (slot) {
                        slot.notifyAll();
                    }
                }

                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        }

        /**
         * Maps a level to a pool: 1 to corePool, 2 to maxPool, anything else to null, which means
         * no limit.
         */
        public final SlotPool getSlot(int level) {
            SlotPool res = null;
            if (level == 1) {
                res = corePool;
            } else if (level == 2) {
                res = maxPool;
            }
            return res;
        }

        /**
         * Releases the permit for the current level before taking one for the new level, so a task
         * never holds two; returns false only when cancelled while acquiring, leaving currentLevel
         * at 0.
         */
        public boolean switchLevel(int level) {
            SlotPool oldPool = getSlot(currentLevel);
            if (oldPool != null) {
                releaseSlot(oldPool);
            }

            currentLevel = 0;
            SlotPool newPool = getSlot(level);
            if (newPool != null) {
                if (!acquireSlot(newPool)) {
                    return false;
                } else {
                    currentLevel = level;
                }
            }
            return true;
        }

        /**
         * The pool is recorded under this monitor first so a concurrent cancel can notify it. The
         * cancel check and the wait both happen under the slot lock that cancel must take to
         * notify, so a cancel cannot fall between them.
         */
        public final boolean acquireSlot(SlotPool slot) {
            while (true) {
                synchronized (this) {
                    if (cancelled) {
                        this.slot = null;
                        return false;
                    } else {
                        this.slot = slot;
                    }
                }

                synchronized (slot) {
                    if (slot.available <= 0) {
                        try {
                            if (!cancelled) {
                                slot.wait();
                            }
                        } catch (InterruptedException e) {
                        }
                    } else {
                        // Taking a permit ends the loop; a wakeup without a permit repeats it, and
                        // the cancel check at the top then returns false if needed.
                        slot.available--;
                        break;
                    }
                }
            }

            synchronized (this) {
                // Cleared once a permit is held, so a later cancel does not notify a pool this
                // task no longer waits on.
                this.slot = null;
            }
            return true;
        }

        public final void releaseSlot(SlotPool slot) {
            synchronized (slot) {
                // Every waiter wakes and rechecks available, so only as many proceed as there are
                // permits.
                slot.available++;
                slot.notifyAll();
            }
        }

        @Override
        public int compareTo(FutureTask future) {
            Comparable taskC = (Comparable) task;
            return taskC.compareTo(future.task);
        }

        @Override
        public void run() {
            // onStart fires before any permit is taken, so it can run while the task still waits;
            // when posted, it may reach the main thread after later steps.
            if (listener != null) {
                if (!postCallbacks) {
                    listener.onStart(this);
                } else {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart(FutureTask.this);
                        }
                    });
                }
            }

            T value = null;
            // False means the task was cancelled while waiting, so its body never runs and the
            // result stays null.
            if (this.switchLevel(priority)) {
                value = task.call(this);
            }

            synchronized (this) {
                // Switching to level 0, which has no pool, releases the permit. The result and
                // done are set under this monitor so waiters in get wake with the value.
                this.switchLevel(0);
                result = value;
                done = true;
                this.notifyAll();
            }

            // onComplete comes after done is set, so a listener calling get does not block.
            if (listener != null) {
                if (!postCallbacks) {
                    listener.onComplete(this);
                } else {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(FutureTask.this);
                        }
                    });
                }
            }
        }
    }
}
