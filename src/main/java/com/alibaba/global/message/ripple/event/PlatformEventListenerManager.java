package com.alibaba.global.message.ripple.event;

import java.util.ArrayList;
import java.util.List;

public final class PlatformEventListenerManager implements EventChannelSupport {

    public List<EventListener> globalEventListenerList = new ArrayList<>();

    public PlatformEventListenerManager() {}

    /**
     * The argument is ignored; both constructors start with an empty list.
     */
    public PlatformEventListenerManager(String s) {}

    private List<EventListener> getEventListener() {
        return globalEventListenerList;
    }

    @Override
    public void addEventListener(EventListener listener) {
        // Null is ignored rather than stored.
        if (listener == null) {
            return;
        }
        synchronized (this) {
            getEventListener().add(listener);
        }
    }

    @Override
    public void postEvent(Event event) {
        // Listeners run on the caller's thread in registration order while the lock is held, so
        // add and remove from other threads wait until delivery ends. A listener that throws
        // does not stop delivery to the remaining listeners.
        synchronized (this) {
            for (EventListener listener : new ArrayList<>(getEventListener())) {
                try {
                    listener.onEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void removeEventListener(EventListener listener) {
        // remove drops only the first occurrence of a listener added twice.
        if (listener == null) {
            return;
        }
        synchronized (this) {
            getEventListener().remove(listener);
        }
    }

}
