package com.taobao.message.common.inter.service;

import com.taobao.message.common.inter.service.event.EventListener;

/**
 * Something that reports its events to one listener.
 */
public interface IEventHandler {
    void setEventListener(EventListener listener);
}
