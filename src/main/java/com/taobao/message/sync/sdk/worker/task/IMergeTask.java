package com.taobao.message.sync.sdk.worker.task;

/**
 * A queued task that can absorb a later task of the same kind instead of queueing it.
 */
public interface IMergeTask<T> {
    void mergeTask(T task);
}
