/*
 * Carries an event type, a payload of type T and an optional extra. EventServiceImpl uses the type
 * to choose which listeners to notify.
 */
package event;

import com.alibaba.ut.abtest.event.EventType;

/**
 * Event model presentation
 * 
 */
public class EventMessage<T> {

    /**
     * Leaves type, data and extra null.
     */
    public EventMessage() {
    }
    
    public EventType type;
    
    public Object extra;

	public Object getExtra() {
		return extra;
	}

	public EventType getType() {
		return type;
	}

	public T getData() {
		return data;
	}

	public T data;

    public EventMessage(EventType type, T data) {
        this.type = type;
        this.data = data;
    }
    public EventMessage(EventType type, T data, Object extra) {
        this.type = type;
        this.data = data;
        this.extra = extra;
    }
}
