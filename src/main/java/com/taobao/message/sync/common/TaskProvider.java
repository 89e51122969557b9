package com.taobao.message.sync.common;

/**
 * Hands the next task to a consumer, blocking until there is one (null when interrupted).
 */
public interface TaskProvider<T> {
    T provide();
}
