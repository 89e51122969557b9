package com.taobao.message.sync.common;

/**
 * Decides whether a task is dropped before it runs: true drops it.
 */
public interface TaskFilter<E> {
    boolean filter(E object);
}
