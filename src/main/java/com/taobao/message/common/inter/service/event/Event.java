package com.taobao.message.common.inter.service.event;

/**
 * An event of the message data layer: its type and name, the content and up to three
 * arguments. A sticky event is kept by its channel and replayed to later listeners.
 */
public class Event<T> implements Cloneable {
    public String type;
    public String name;
    public T content;
    public Object arg1;
    public Object arg2;
    public Object arg3;
    public boolean isSticky;

    public static <T> Event<T> obtain(String type, String name, T content) {
        Event<T> event = new Event<>();
        event.type = type;
        event.name = name;
        event.content = content;
        return event;
    }

    /**
     * A shallow copy: content and arguments are shared with this event.
     */
    @Override
    public Event clone() {
        try {
            return (Event) super.clone();
        } catch (CloneNotSupportedException e) {
            Event event = new Event();
            event.type = type;
            event.name = name;
            event.content = content;
            event.arg1 = arg1;
            event.arg2 = arg2;
            event.arg3 = arg3;
            event.isSticky = isSticky;
            return event;
        }
    }

    @Override
    public String toString() {
        return "Event{type=" + type + ", name=" + name + ", content=" + content + "}";
    }
}
