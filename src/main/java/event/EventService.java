package event;

import com.alibaba.ut.abtest.event.EventType;

/**
 * Event service
 * 
 */
public interface EventService {

    /**
     * Publish event
     * @param message Event message
     */
    void publish(EventMessage message);

    /**
     * Subscribe event
     * @param type Event type
     * @param listener Event listener
     */
    void subscribe(EventType type, EventListener2 listener);

}
