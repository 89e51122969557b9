/*
 * Buffers sync tasks for one consumer in a bounded blocking queue and folds a new SyncCommandTask
 * into the last queued task while it still waits. addTask and popTask share waitTask to decide
 * between merging and enqueuing.
 */
package com.taobao.message.sync.sdk.worker;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.sdk.worker.task.IMergeTask;
import com.taobao.message.sync.sdk.worker.task.SyncCommandTask;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Task 可合并的 阻塞队列
 *
 */
public class MergeTaskLinkedBlockingQueue<E extends IMergeTask> {
    public LinkedBlockingQueue<E> mQueue;
    public volatile E waitTask;
    public static final String TAG = "MergeTaskLinkedBlockingQueue";

    public MergeTaskLinkedBlockingQueue() {
        // Capacity 1000: once full, put in addTask blocks the adding thread until popTask frees
        // space.
        mQueue = new LinkedBlockingQueue<E>(1000);
    }

    public void addTask(E task) {
        if (task == null) {
            return;
        }
        // Merging needs both tasks to be SyncCommandTask; any other pair enqueues the new task and
        // makes it the merge target.
        if (waitTask != null && task instanceof SyncCommandTask && waitTask instanceof SyncCommandTask) {
            waitTask.mergeTask(task);
        } else {
            waitTask = task;
            try {
                mQueue.put(task);
            } catch (InterruptedException e) {
                MessageLog.e(TAG, e);
            }
        }
    }

    public E popTask() {
        E task = null;
        try {
            task = mQueue.take();
            // Cleared after any take, so the next add enqueues instead of merging.
            waitTask = null;
        } catch (InterruptedException e) {
            MessageLog.e(TAG, e);
        }
        return task;
    }
}
