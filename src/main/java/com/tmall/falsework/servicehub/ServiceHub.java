/*
 * Resolves services by a key made of the class name and an optional name, across four static maps.
 * Lookup checks ready instances and providers first, and a provider's object is cached into
 * instances on first use. Otherwise it falls back to factories, whose objects can be shared among
 * lifecycle owners through a reference-counted proxy. Each register call first clears the key from
 * all four maps.
 */
package com.tmall.falsework.servicehub;

import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import util.holder.ValueHolder;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ServiceHub {
    public static Map<String, Object> instances = new ConcurrentHashMap<>();
    public static Map<String, ValueHolder> providers = new ConcurrentHashMap<>();
    public static Map<String, ServiceProxy> proxies = new ConcurrentHashMap<>();
    public static Map<String, ValueHolder> factories = new ConcurrentHashMap<>();

    public static Map getProxies() {
        return proxies;
    }

    public static Map getFactories() {
        return factories;
    }

    /**
     * For example, class Foo with name "a" gives "pkg.Foo_a", and with null gives "pkg.Foo".
     * getService and getLifecycleService pass null, so they reach only unnamed registrations.
     */
    public static String buildServiceKey(Class<?> serviceClass, String serviceName) {
        return serviceName == null ? serviceClass.getName() : serviceClass.getName() + '_' + serviceName;
    }

    public static <T> T getService(Class<T> serviceClass) {
        return resolveService(serviceClass, null, null);
    }

    public static <T> T getLifecycleService(Class<T> serviceClass, LifecycleOwner lifecycleOwner) {
        return resolveService(serviceClass, null, lifecycleOwner);
    }

    public static <T> T resolveService(Class<T> serviceClass, String serviceName, LifecycleOwner lifecycleOwner) {
        String serviceKey = buildServiceKey(serviceClass, serviceName);
        if (instances.containsKey(serviceKey) || providers.containsKey(serviceKey)) {
            return getInstance(serviceClass, serviceKey);
        } else {
            return getLifecycleProxy(serviceClass, serviceKey, lifecycleOwner);
        }
    }

    /**
     * When no proxy is cached, this calls the factory holder's get(). The new proxy is cached only
     * when an owner is given, so calls without an owner never reuse or store a proxy. If no
     * factory is registered for the key, requireNonNull throws.
     */
    public static <T> T getLifecycleProxy(Class<T> serviceClass, String serviceKey, LifecycleOwner lifecycleOwner) {
        T service;
        ServiceProxy proxy = proxies.get(serviceKey);

        if (proxy == null) {
            ValueHolder holder = factories.get(serviceKey);
            service = (T) Objects.requireNonNull(holder, "Need register service firstly").get();
            proxy = new ServiceProxy(serviceKey, service);

            if (lifecycleOwner != null) {
                proxies.put(serviceKey, proxy);
            }
        }

        if (lifecycleOwner != null) {
            // Each Lifecycle is counted once. Two calls with the same owner add one reference,
            // while two different owners give refCount 2, and the proxy lasts until both are
            // destroyed.
            if (!proxy.observers.contains(lifecycleOwner.getLifecycle())) {
                proxy.refCount.incrementAndGet();
                proxy.observers.add(lifecycleOwner.getLifecycle());
                lifecycleOwner.getLifecycle().addObserver(proxy);
            }
        }

        return serviceClass.cast(proxy.service);
    }

    public static <T> T getInstance(Class<T> serviceClass, String serviceKey) {
        T service;
        // On API 24 and later, computeIfAbsent creates and caches the provider's object in one
        // step; older versions rely on the fallback below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            service = (T) instances.computeIfAbsent(serviceKey, (key) -> providers.get(key).get());
        } else {
            service = (T) instances.get(serviceKey);
        }
        if (service == null) {
            ValueHolder holder = providers.get(serviceKey);
            service = (T) Objects.requireNonNull(holder, "Need register service firstly").get();
            instances.put(serviceKey, service);
        }
        return serviceClass.cast(service);
    }

    public static <T> void registerFactory(Class<T> serviceClass, ValueHolder<T> factory) {
        registerFactory(serviceClass, null, factory);
    }

    public static <T> void registerInstance(Class<T> serviceClass, T service) {
        registerInstance(serviceClass, null, service);
    }

    public static <T> void registerFactory(Class<T> serviceClass, String serviceName, ValueHolder<T> factory) {
        String serviceKey = buildServiceKey(serviceClass, serviceName);
        // Clearing every map first lets a new registration replace any earlier kind for this key.
        // A cached proxy is dropped from the map, but callers that already hold its object keep
        // it.
        unregister(serviceKey);
        factories.put(serviceKey, factory);
    }

    public static <T> void registerInstance(Class<T> serviceClass, String serviceName, T service) {
        String serviceKey = buildServiceKey(serviceClass, serviceName);
        unregister(serviceKey);
        instances.put(serviceKey, service);
    }

    public static void unregister(String serviceKey) {
        instances.remove(serviceKey);
        providers.remove(serviceKey);
        proxies.remove(serviceKey);
        factories.remove(serviceKey);
    }

    public static class ServiceProxy implements LifecycleObserver {
        public final String serviceKey;
        public final Object service;
        public final AtomicInteger refCount;

        public final HashSet<Lifecycle> observers = new HashSet<>();

        public ServiceProxy(String serviceKey, Object service) {
            this.serviceKey = serviceKey;
            this.service = service;
            this.refCount = new AtomicInteger(0);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void destroy() {
            // Runs once for each destroyed lifecycle. When the count reaches zero, the proxy is
            // dropped so the next lookup builds a new one, and its object is stored back into the
            // factory holder if that factory is still registered.
            if (refCount.decrementAndGet() == 0) {
                proxies.remove(serviceKey);
                ValueHolder holder = factories.get(serviceKey);
                if (holder != null) {
                    holder.setValue(service);
                }
                observers.clear();
            }
        }
    }
}
