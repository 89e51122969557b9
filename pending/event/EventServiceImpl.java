/*
 * Queues event messages and delivers each, on a TaskExecutor task, to the listeners subscribed to
 * its type. The queue and the dispatching flag are static, so one drain task polls for every
 * instance and delivers to the listeners of the instance that started it. subscribe and
 * notifyListeners both lock the instance.
 */
package event;

import com.alibaba.ut.abtest.event.EventType;

import vendor.tracking.abtest.core.internal.util.SdkLog;
import vendor.tracking.abtest.core.internal.util.TaskExecutor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Event service implementation
 * 
 */
public class EventServiceImpl implements EventService {

    /**
     * Messages wait here in the order offered until a drain task polls them.
     */
    public static ConcurrentLinkedQueue<EventMessage> eventQueue = new ConcurrentLinkedQueue<EventMessage>();

    /**
     * One set per event type, so adding a listener already in its set has no effect.
     */
    public Map<EventType, Set<EventListener2>> listeners = new HashMap<EventType, Set<EventListener2>>();

	/**
	 * Set by compareAndSet, so of several concurrent publishers only one starts a drain task.
	 */
	public static AtomicBoolean dispatching = new AtomicBoolean(false);

	public EventServiceImpl() {}
    
	public static void dispatchEvent(EventServiceImpl service, EventMessage cipherParameter) {
		service.notifyListeners(cipherParameter);
	}

	public static ConcurrentLinkedQueue getEventQueue() {
		return eventQueue;
	}

	public static AtomicBoolean getDispatching() {
		return dispatching;
	}

	@Override
    public void publish(EventMessage message) {
        if (message == null) {
            return ;
        }
        // Offered before the flag is tried, so a drain task that already holds the flag still
        // picks this message up.
        eventQueue.offer(message);
		// only one dispatch task drains the queue at a time
		boolean acquired = this.dispatching.compareAndSet(false, true);
		if (acquired) {
			TaskExecutor.execute(new Runnable() {
				public void run() {
				do {
				try{
					while (!eventQueue.isEmpty()) {
						EventMessage cipherParameter = (EventMessage) eventQueue.poll();
						if (cipherParameter != null) {
							EventServiceImpl.dispatchEvent(EventServiceImpl.this, cipherParameter);
						}
					}
				}catch(Throwable e){
					// A Throwable ends this pass, but the outer loop still retries if messages
					// remain.
					SdkLog.logThrowable("EventServiceImpl", e.getMessage(), e);
				}
				// After clearing the flag the queue is checked again: a message offered during the
				// last pass found the flag taken and started no task, so without the retry it
				// would wait for the next publish.
				dispatching.set(false);
				} while (!eventQueue.isEmpty() && dispatching.compareAndSet(false, true));
				}
			});
		}
    }

    @Override
    public void subscribe(EventType eventType, EventListener2 listener) {
        if (eventType == null || listener == null) {
            return;
        }
        synchronized (this) {
            Set<EventListener2> listenerSet = listeners.get(eventType);
            if (listenerSet == null) {
                listenerSet = new HashSet<EventListener2>();
                listeners.put(eventType, listenerSet);
			
            }
			listenerSet.add(listener);

	}
    }
    /**
     * A listener that throws is logged and the rest still receive the message; a type with no
     * subscribers is dropped.
     */
    public final synchronized void notifyListeners(EventMessage message) {
        Set<EventListener2> listenerSet = listeners.get(message.getType());
        if (listenerSet == null) {
            return;
        }
        for (EventListener2 listener : listenerSet) {
            try {
				listener.onEvent(message);

			} catch (Throwable e) {
				SdkLog.logThrowable("EventServiceImpl", e.getMessage(), e);
            }
        }
    }
}
