/*
 * Delivers posted events to registered subscribers by reflection, always on the main looper's
 * thread. post runs delivery at once when called on the main thread. Otherwise it queues delivery
 * on a Handler, so the caller returns before handlers run. dispatch copies the subscriber list
 * under the lock, then deliver scans each subscriber's public methods for matching handlers.
 */
package com.taobao.android.searchbaseframe.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The framework's event bus. A subscriber receives each posted event in its public methods named
 * onEventMainThread or onEvent whose one parameter accepts the event; they run on the main
 * thread, in the order the subscribers were added.
 */
public class EventBus {

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized void subscribe(Object subscriber) {
        // Null and already-listed objects (compared by equals) are ignored, so a subscriber is
        // never listed twice.
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unsubscribe(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isSubscribed(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        // On the main thread delivery is synchronous: handlers finish before post returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private void dispatch(Object event) {
        List<Object> targets;
        synchronized (this) {
            // The copy is taken under the lock so handlers can subscribe or unsubscribe while
            // delivery runs. Such changes apply from the next event.
            targets = new ArrayList<>(subscribers);
        }
        for (Object target : targets) {
            deliver(target, event);
        }
    }

    /** Calls the handlers of target that accept event; returns whether there was one. */
    public static boolean deliver(Object target, Object event) {
        boolean handled = false;
        // getMethods includes inherited public methods, so every matching overload runs. A
        // subscriber with onEvent(Object) and onEvent(ListUpdateEvent) gets both for one
        // ListUpdateEvent.
        for (Method method : target.getClass().getMethods()) {
            String name = method.getName();
            if (!name.equals("onEventMainThread") && !name.equals("onEvent")) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length != 1 || !types[0].isInstance(event)) {
                continue;
            }
            try {
                method.invoke(target, event);
                handled = true;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // A handler's exception ends delivery to the remaining handlers and subscribers.
                // Runtime exceptions surface unwrapped.
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return handled;
    }
}
