/*
 * Event carries type and name strings, a typed payload and three untyped extra arguments; obtain
 * builds a new instance with type, name and content set, leaving the extras null.
 */
package com.alibaba.global.message.ripple.event;

/**
 * 事件对象
 */
public class Event<T> implements Cloneable {
    public String type;
    public String name;
    public T content;

    public Object arg1;
    public Object arg2;
    public Object arg3;

    public static <T>  Event<T> obtain(String type, String name, T content) {
        Event<T> event = new Event<>();
        event.type = type;
        event.name = name;
        event.content = content;
        return event;
    }

    @Override
    public Event clone(){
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
            return event;
        }
    }

}
