/*
 * Declares how listeners join and leave a channel and how an event is posted to them.
 */
package com.taobao.message.common.inter.service.event;

/**
 * A broadcast channel of events.
 */
public interface EventChannelSupport {
    void addEventListener(EventListener listener);

    void postEvent(Event event);

    void removeEventListener(EventListener listener);
}
