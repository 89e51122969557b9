package com.taobao.message.uicommon.listener;

import com.taobao.message.uicommon.model.Event;

/**
 * Receives the events of a chat view; true when the event was handled.
 */
public interface EventListener {
    boolean onEvent(Event<?> event);
}
