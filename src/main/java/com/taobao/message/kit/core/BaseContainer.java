/*
 * Keys each instance by the interface's class name, then "#", then the identifier, so one
 * interface can hold a different instance per identifier. Registering again under the same key
 * replaces the earlier instance. The lazy getter simply returns this container.
 */
package com.taobao.message.kit.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one instance per (interface, identifier): register puts it, get finds it (null when none
 * is registered).
 */
public class BaseContainer extends BaseLazySingleInstance<BaseContainer> {
    public final ConcurrentHashMap<String, Object> instances = new ConcurrentHashMap<>();

    /**
     * A null identifier becomes the text "null", so key(Foo.class, null) gives the class name
     * followed by "#null".
     */
    public static String key(Class<?> clazz, String identifier) {
        return clazz.getName() + "#" + identifier;
    }

    public <T> void register(Class<T> clazz, String identifier, T instance) {
        if (clazz == null || instance == null) {
            return;
        }
        instances.put(key(clazz, identifier), instance);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> clazz, String identifier) {
        if (clazz == null) {
            return null;
        }
        return (T) instances.get(key(clazz, identifier));
    }

    public <T> void unregister(Class<T> clazz, String identifier) {
        instances.remove(key(clazz, identifier));
    }

    @Override
    public BaseContainer costlyIdempotentOperation() {
        return this;
    }
}
