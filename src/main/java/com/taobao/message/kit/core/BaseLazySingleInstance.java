package com.taobao.message.kit.core;

/**
 * A singleton whose costly set-up runs once, on the first getLazy() call.
 */
public abstract class BaseLazySingleInstance<T> {
    public volatile boolean initialized;
    public T value;

    public T getLazy() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = costlyIdempotentOperation();
                    initialized = true;
                }
            }
        }
        return value;
    }

    public abstract T costlyIdempotentOperation();
}
