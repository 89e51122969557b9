package com.taobao.message.common.inter.service.event;

/**
 * Receives every event posted on a channel it is added to; it filters on type and name itself.
 */
public interface EventListener {
    void onEvent(Event<?> event);
}
