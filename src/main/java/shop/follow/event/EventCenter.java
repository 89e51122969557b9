/*
 * Keeps a process-wide list of EventListener2 objects and delivers named events to them
 * synchronously on the dispatching thread. Callers register a listener, then call dispatchEvent
 * with an event name and an optional payload. Every registered listener whose observeEvents array
 * contains that name gets onEvent once. Registration, removal and delivery all lock on the
 * EventCenter class object, so they run one at a time.
 */
package shop.follow.event;

import java.util.ArrayList;

/**
 * 事件总线
 * <p>
 * 监听者通过 observeEvents 返回需要监听的事件，并实现 onEvent 接收事件
 */
public class EventCenter {
    /**
     * Insertion order decides delivery order, and register keeps duplicates out.
     */
    public ArrayList<EventListener2> listeners = new ArrayList<>();

    /**
     * Nested holder, so the single instance is built when Holder is first initialized, which is on
     * the first getInstance call.
     */
    public static class Holder {
        public static EventCenter instance = new EventCenter();

        public static EventCenter getInstance() {
            return instance;
        }
    }

    public static EventCenter getInstance() {
        return Holder.getInstance();
    }

    public final void clear() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    public void notifyListeners(String actionName, Object event) {
        synchronized (EventCenter.class) {
            // The index loop re-reads size on each pass. Because the class lock is reentrant, a
            // listener may call register or unregister from inside onEvent on the same thread
            // without a ConcurrentModificationException.
            for (int i = 0; i < listeners.size(); i++) {
                EventListener2 listener = listeners.get(i);
                String[] eventArray = listener.observeEvents();

                // A null or empty array means the listener observes nothing.
                if (eventArray == null || eventArray.length <= 0) {
                    continue;
                }

                // 支持监听多个 event
                for (String actionId : eventArray) {
                    // A null actionName throws NullPointerException here once a listener with a
                    // non-empty array is reached.
                    if (actionName.equals(actionId)) {
                        listener.onEvent(actionName, event);
                        // Stops after the first match, so a name listed twice still produces only
                        // one call.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 分发事件,对事件进行广播
     *
     * @param actionName 事件ID
     */
    public void dispatchEvent(String actionName) {
        dispatchEvent(actionName, null);
    }

    /**
     * 分发事件,对事件进行广播
     *
     * @param actionName 事件名称
     * @param event      事件携带的对象
     */
    public void dispatchEvent(String actionName, Object event) {
        notifyListeners(actionName, event);
    }

    /**
     * 进行事件注册
     *
     * @param listener EventListener
     */
    public void register(EventListener2 listener) {
        synchronized (EventCenter.class) {
            if (listener != null) {
                // contains uses equals, so an equal listener is not added twice, and a null
                // listener is ignored.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    /**
     * 反注册
     *
     * @param listener EventListener
     */
    public void unregister(EventListener2 listener) {
        synchronized (EventCenter.class) {
            if (listener != null) {
                if (listeners.contains(listener)) {
                    listeners.remove(listener);
                    if (listeners.isEmpty()) {
                        clear();
                    }
                }
            }
        }
    }
}
